/*
 * Sizes the gap view from the attendee status strip only after the strip has been laid out, so the
 * height read is its measured one.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import android.view.ViewTreeObserver

internal class InitAttendeesStripRunnable (private val activity: EventDetailActivity) : Runnable {
    override fun run() {
        activity.binding!!.editEventLayout!!.attendeeStatusStrip!!.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() { // Update the gap height here.
                        // The gap takes the strip's height only when the event has a participant
                        // entry and the selected request state is "1". In all other cases it
                        // collapses to 0.
                        activity.binding!!.editEventLayout!!.gap!!.minimumHeight =
                                if (activity.eventDetailViewModel.hasParticipantEntry(activity.event24Me)
                                        && activity.selectedParticipantionRequestState == "1"
                                ) activity.binding!!.editEventLayout!!.attendeeStatusStrip!!.height else 0
                        // Removing the listener makes this a one-shot adjustment instead of
                        // rerunning on every layout pass.
                        activity.binding!!.editEventLayout!!.attendeeStatusStrip!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
    }
}
