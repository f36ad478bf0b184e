/*
 * Dagger factory that builds an EventInfoViewModel from an Application, an OsCalendarManager and
 * an EventManager. get takes one value from each provider on every call and forwards them, in
 * constructor order, to the static newInstance, which callers holding those values can use without
 * providers.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.EventManager;
import app.veltaza.managers.OsCalendarManager;

import android.app.Application;

import javax.inject.Provider;

public final class EventInfoViewModel_Factory implements Factory<EventInfoViewModel> {
  private Provider<Application> appProvider;

  private Provider<OsCalendarManager> osCalendarManagerProvider;

  private Provider<EventManager> eventManagerProvider;

  public EventInfoViewModel_Factory(Provider<Application> appProvider,
      Provider<OsCalendarManager> osCalendarManagerProvider,
      Provider<EventManager> eventManagerProvider) {
    this.appProvider = appProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public EventInfoViewModel get() {
    // Order is app, then osCalendarManager, then eventManager, the same order the
    // EventInfoViewModel constructor expects.
    return newInstance(appProvider.get(), osCalendarManagerProvider.get(), eventManagerProvider.get());
  }

  public static EventInfoViewModel newInstance(Application app,
      OsCalendarManager osCalendarManager, EventManager eventManager) {
    return new EventInfoViewModel(app, osCalendarManager, eventManager);
  }
}
