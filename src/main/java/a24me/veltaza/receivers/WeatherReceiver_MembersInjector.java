/*
 * Fills the weatherPrefs and weatherManager fields of a WeatherReceiver. injectMembers() resolves
 * the AppPreferences provider first and the WeatherManager provider second, and passes each value
 * to its static setter.
 */
package a24me.veltaza.receivers;

import dagger.MembersInjector;

import app.veltaza.managers.WeatherManager;
import a24me.veltaza.utils.AppPreferences;

public final class WeatherReceiver_MembersInjector implements MembersInjector<WeatherReceiver> {
  private javax.inject.Provider<AppPreferences> spInteractorProvider;

  private javax.inject.Provider<WeatherManager> weatherManagerProvider;

  public WeatherReceiver_MembersInjector(javax.inject.Provider<AppPreferences> spInteractorProvider,
      javax.inject.Provider<WeatherManager> weatherManagerProvider) {
    this.spInteractorProvider = spInteractorProvider;
    this.weatherManagerProvider = weatherManagerProvider;
  }

  @Override
  public void injectMembers(WeatherReceiver instance) {
    injectSpInteractor(instance, spInteractorProvider.get());
    injectWeatherManager(instance, weatherManagerProvider.get());
  }

  public static void injectSpInteractor(WeatherReceiver instance, AppPreferences spInteractor) {
    // The AppPreferences value, named spInteractor here, is stored in the field weatherPrefs.
    instance.weatherPrefs = spInteractor;
  }

  public static void injectWeatherManager(WeatherReceiver instance,
      WeatherManager weatherManager) {
    instance.weatherManager = weatherManager;
  }
}
