package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.mvvm.model.Event24Me

/**
 * Hands the fetched events to the week view.
 */
internal class ApplyEventsAction(private val fragment: CalendarItemsFragment) : (List<Event24Me>) -> Unit {
  override fun invoke(data: List<Event24Me>) {
      try {
        // This runs as FetchEventsAction's final step, and any exception here is dropped.
        fragment.binding.weekView.setEvents(data)
      } catch (ignored: Exception) {
      }
  }
}
