/*
 * Callback for an attendee view: dismiss it, or remove one EventAttendee.
 */
package navigation

import a24me.veltaza.mvvm.model.EventAttendee

interface AttendeeActionListener {
    fun onDismiss()
    fun removeAttendee(attendee : EventAttendee)

}
