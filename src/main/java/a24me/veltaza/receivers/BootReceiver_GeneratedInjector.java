package a24me.veltaza.receivers;

/**
 * BootReceiverBase.injectMembers casts the app's singleton component to this type, so the component must implement it.
 */
public interface BootReceiver_GeneratedInjector {
  void injectBootReceiver(BootReceiver bootReceiver);
}
