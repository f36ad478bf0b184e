package a24me.veltaza.receivers;

/**
 * ProcrastinationReceiverBase.injectMembers casts the app's singleton component to this type, so the component must implement it.
 */
public interface ProcrastinationReceiver_GeneratedInjector {
  void injectProcrastinationReceiver(ProcrastinationReceiver procrastinationReceiver);
}
