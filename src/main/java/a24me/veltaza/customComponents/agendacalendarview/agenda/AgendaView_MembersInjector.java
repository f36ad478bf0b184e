/*
 * Fills the weatherManager field of an AgendaView from a stored provider, calling get once per
 * injectMembers call.
 */
package a24me.veltaza.customComponents.agendacalendarview.agenda;

import app.veltaza.managers.WeatherManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgendaView_MembersInjector implements MembersInjector<AgendaView> {
  private final Provider<WeatherManager> weatherManagerProvider;

  public AgendaView_MembersInjector(Provider<WeatherManager> weatherManagerProvider) {
    this.weatherManagerProvider = weatherManagerProvider;
  }

  public static MembersInjector<AgendaView> create(
      Provider<WeatherManager> weatherManagerProvider) {
    return new AgendaView_MembersInjector(weatherManagerProvider);
  }

  @Override
  public void injectMembers(AgendaView instance) {
    injectWeatherManager(instance, weatherManagerProvider.get());
  }

  /**
   * A direct field write with no null check; calling it again replaces the earlier value, so it
   * can also be used alone without an injector.
   */
  public static void injectWeatherManager(AgendaView instance, WeatherManager weatherManager) {
    instance.weatherManager = weatherManager;
  }
}
