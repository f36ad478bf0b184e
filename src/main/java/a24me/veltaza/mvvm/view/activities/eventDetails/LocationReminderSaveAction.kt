/*
 * Saves one location reminder on the activity's current event from a distance value, a measure
 * type and a trigger choice, then redraws the map and event views.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.veltazaModels.Location
import a24me.veltaza.mvvm.model.veltazaModels.LocationReminder
import a24me.veltaza.utils.DataConverterUtils
import java.util.UUID

internal class LocationReminderSaveAction(
        private val eventLocation: Location?,
        private val activity: EventDetailActivity,
        private val locationReminder: LocationReminder?
) : (Long, String, String) -> Unit {
    override operator fun invoke(l: Long, measureType: String, type: String): Unit {
        // Without an event location no reminder is replaced, but both views are still refreshed at
        // the end.
        if (eventLocation != null) {
            // An existing reminder means a geofence may be registered for the event, so it is
            // removed before the list is cleared.
            if (locationReminder != null) {
                activity.locationRemindersManager
                        .removeReminderGeofence(activity.eventDetailViewModel.event!!)
            }
            // Clearing first leaves at most one reminder on the event; the event must be non-null
            // here or the !! throws.
            activity.eventDetailViewModel.event!!.locationReminders.clear()

            // type is compared with localized strings: the leave text sets the first flag, the
            // arrive text the second, and any other text leaves both false.
            activity.eventDetailViewModel.event?.locationReminders?.add(
                LocationReminder(
                    UUID.randomUUID().toString(),
                    l,
                    measureType,
                    type == activity.getString(R.string.when_leave_events_location),
                    type == activity.getString(R.string.when_arriving_at_event_location)
                )
            )
            // Asks eventViewModel to remove the location keyed by the MD5 hex of the event's
            // location string, with an empty string used when it is null.
            activity.eventViewModel.removeLocation(DataConverterUtils
                .md5Hex(activity.eventDetailViewModel.event!!.locationString?: ""))
            // The icon is cleared before setupMap redraws the map with the new reminder.
            activity.mapBinding?.icon?.setImageDrawable(null)
            activity.setupMap(activity.googleMap)
        }
        activity.refreshView()
        activity.refreshEventView()
    }
}
