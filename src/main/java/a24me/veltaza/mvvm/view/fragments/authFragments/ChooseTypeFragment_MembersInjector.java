/*
 * Injects an AnalyticsManager into a ChooseTypeFragment. injectMembers takes one value from the
 * stored provider and passes it to a static setter that assigns the field.
 */
package a24me.veltaza.mvvm.view.fragments.authFragments;

import dagger.MembersInjector;

import app.veltaza.managers.AnalyticsManager;

public final class ChooseTypeFragment_MembersInjector implements MembersInjector<ChooseTypeFragment> {
  private javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public ChooseTypeFragment_MembersInjector(
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Equivalent to calling the constructor, but returns the injector typed as MembersInjector.
   */
  public static MembersInjector<ChooseTypeFragment> create(
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ChooseTypeFragment_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ChooseTypeFragment instance) {
    // The provider is queried on every call.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(ChooseTypeFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
