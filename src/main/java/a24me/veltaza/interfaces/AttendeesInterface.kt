/*
 * Callbacks that open the add-attendee dialog or remove a given non-null attendee.
 */
package a24me.veltaza.interfaces

import a24me.veltaza.mvvm.model.EventAttendee

interface AttendeesInterface {
    fun showAddAttendeeDialog()
    fun deleteAttendee(attendee: EventAttendee)
}
