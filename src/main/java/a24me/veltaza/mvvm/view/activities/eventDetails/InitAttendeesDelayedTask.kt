package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.GroupAttendeeAdapter

/** Run shortly after the attendee list is set up: hands the current event to the group attendee adapter. */
internal class InitAttendeesDelayedTask(private val activity: EventDetailActivity) : Runnable {
    override fun run() {
        val event = activity.event24Me ?: return
        (activity.binding?.editEventLayout?.attendeesRecycler?.adapter as? GroupAttendeeAdapter)?.setEvent24Me(event)
    }
}
