/*
 * Fills two fields of a BusinessPersonalFragment. injectMembers draws one value from each stored
 * provider, the AnalyticsManager first and the AppPreferences second. Each value goes to a static
 * setter that assigns the field directly.
 */
package a24me.veltaza.mvvm.view.fragments.authFragments;

import dagger.MembersInjector;

import app.veltaza.managers.AnalyticsManager;
import a24me.veltaza.utils.AppPreferences;

public final class BusinessPersonalFragment_MembersInjector implements MembersInjector<BusinessPersonalFragment> {
  private javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  private javax.inject.Provider<AppPreferences> spInteractorProvider;

  public BusinessPersonalFragment_MembersInjector(
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<AppPreferences> spInteractorProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector typed as MembersInjector.
   */
  public static MembersInjector<BusinessPersonalFragment> create(
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<AppPreferences> spInteractorProvider) {
    return new BusinessPersonalFragment_MembersInjector(analyticsManagerProvider, spInteractorProvider);
  }

  @Override
  public void injectMembers(BusinessPersonalFragment instance) {
    // Each call asks the providers again, so injecting two fragments queries each provider twice.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  public static void injectAnalyticsManager(BusinessPersonalFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectSpInteractor(BusinessPersonalFragment instance,
      AppPreferences spInteractor) {
    // A plain field write, so the fragment's spInteractor field must be reachable from this
    // package.
    instance.spInteractor = spInteractor;
  }
}
