/*
 * Fills two fields of a SplashActivity. The constructor or create stores one provider per field.
 * injectMembers then takes a value from each provider and passes it to the matching static setter.
 * The setters can also be called directly with ready values.
 */
package a24me.veltaza.mvvm.view.activities;

import app.veltaza.managers.AnalyticsManager;
import a24me.veltaza.utils.AppPreferences;

import dagger.MembersInjector;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  private javax.inject.Provider<AppPreferences> spInteractorProvider;

  public SplashActivity_MembersInjector(
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<AppPreferences> spInteractorProvider) {
    // Providers are stored without null checks, so a null provider fails only when injectMembers
    // calls get() on it.
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  public static MembersInjector<SplashActivity> create(
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<AppPreferences> spInteractorProvider) {
    return new SplashActivity_MembersInjector(analyticsManagerProvider, spInteractorProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Fields are set in a fixed order, analytics manager first, with one get() per provider per
    // injection.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  public static void injectAnalyticsManager(SplashActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectSpInteractor(SplashActivity instance, AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
