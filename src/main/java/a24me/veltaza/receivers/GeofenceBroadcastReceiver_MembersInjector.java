/*
 * Fills the eventManager and locationRemindersManager fields of a GeofenceBroadcastReceiver.
 * injectMembers() resolves the two providers in that order and passes each value to its static
 * setter, which assigns the field directly.
 */
package a24me.veltaza.receivers;

import dagger.MembersInjector;

import app.veltaza.managers.EventManager;
import app.veltaza.managers.GeofenceManager;

public final class GeofenceBroadcastReceiver_MembersInjector implements MembersInjector<GeofenceBroadcastReceiver> {
  private javax.inject.Provider<EventManager> eventManagerProvider;

  private javax.inject.Provider<GeofenceManager> locationRemindersManagerProvider;

  public GeofenceBroadcastReceiver_MembersInjector(javax.inject.Provider<EventManager> eventManagerProvider,
      javax.inject.Provider<GeofenceManager> locationRemindersManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.locationRemindersManagerProvider = locationRemindersManagerProvider;
  }

  @Override
  public void injectMembers(GeofenceBroadcastReceiver instance) {
    // The EventManager is set first. If the GeofenceManager provider then throws, the receiver is
    // left with only eventManager assigned.
    injectEventManager(instance, eventManagerProvider.get());
    injectLocationRemindersManager(instance, locationRemindersManagerProvider.get());
  }

  public static void injectEventManager(GeofenceBroadcastReceiver instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  /**
   * The GeofenceManager type is stored under the field name locationRemindersManager, the same
   * name BootReceiver uses for it.
   */
  public static void injectLocationRemindersManager(GeofenceBroadcastReceiver instance,
      GeofenceManager locationRemindersManager) {
    instance.locationRemindersManager = locationRemindersManager;
  }
}
