package a24me.veltaza.mvvm.view.fragments;

/** Injects a {@link CalendarItemsFragment} (implemented by the fragment component). */
public interface CalendarItemsFragment_GeneratedInjector {
  void injectCalendarItemsFragment(CalendarItemsFragment fragment);
}
