/*
 * Fills three fields of a CalendarReminderReceiver: eventManager, osCalendarManager and
 * spInteractor. injectMembers() resolves each stored provider and passes the value to the matching
 * static setter, and each setter does only a plain field assignment.
 */
package a24me.veltaza.receivers;

import dagger.MembersInjector;

import app.veltaza.managers.EventManager;
import app.veltaza.managers.OsCalendarManager;
import a24me.veltaza.utils.AppPreferences;

public final class CalendarReminderReceiver_MembersInjector implements MembersInjector<CalendarReminderReceiver> {
  private javax.inject.Provider<EventManager> eventManagerProvider;

  private javax.inject.Provider<OsCalendarManager> osCalendarManagerProvider;

  private javax.inject.Provider<AppPreferences> spInteractorProvider;

  public CalendarReminderReceiver_MembersInjector(javax.inject.Provider<EventManager> eventManagerProvider,
      javax.inject.Provider<OsCalendarManager> osCalendarManagerProvider,
      javax.inject.Provider<AppPreferences> spInteractorProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
  }

  /**
   * The providers are asked in field order. An exception from a later provider leaves the earlier
   * fields already assigned.
   */
  @Override
  public void injectMembers(CalendarReminderReceiver instance) {
    injectEventManager(instance, eventManagerProvider.get());
    injectOsCalendarManager(instance, osCalendarManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
  }

  public static void injectEventManager(CalendarReminderReceiver instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectOsCalendarManager(CalendarReminderReceiver instance,
      OsCalendarManager osCalendarManager) {
    instance.osCalendarManager = osCalendarManager;
  }

  /**
   * AppPreferences goes to the field spInteractor, and a null argument is stored as it is.
   */
  public static void injectSpInteractor(CalendarReminderReceiver instance,
      AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }
}
