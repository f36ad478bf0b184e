package a24me.veltaza.receivers;

/**
 * GeofenceBaseReceiver.injectMembers casts the app's singleton component to this type, so the component must implement it.
 */
public interface GeofenceBroadcastReceiver_GeneratedInjector {
  void injectGeofenceBroadcastReceiver(GeofenceBroadcastReceiver geofenceBroadcastReceiver);
}
