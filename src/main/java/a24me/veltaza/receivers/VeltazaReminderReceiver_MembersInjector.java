/*
 * Fills four fields of a VeltazaReminderReceiver: eventManager, veltazaDatabase, groupsManager and
 * userDataManager. injectMembers() resolves the stored providers in that order and passes each
 * value to a static setter that makes one direct assignment. The setters also work alone, without
 * providers.
 */
package a24me.veltaza.receivers;

import dagger.MembersInjector;

import app.veltaza.managers.EventManager;
import app.veltaza.managers.GroupManager;
import app.veltaza.managers.UserDataManager;
import a24me.veltaza.room.VeltazaDatabase;

public final class VeltazaReminderReceiver_MembersInjector implements MembersInjector<VeltazaReminderReceiver> {
  private javax.inject.Provider<EventManager> eventManagerProvider;

  private javax.inject.Provider<VeltazaDatabase> databaseProvider;

  private javax.inject.Provider<GroupManager> groupsManagerProvider;

  private javax.inject.Provider<UserDataManager> userDataManagerProvider;

  public VeltazaReminderReceiver_MembersInjector(javax.inject.Provider<EventManager> eventManagerProvider,
      javax.inject.Provider<VeltazaDatabase> databaseProvider,
      javax.inject.Provider<GroupManager> groupsManagerProvider,
      javax.inject.Provider<UserDataManager> userDataManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.databaseProvider = databaseProvider;
    this.groupsManagerProvider = groupsManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public void injectMembers(VeltazaReminderReceiver instance) {
    // The assignments run in sequence, so if a provider throws, the earlier fields stay set and
    // the later ones are unchanged.
    injectEventManager(instance, eventManagerProvider.get());
    injectDatabase(instance, databaseProvider.get());
    injectGroupsManager(instance, groupsManagerProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
  }

  public static void injectEventManager(VeltazaReminderReceiver instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectDatabase(VeltazaReminderReceiver instance, VeltazaDatabase database) {
    instance.veltazaDatabase = database;
  }

  public static void injectGroupsManager(VeltazaReminderReceiver instance,
      GroupManager groupsManager) {
    // The GroupManager is stored in the field groupsManager.
    instance.groupsManager = groupsManager;
  }

  public static void injectUserDataManager(VeltazaReminderReceiver instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }
}
