/*
 * Fills six fields of a NotificationStatusReceiver from stored providers. injectMembers() resolves
 * the badge manager, event manager, database, OS calendar manager, preferences and user data
 * manager in that order, and passes each value to a static setter that makes one field assignment.
 * The setters work on their own too, for setting a single field without providers.
 */
package a24me.veltaza.receivers;

import dagger.MembersInjector;

import app.veltaza.managers.BadgeManager;
import app.veltaza.managers.EventManager;
import app.veltaza.managers.OsCalendarManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.AppPreferences;

public final class NotificationStatusReceiver_MembersInjector implements MembersInjector<NotificationStatusReceiver> {
  /**
   * This provider is typed BadgeManager but is kept under the name notificationManagerProvider.
   */
  private javax.inject.Provider<BadgeManager> notificationManagerProvider;

  private javax.inject.Provider<EventManager> eventManagerProvider;

  private javax.inject.Provider<VeltazaDatabase> databaseProvider;

  private javax.inject.Provider<OsCalendarManager> osCalendarManagerProvider;

  private javax.inject.Provider<AppPreferences> spInteractorProvider;

  private javax.inject.Provider<UserDataManager> userDataManagerProvider;

  public NotificationStatusReceiver_MembersInjector(
      javax.inject.Provider<BadgeManager> notificationManagerProvider,
      javax.inject.Provider<EventManager> eventManagerProvider,
      javax.inject.Provider<VeltazaDatabase> databaseProvider,
      javax.inject.Provider<OsCalendarManager> osCalendarManagerProvider,
      javax.inject.Provider<AppPreferences> spInteractorProvider,
      javax.inject.Provider<UserDataManager> userDataManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.databaseProvider = databaseProvider;
    this.osCalendarManagerProvider = osCalendarManagerProvider;
    this.spInteractorProvider = spInteractorProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  /**
   * The assignments run in sequence, so a provider that throws leaves the earlier fields set and
   * the later ones unchanged. A second call overwrites all six fields with fresh provider results.
   */
  @Override
  public void injectMembers(NotificationStatusReceiver instance) {
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectDatabase(instance, databaseProvider.get());
    injectOsCalendarManager(instance, osCalendarManagerProvider.get());
    injectSpInteractor(instance, spInteractorProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
  }

  public static void injectNotificationManager(NotificationStatusReceiver instance,
      BadgeManager notificationManager) {
    // The BadgeManager goes to the field badgeManager.
    instance.badgeManager = notificationManager;
  }

  public static void injectEventManager(NotificationStatusReceiver instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  /**
   * The database goes to the field veltazaDatabase.
   */
  public static void injectDatabase(NotificationStatusReceiver instance, VeltazaDatabase database) {
    instance.veltazaDatabase = database;
  }

  public static void injectOsCalendarManager(NotificationStatusReceiver instance,
      OsCalendarManager osCalendarManager) {
    instance.osCalendarManager = osCalendarManager;
  }

  /**
   * A null argument is stored as it is, because nothing here checks it.
   */
  public static void injectSpInteractor(NotificationStatusReceiver instance,
      AppPreferences spInteractor) {
    instance.spInteractor = spInteractor;
  }

  public static void injectUserDataManager(NotificationStatusReceiver instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }
}
