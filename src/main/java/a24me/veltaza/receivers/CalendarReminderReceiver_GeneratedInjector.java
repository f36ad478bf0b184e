package a24me.veltaza.receivers;

/**
 * CalendarReminderReceiverBase.injectMembers casts the app's singleton component to this type, so the component must implement it.
 */
public interface CalendarReminderReceiver_GeneratedInjector {
  void injectCalendarReminderReceiver(CalendarReminderReceiver calendarReminderReceiver);
}
