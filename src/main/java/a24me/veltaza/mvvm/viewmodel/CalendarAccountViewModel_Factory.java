package a24me.veltaza.mvvm.viewmodel;

import P4.b_2;

import app.veltaza.managers.OsCalendarManager;

import android.app.Application;

import z5.a_2;

/**
 * A new CalendarAccountViewModel is built on each get(), from the current provider values.
 */
public final class CalendarAccountViewModel_Factory implements b_2<CalendarAccountViewModel> {
  private a_2<Application> appProvider;

  private a_2<OsCalendarManager> osCalendarManagerProvider;

  @Override
  public CalendarAccountViewModel get() {
    return newInstance(appProvider.get(), osCalendarManagerProvider.get());
  }

  /**
   * Argument order must match CalendarAccountViewModel's constructor.
   */
  public static CalendarAccountViewModel newInstance(Application app,
      OsCalendarManager osCalendarManager) {
    return new CalendarAccountViewModel(app, osCalendarManager);
  }
}
