/*
 * Supplies a RescheduleVeltazaRemindersWorker with its database and user data manager. The
 * constructor, or create, stores two providers. injectMembers calls get on the database provider
 * first and the user data provider second, passing each value to its static setter.
 */
package a24me.veltaza.workers;

import app.veltaza.managers.UserDataManager;
import a24me.veltaza.room.VeltazaDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills veltazaDatabase and userDataManager on a RescheduleVeltazaRemindersWorker, writing both
 * fields directly from this package.
 */
public final class RescheduleVeltazaRemindersWorker_MembersInjector implements MembersInjector<RescheduleVeltazaRemindersWorker> {
  private final Provider<VeltazaDatabase> veltazaDatabaseProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  /**
   * Stores the providers only; both are resolved on every injectMembers call, not here.
   */
  public RescheduleVeltazaRemindersWorker_MembersInjector(
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.veltazaDatabaseProvider = veltazaDatabaseProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  public static MembersInjector<RescheduleVeltazaRemindersWorker> create(
      Provider<VeltazaDatabase> veltazaDatabaseProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new RescheduleVeltazaRemindersWorker_MembersInjector(veltazaDatabaseProvider, userDataManagerProvider);
  }

  @Override
  public void injectMembers(RescheduleVeltazaRemindersWorker instance) {
    // If the database provider throws, userDataManager is left unassigned because its get is never
    // reached.
    injectVeltazaDatabase(instance, veltazaDatabaseProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
  }

  public static void injectVeltazaDatabase(RescheduleVeltazaRemindersWorker instance,
      VeltazaDatabase veltazaDatabase) {
    instance.veltazaDatabase = veltazaDatabase;
  }

  public static void injectUserDataManager(RescheduleVeltazaRemindersWorker instance,
      UserDataManager userDataManager) {
    // Stores whatever it is given, null included.
    instance.userDataManager = userDataManager;
  }
}
