package a24me.veltaza.receivers;

/**
 * LocalEventSyncReceiverBase.injectMembers casts the app's singleton component to this type, so the component must implement it.
 */
public interface LocalEventSyncReceiver_GeneratedInjector {
  void injectLocalEventSyncReceiver(LocalEventSyncReceiver localEventSyncReceiver);
}
