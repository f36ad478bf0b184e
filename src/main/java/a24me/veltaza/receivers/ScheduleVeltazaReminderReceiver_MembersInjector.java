/*
 * Fills four fields of a ScheduleVeltazaReminderReceiver: eventManager, database,
 * osCalendarManager and userDataManager. The constructor stores the providers. injectMembers()
 * resolves them in that order and passes each value to a static setter that does one plain
 * assignment. The setters can be used alone to set a single field.
 */
package a24me.veltaza.receivers;

import dagger.MembersInjector;

import app.veltaza.managers.EventManager;
import app.veltaza.managers.OsCalendarManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.room.VeltazaDatabase;

public final class ScheduleVeltazaReminderReceiver_MembersInjector implements MembersInjector<ScheduleVeltazaReminderReceiver> {
  private javax.inject.Provider<EventManager> eventManagerProvider;

  private javax.inject.Provider<VeltazaDatabase> databaseProvider;

  private javax.inject.Provider<OsCalendarManager> osCalendarManagerProvider;

  private javax.inject.Provider<UserDataManager> userDataManagerProvider;

  public ScheduleVeltazaReminderReceiver_MembersInjector(javax.inject.Provider<EventManager> eventManagerProvider,
      javax.inject.Provider<VeltazaDatabase> databaseProvider,
      javax.inject.Provider<OsCalendarManager> osCalendarManagerProvider,
      javax.inject.Provider<UserDataManager> userDataManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.databaseProvider = databaseProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public void injectMembers(ScheduleVeltazaReminderReceiver instance) {
    // The fields are set one by one. A provider that throws partway through leaves the earlier
    // fields assigned and the rest unchanged, and each call fetches new values from every
    // provider.
    injectEventManager(instance, eventManagerProvider.get());
    injectDatabase(instance, databaseProvider.get());
    injectOsCalendarManager(instance, osCalendarManagerProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
  }

  public static void injectEventManager(ScheduleVeltazaReminderReceiver instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectDatabase(ScheduleVeltazaReminderReceiver instance,
      VeltazaDatabase database) {
    // On this receiver the database field is called database. Other receivers here use
    // veltazaDatabase.
    instance.database = database;
  }

  public static void injectOsCalendarManager(ScheduleVeltazaReminderReceiver instance,
      OsCalendarManager osCalendarManager) {
    instance.osCalendarManager = osCalendarManager;
  }

  /**
   * This setter writes straight to userDataManager, and a null argument clears the field.
   */
  public static void injectUserDataManager(ScheduleVeltazaReminderReceiver instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }
}
