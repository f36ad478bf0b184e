/*
 * Produces MainScreenViewModel instances from three providers. get() resolves the application, the
 * analytics manager and the preferences in that order. It passes them to newInstance, which
 * forwards them unchanged to the constructor.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.AnalyticsManager;
import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import javax.inject.Provider;

public final class MainScreenViewModel_Factory implements Factory<MainScreenViewModel> {
  private Provider<Application> applicationProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<AppPreferences> spInteractorProvider;

  /**
   * Stores the providers without calling them, so constructing the factory never creates a
   * dependency.
   */
  public MainScreenViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AppPreferences> spInteractorProvider) {
    this.applicationProvider = applicationProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  @Override
  public MainScreenViewModel get() {
    // Builds a fresh view model on every call, and consults the providers again each time.
    return newInstance(applicationProvider.get(), analyticsManagerProvider.get(), spInteractorProvider.get());
  }

  public static MainScreenViewModel newInstance(Application application,
      AnalyticsManager analyticsManager, AppPreferences spInteractor) {
    return new MainScreenViewModel(application, analyticsManager, spInteractor);
  }
}
