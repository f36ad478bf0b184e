/*
 * Holds one attendee in memory for the attendee screen and forwards deletes and saves to
 * OsCalendarManager. The save takes its argument rather than the held attendee, which is only set
 * and read through the getter and setter.
 */
package a24me.veltaza.mvvm.viewmodel.eventDetail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.veltaza.managers.OsCalendarManager
import a24me.veltaza.mvvm.model.EventAttendee

class EventAttendeesViewModel(app: Application, private val osCalendarManager: OsCalendarManager) : AndroidViewModel(app) {

    private var eventAttendee: EventAttendee? = null

    fun deleteAttendeeById(id: Long) {
        osCalendarManager.deleteAttendee(id)
    }

    fun getEventAttendee(): EventAttendee? {
        return eventAttendee
    }

    fun setEventAttendee(eventAttendee: EventAttendee?) {
        this.eventAttendee = eventAttendee
    }

    fun saveEventAttendee(eventAttendee: EventAttendee) {
        osCalendarManager.saveAttendee(eventAttendee)
    }
}
