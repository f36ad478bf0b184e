package a24me.veltaza.receivers;

/**
 * VeltazaReminderReceiverBase.injectMembers casts the app's singleton component to this type, so the component must implement it.
 */
public interface VeltazaReminderReceiver_GeneratedInjector {
  void injectVeltazaReminderReceiver(VeltazaReminderReceiver veltazaReminderReceiver);
}
