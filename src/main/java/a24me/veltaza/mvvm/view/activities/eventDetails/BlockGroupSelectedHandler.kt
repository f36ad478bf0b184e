/*
 * Ignores which Group was chosen: clears the current event's readOnly flag when an event exists,
 * then calls handleCreate(null).
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.mvvm.model.veltazaModels.Group

internal class BlockGroupSelectedHandler(private val activity: EventDetailActivity) : (Group) -> Unit {
    override operator fun invoke(group: Group) {
        activity.eventDetailViewModel.event?.readOnly = false
        activity.handleCreate(null)
    }
}
