package a24me.veltaza.receivers;

import dagger.MembersInjector;

import a24me.veltaza.room.VeltazaDatabase;

public final class SnoozeEventReceiver_MembersInjector implements MembersInjector<SnoozeEventReceiver> {
  public static void injectDatabase(SnoozeEventReceiver instance, VeltazaDatabase database) {
    // Overwrites any earlier value; no null check.
    instance.veltazaDatabase = database;
  }
}
