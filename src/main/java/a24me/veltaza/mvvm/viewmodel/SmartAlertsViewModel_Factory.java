/*
 * Makes SmartAlertsViewModel instances from three providers. get() resolves the application, the
 * preferences and the weather manager in that order. newInstance passes them straight to the
 * constructor.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.WeatherManager;
import a24me.veltaza.utils.AppPreferences;

import android.app.Application;

import javax.inject.Provider;

public final class SmartAlertsViewModel_Factory implements Factory<SmartAlertsViewModel> {
  private Provider<Application> applicationProvider;

  private Provider<AppPreferences> spInteractorProvider;

  private Provider<WeatherManager> weatherManagerProvider;

  /**
   * Only keeps the providers. The weather manager is not requested until get().
   */
  public SmartAlertsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AppPreferences> spInteractorProvider,
      Provider<WeatherManager> weatherManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.weatherManagerProvider = weatherManagerProvider;
  }

  @Override
  public SmartAlertsViewModel get() {
    // Each call resolves all three providers again and returns a separate view model.
    return newInstance(applicationProvider.get(), spInteractorProvider.get(), weatherManagerProvider.get());
  }

  public static SmartAlertsViewModel newInstance(Application application,
      AppPreferences spInteractor, WeatherManager weatherManager) {
    return new SmartAlertsViewModel(application, spInteractor, weatherManager);
  }
}
