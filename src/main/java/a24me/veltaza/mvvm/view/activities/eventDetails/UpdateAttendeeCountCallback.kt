/*
 * Given a flag, sets the attendees title to the label, a colon and the participant count. For
 * example, with 3 participants the title reads "<label>: 3".
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel

internal class UpdateAttendeeCountCallback(
    private val activity: EventDetailActivity,
    private val participantModels: kotlin.collections.List<ParticipantModel>
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        updateAttendeeCount(p1)
    }
    private fun updateAttendeeCount(b: Boolean) {
        // A false flag leaves the title unchanged.
        if (b) activity.binding.content.attendeesTitle.text =
            activity.getString(R.string.attendees) + ": " + participantModels.size
    }
}
