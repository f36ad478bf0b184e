/*
 * Sets the veltazaDatabase field of a SnoozeEventReceiver. injectMembers() fetches the database
 * from its provider and passes it to the static injectDatabase().
 */
package a24me.veltaza.receivers;

import dagger.MembersInjector;

import a24me.veltaza.room.VeltazaDatabase;

public final class SnoozeEventReceiver_MembersInjector implements MembersInjector<SnoozeEventReceiver> {
  private javax.inject.Provider<VeltazaDatabase> databaseProvider;

  public SnoozeEventReceiver_MembersInjector(javax.inject.Provider<VeltazaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public void injectMembers(SnoozeEventReceiver instance) {
    // The provider is asked on every call, so each injection replaces the field with its current
    // result.
    injectDatabase(instance, databaseProvider.get());
  }

  public static void injectDatabase(SnoozeEventReceiver instance, VeltazaDatabase database) {
    instance.veltazaDatabase = database;
  }
}
