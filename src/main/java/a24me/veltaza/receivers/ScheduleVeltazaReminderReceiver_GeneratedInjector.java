package a24me.veltaza.receivers;

/**
 * ScheduleVeltazaReminderReceiverBase.injectMembers casts the app's singleton component to this type, so the component must implement it.
 */
public interface ScheduleVeltazaReminderReceiver_GeneratedInjector {
  void injectScheduleVeltazaReminderReceiver(ScheduleVeltazaReminderReceiver scheduleVeltazaReminderReceiver);
}
