package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.GroupAttendeeAdapter
import androidx.lifecycle.Observer

/** Shows the loaded participants of the event's group in the group attendee list. */
internal class AllParticipantsObserver(private val activity: EventDetailActivity) : Observer<List<ParticipantModel>> {
    override fun onChanged(value: List<ParticipantModel>) {
        (activity.binding?.editEventLayout?.attendeesRecycler?.adapter as? GroupAttendeeAdapter)?.replaceItemList(value)
    }
}
