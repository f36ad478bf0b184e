package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.GroupAttendeeAdapter

internal class RefreshAdapterCallback(
    private val adapter: GroupAttendeeAdapter?,
    private val activity: EventDetailActivity
) : (Long?) -> Unit {
    override fun invoke(value: Long?) {
        refreshAdapter(value)
    }
    /**
     * Ignores the emitted value and throws if the adapter or the screen's event is null.
     */
    private fun refreshAdapter(l: Long?) {
        adapter!!.setEvent24Me(activity.event24Me!!)
    }
}
