/*
 * Dagger members injector that sets the weatherManager field of an EventsTab from a WeatherManager
 * provider. injectMembers reads the provider and hands the value to the static
 * injectWeatherManager, which components can also call directly.
 */
package a24me.veltaza.mvvm.view.fragments.search;

import dagger.MembersInjector;

import app.veltaza.managers.WeatherManager;

public final class EventsTab_MembersInjector implements MembersInjector<EventsTab> {
  private javax.inject.Provider<WeatherManager> weatherManagerProvider;

  public EventsTab_MembersInjector(javax.inject.Provider<WeatherManager> weatherManagerProvider) {
    this.weatherManagerProvider = weatherManagerProvider;
  }

  public static MembersInjector<EventsTab> create(
      javax.inject.Provider<WeatherManager> weatherManagerProvider) {
    return new EventsTab_MembersInjector(weatherManagerProvider);
  }

  @Override
  public void injectMembers(EventsTab instance) {
    // The provider is asked again on every call, so it decides whether instances are shared.
    injectWeatherManager(instance, weatherManagerProvider.get());
  }

  public static void injectWeatherManager(EventsTab instance, WeatherManager weatherManager) {
    instance.weatherManager = weatherManager;
  }
}
