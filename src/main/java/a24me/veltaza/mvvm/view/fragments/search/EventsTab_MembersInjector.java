package a24me.veltaza.mvvm.view.fragments.search;

import D4.a_2;

import app.veltaza.managers.WeatherManager;

/**
 * Member injector for EventsTab. Its single dependency is a WeatherManager provider.
 */
public final class EventsTab_MembersInjector implements a_2<EventsTab> {
  private z5.a_2<WeatherManager> weatherManagerProvider;
}
