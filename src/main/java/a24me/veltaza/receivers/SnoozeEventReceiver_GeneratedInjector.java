package a24me.veltaza.receivers;

/**
 * SnoozeEventReceiverBase.injectMembers casts the app's singleton component to this type, so the component must implement it.
 */
public interface SnoozeEventReceiver_GeneratedInjector {
  void injectSnoozeEventReceiver(SnoozeEventReceiver snoozeEventReceiver);
}
