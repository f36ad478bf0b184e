/*
 * Compares two CalendarEvent lists for DiffUtil, treating every element as an Event24Me.
 * areItemsTheSame decides whether two entries are the same event. areContentsTheSame then compares
 * the displayed fields, including participant statuses, which count only when both events are
 * special, and notes through checkNotes. Both lists are fixed at construction, and the size
 * methods report them directly.
 */
package a24me.veltaza.customComponents.recyclerViewComponents

import a24me.veltaza.customComponents.agendacalendarview.models.CalendarEvent
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus
import androidx.recyclerview.widget.DiffUtil

class EventDIffCheck(private var oldEvents: List<CalendarEvent>,
		private var newEvents: List<CalendarEvent>): DiffUtil.Callback() {
    val TAG = javaClass.name

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        try {
            // Any exception here, such as an element that is not an Event24Me, makes the pair
            // count as different items.
            val oldEvent = oldEvents[oldItemPosition] as Event24Me
            val newEvent = newEvents[newItemPosition] as Event24Me
            // Items are the same only when the isSpecialEvent flag, the id and startTimeMillis all
            // match.
            return (oldEvent.isSpecialEvent == newEvent.isSpecialEvent && oldEvent.id == newEvent.id && oldEvent.startTimeMillis == newEvent.startTimeMillis )
        }catch (e:Exception){
			return false
		}
    }

    override fun getOldListSize(): Int {
        return oldEvents.size
    }

    override fun getNewListSize(): Int {
        return newEvents.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldEvent: Event24Me = oldEvents.get(oldItemPosition) as Event24Me
        val newEvent: Event24Me = newEvents.get(newItemPosition) as Event24Me

        // If either event is not special, participant statuses are ignored and this check passes.
        val nameCheck = if (oldEvent.isSpecialEvent && newEvent.isSpecialEvent) {
            checkParticipantStatuses(oldEvent.veltazaEvent?.participantStatus, newEvent.veltazaEvent?.participantStatus)
        } else true

        return nameCheck &&
                oldEvent.name == newEvent.name
                && oldEvent.location== newEvent.location
                && oldEvent.startTimeMillis == newEvent.startTimeMillis
                && oldEvent.endTimeMillis == newEvent.endTimeMillis
                && oldEvent.isAllDay == newEvent.isAllDay
                && oldEvent.isRecurring == newEvent.isRecurring
                && oldEvent.color == newEvent.color
                && oldEvent.attendeeStatus == newEvent.attendeeStatus
				&& checkNotes(oldEvent.note, newEvent.note)
    }

	/**
	 * Returns false when exactly one side is null or empty and the other has text. Otherwise it is
	 * true if either side is null or the strings are equal. So null vs "a" gives false, "a" vs "b"
	 * gives false, and "a" vs "a" gives true.
	 */
	private fun checkNotes(oldevent:String?,newevent:String?):Boolean {
		return if ((oldevent.isNullOrEmpty() && newevent!= null && newevent!!.isNotEmpty())
				|| (newevent.isNullOrEmpty() && oldevent!= null && oldevent.isNotEmpty())) false //if a note was added or removed, return false
		else oldevent == null || newevent == null || oldevent == newevent
	}
    /**
     * Two null maps are equal: their sizes compare as null == null, and the loop never runs. A
     * single null map is unequal.
     */
    private fun checkParticipantStatuses(participantStatusOld: HashMap<String, ParticipantStatus>?,
                                          participantStatusNew: HashMap<String, ParticipantStatus>?): Boolean {
        if ((participantStatusOld == null && participantStatusNew != null) || (participantStatusOld != null && participantStatusNew == null))
            return false

        if (participantStatusNew?.size != participantStatusOld?.size)
            return false

        // With sizes already equal, finding every old key in the new map means both key sets
        // match. Old {a} vs new {b} fails at get(a). Each matched entry must also agree on
        // confirmStatus and deliveryStatus.
        participantStatusOld?.entries?.forEach { myPair ->
            val pair = participantStatusNew?.get(myPair.key)
            if (pair == null) return false

            if (pair.confirmStatus != myPair.value.confirmStatus || pair.deliveryStatus != myPair.value.deliveryStatus)
                return false
        }

        return true
    }
}
