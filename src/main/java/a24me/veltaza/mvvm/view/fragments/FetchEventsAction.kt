package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.mvvm.model.Event24Me
import b5.d_2
import d5.a_2

/**
 * Filters the events for the given month in the background and passes the result
 * to the week view on the main thread.
 */
internal class FetchEventsAction(private val fragment: CalendarItemsFragment, private val newYear: Int, private val newMonth: Int) : (List<Event24Me>?) -> Unit {
  override fun invoke(allEvents: List<Event24Me>?) {
    // No query is made while canDragEvent() is false, so displayed events stay as they are.
    if (!fragment.binding.weekView.canDragEvent()) {
      return
    }

    d_2
        .o { queryEvents(fragment, newYear, newMonth, allEvents) }
        .F(x5.a_2.c())
        .s(a_2.a())
        .A(ApplyEventsAction(fragment)::invoke)
  }

  companion object {
    /**
     * A null allEvents goes straight to filterEventsInRange; the filtering rules live in the view
     * model.
     */
    fun queryEvents(fragment: CalendarItemsFragment, year: Int, month: Int, allEvents: List<Event24Me>?): List<Event24Me> {
      return fragment.accessEventViewModel()
        .filterEventsInRange(year, month, allEvents)
    }
  }
}
