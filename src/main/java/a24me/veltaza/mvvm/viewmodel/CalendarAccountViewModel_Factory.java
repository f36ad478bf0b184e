/*
 * Dagger factory that creates a CalendarAccountViewModel from an Application and an
 * OsCalendarManager. get draws one value from each provider per call and forwards them to the
 * static newInstance, which is also usable on its own.
 */
package a24me.veltaza.mvvm.viewmodel;

import dagger.internal.Factory;

import app.veltaza.managers.OsCalendarManager;

import android.app.Application;

import javax.inject.Provider;

public final class CalendarAccountViewModel_Factory implements Factory<CalendarAccountViewModel> {
  private Provider<Application> appProvider;

  private Provider<OsCalendarManager> osCalendarManagerProvider;

  public CalendarAccountViewModel_Factory(Provider<Application> appProvider,
      Provider<OsCalendarManager> osCalendarManagerProvider) {
    this.appProvider = appProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
  }

  @Override
  public CalendarAccountViewModel get() {
    // Each call builds a separate view model, and whether the dependencies are shared depends on
    // each provider.
    return newInstance(appProvider.get(), osCalendarManagerProvider.get());
  }

  public static CalendarAccountViewModel newInstance(Application app,
      OsCalendarManager osCalendarManager) {
    return new CalendarAccountViewModel(app, osCalendarManager);
  }
}
