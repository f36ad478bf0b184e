package a24me.veltaza.receivers;

import dagger.MembersInjector;

import app.veltaza.managers.EventManager;
import app.veltaza.managers.OsCalendarManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.room.VeltazaDatabase;

/**
 * Each setter writes one field directly with no checks, and later calls replace earlier values.
 */
public final class ScheduleVeltazaReminderReceiver_MembersInjector implements MembersInjector<ScheduleVeltazaReminderReceiver> {
  private javax.inject.Provider<EventManager> eventManagerProvider;

  private javax.inject.Provider<VeltazaDatabase> databaseProvider;

  private javax.inject.Provider<OsCalendarManager> reminderManagerProvider;

  private javax.inject.Provider<UserDataManager> syncManagerProvider;

  public ScheduleVeltazaReminderReceiver_MembersInjector(javax.inject.Provider<EventManager> eventManagerProvider,
      javax.inject.Provider<VeltazaDatabase> databaseProvider,
      javax.inject.Provider<OsCalendarManager> reminderManagerProvider,
      javax.inject.Provider<UserDataManager> syncManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.databaseProvider = databaseProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public void injectMembers(ScheduleVeltazaReminderReceiver instance) {
    injectEventManager(instance, eventManagerProvider.get());
    injectDatabase(instance, databaseProvider.get());
    injectReminderManager(instance, reminderManagerProvider.get());
    injectSyncManager(instance, syncManagerProvider.get());
  }

  public static void injectEventManager(ScheduleVeltazaReminderReceiver instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectDatabase(ScheduleVeltazaReminderReceiver instance,
      VeltazaDatabase database) {
    instance.database = database;
  }

  public static void injectReminderManager(ScheduleVeltazaReminderReceiver instance,
      OsCalendarManager reminderManager) {
    // The field reminderManager takes an OsCalendarManager here.
    instance.reminderManager = reminderManager;
  }

  public static void injectSyncManager(ScheduleVeltazaReminderReceiver instance,
      UserDataManager syncManager) {
    // The field syncManager takes a UserDataManager.
    instance.syncManager = syncManager;
  }
}
