package a24me.veltaza.mvvm.view.activities;

/**
 * Hilt_CalendarActivity.inject casts the result of e0() to this type.
 */
public interface CalendarActivity_GeneratedInjector {
  void inject(CalendarActivity calendarActivity);
}
