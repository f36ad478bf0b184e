package a24me.veltaza.receivers;

/**
 * TimeUpdateReceiverBase.injectMembers casts the app's singleton component to this type, so the component must implement it.
 */
public interface TimeUpdateReceiver_GeneratedInjector {
  void injectTimeUpdateReceiver(TimeUpdateReceiver timeUpdateReceiver);
}
