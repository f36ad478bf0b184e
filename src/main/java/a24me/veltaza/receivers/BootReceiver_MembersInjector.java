/*
 * Fills six fields of a BootReceiver from providers. The constructor stores the providers.
 * injectMembers() resolves each one once per call, in the order event manager, database, geofence
 * manager, OS calendar manager, preferences and user data manager, and hands each value to a
 * static setter that assigns one field. The setters can also be called on their own to set a
 * single field without any provider.
 */
package a24me.veltaza.receivers;

import dagger.MembersInjector;

import app.veltaza.managers.EventManager;
import app.veltaza.managers.GeofenceManager;
import app.veltaza.managers.OsCalendarManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.AppPreferences;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private javax.inject.Provider<EventManager> eventManagerProvider;

  private javax.inject.Provider<VeltazaDatabase> databaseProvider;

  private javax.inject.Provider<GeofenceManager> reminderManagerProvider;

  private javax.inject.Provider<OsCalendarManager> osCalendarManagerProvider;

  private javax.inject.Provider<AppPreferences> spInteractorProvider;

  private javax.inject.Provider<UserDataManager> userDataManagerProvider;

  public BootReceiver_MembersInjector(javax.inject.Provider<EventManager> eventManagerProvider,
      javax.inject.Provider<VeltazaDatabase> databaseProvider,
      javax.inject.Provider<GeofenceManager> reminderManagerProvider,
      javax.inject.Provider<OsCalendarManager> osCalendarManagerProvider,
      javax.inject.Provider<AppPreferences> spInteractorProvider,
      javax.inject.Provider<UserDataManager> userDataManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.databaseProvider = databaseProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  /**
   * The fields are assigned one after another. If a provider throws partway through, the earlier
   * fields are already set and the later ones keep their old values. Calling this again overwrites
   * all six fields.
   */
  @Override
  public void injectMembers(BootReceiver instance) {
    injectEventManager(instance, eventManagerProvider.get());
    injectDatabase(instance, databaseProvider.get());
    injectReminderManager(instance, reminderManagerProvider.get());
    injectOsCalendarManager(instance, osCalendarManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
  }

  public static void injectEventManager(BootReceiver instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  /**
   * The target field is named veltazaDatabase, not database.
   */
  public static void injectDatabase(BootReceiver instance, VeltazaDatabase database) {
    instance.veltazaDatabase = database;
  }

  public static void injectReminderManager(BootReceiver instance,
      GeofenceManager reminderManager) {
    // The GeofenceManager goes to the field locationRemindersManager.
    instance.locationRemindersManager = reminderManager;
  }

  public static void injectOsCalendarManager(BootReceiver instance,
      OsCalendarManager osCalendarManager) {
    instance.osCalendarManager = osCalendarManager;
  }

  /**
   * This writes straight to the field with no null check, so passing null clears it.
   */
  public static void injectSpInteractor(BootReceiver instance, AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectUserDataManager(BootReceiver instance, UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }
}
