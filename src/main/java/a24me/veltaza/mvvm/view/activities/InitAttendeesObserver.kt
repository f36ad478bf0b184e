/*
 * Reacts to each new participant list by refilling the attendee recycler's adapter right away. It
 * also sets the label to show the participant count, but only if checkIsPublicGroup emits true.
 * That label update is asynchronous, so it may land after the adapter already shows the new list.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.GroupAttendeeAdapter
import a24me.veltaza.utils.LoggingUtils
import androidx.lifecycle.Observer

internal class InitAttendeesObserver (private val activity: EventDetailActivity) : Observer<List<ParticipantModel>> {
    override fun onChanged(participantModels: List<ParticipantModel>) {
        LoggingUtils.logDebug(EventDetailActivity.TAG, "received parts $participantModels")
        activity.groupsViewModel
                .checkIsPublicGroup(activity.event24Me!!.veltazaEvent.groupID)
                .subscribe({ result: Boolean ->
                    if (result) {
                        // For example, three participants give the participants string followed by
                        // ": 3".
                        activity.binding!!.editEventLayout!!.attendeesLabel!!.text = activity.getString(R.string.participants).toString() + ": " + participantModels!!.size
                    }
                }) { error: Throwable? -> LoggingUtils.logError(error!!, EventDetailActivity.TAG) }
        (activity.binding!!.editEventLayout!!.attendeesRecycler!!.adapter as GroupAttendeeAdapter).replaceItemList(participantModels!!)
    }
}
