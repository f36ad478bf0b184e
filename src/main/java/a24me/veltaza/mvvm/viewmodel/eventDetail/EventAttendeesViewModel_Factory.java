/*
 * Builds EventAttendeesViewModel instances from an Application provider and an OsCalendarManager
 * provider. The constructor and create() only store them. get() resolves both in that order and
 * passes them to newInstance(), which calls the view model constructor.
 */
package a24me.veltaza.mvvm.viewmodel.eventDetail;

import dagger.internal.Factory;

import app.veltaza.managers.OsCalendarManager;

import android.app.Application;

import javax.inject.Provider;

public final class EventAttendeesViewModel_Factory implements Factory<EventAttendeesViewModel> {
  private Provider<Application> appProvider;

  private Provider<OsCalendarManager> osCalendarManagerProvider;

  public EventAttendeesViewModel_Factory(Provider<Application> appProvider,
      Provider<OsCalendarManager> osCalendarManagerProvider) {
    this.appProvider = appProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
  }

  public static EventAttendeesViewModel_Factory create(Provider<Application> appProvider,
      Provider<OsCalendarManager> osCalendarManagerProvider) {
    return new EventAttendeesViewModel_Factory(appProvider, osCalendarManagerProvider);
  }

  @Override
  public EventAttendeesViewModel get() {
    // Both providers are asked again on every call. If the first one throws, the OsCalendarManager
    // provider is never asked.
    return newInstance(appProvider.get(), osCalendarManagerProvider.get());
  }

  public static EventAttendeesViewModel newInstance(Application app,
      OsCalendarManager osCalendarManager) {
    return new EventAttendeesViewModel(app, osCalendarManager);
  }
}
