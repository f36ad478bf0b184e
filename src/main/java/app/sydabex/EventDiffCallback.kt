package app.sydabex

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus
import androidx.recyclerview.widget.DiffUtil
import calendar.CalendarEvent

/**
 * Compares CalendarEvent lists for DiffUtil. Every element is expected to be an Event24Me.
 */
class EventDiffCallback(
    private var oldEvents: List<CalendarEvent>,
    private var newEvents: List<CalendarEvent>
) : DiffUtil.Callback() {

    private val className = javaClass.name

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A failed cast or a bad index counts as "different item" rather than crashing the diff.
        return try {
            val oItem = oldEvents[oldItemPosition] as Event24Me
            val nItem = newEvents[newItemPosition] as Event24Me
            // Identity needs both localId and startMillis to match, so the same event at a new
            // start time counts as a new item. Items also match only when both are veltaza items
            // or neither is.
            oItem.isVeltazaItem() ==  nItem.isVeltazaItem() &&  oItem.localId == nItem.localId && oItem.startMillis == nItem.startMillis
        } catch (e: Exception) {
            false
        }
    }

    override fun getOldListSize(): Int {
        return oldEvents.size
    }

    override fun getNewListSize(): Int {
        return newEvents.size
    }

    private fun isSameText(oldText: String?, newText: String?): Boolean {
        // Null and empty text count as equal. For example, null vs "" is true, but null vs "a" is
        // false.
        return if ((oldText.isNullOrEmpty() && newText != null && newText.isNotEmpty())  || (newText.isNullOrEmpty() && oldText != null && oldText.isNotEmpty())   ) false else {
            if (oldText != null && newText != null)  oldText == newText else true
        }
    }

    private fun hasSameParticipants(
        participantStatusOld: HashMap<String, ParticipantStatus>?,
        participantStatusNew: HashMap<String, ParticipantStatus>?
    ): Boolean {
        // Both maps null counts as the same. If only one is null, or the sizes differ, they are
        // different.
        if (participantStatusOld == null && participantStatusNew != null
            || participantStatusOld != null && participantStatusNew == null
            || participantStatusNew?.size != participantStatusOld?.size
        ) return false

        // With equal sizes, finding every old key in the new map with equal status and time
        // means the key sets are also equal.
        participantStatusOld?.forEach {
            val otherValue = participantStatusNew?.get(it.key)
            if (otherValue == null
                || otherValue.status != it.value.status
                || otherValue.time != it.value.time
            ) return false
        }
        return true
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // These casts are not wrapped in try, unlike areItemsTheSame.
        val oItem = oldEvents[oldItemPosition] as Event24Me
        val nItem = newEvents[newItemPosition] as Event24Me

        // Participants are compared only when both items are veltaza items. Otherwise that check
        // passes.
        return   (if (oItem.isVeltazaItem() &&  nItem.isVeltazaItem()) hasSameParticipants(
            oItem.getParticipantStatus(),
            nItem.getParticipantStatus(),
        ) else  true) && oItem.name == nItem.name
                && oItem.locationString == nItem.locationString
                && oItem.getStartMillis() == nItem.getStartMillis()
                && oItem.getEndMillis() == nItem.getEndMillis()
                && oItem.getAllDay() == nItem.getAllDay()
                && oItem.hasRecurrence() == nItem.hasRecurrence()
                && oItem.getColor() == nItem.getColor()
                && oItem.getAttendeeStatus() == nItem.getAttendeeStatus()
                && isSameText(oItem.note, nItem.note)
    }
}
