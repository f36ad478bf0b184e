package a24me.veltaza.mvvm.viewmodel;

import P4.b_2;

import app.veltaza.managers.EventManager;
import app.veltaza.managers.OsCalendarManager;

import android.app.Application;

import z5.a_2;

/**
 * Each get() builds a new EventInfoViewModel from three providers.
 */
public final class EventInfoViewModel_Factory implements b_2<EventInfoViewModel> {
  private a_2<Application> appProvider;

  private a_2<OsCalendarManager> osCalendarManagerProvider;

  private a_2<EventManager> eventManagerProvider;

  @Override
  public EventInfoViewModel get() {
    return newInstance(appProvider.get(), osCalendarManagerProvider.get(), eventManagerProvider.get());
  }

  /**
   * Parameter order matches EventInfoViewModel's constructor: app, osCalendarManager,
   * eventManager.
   */
  public static EventInfoViewModel newInstance(Application app,
      OsCalendarManager osCalendarManager, EventManager eventManager) {
    return new EventInfoViewModel(app, osCalendarManager, eventManager);
  }
}
