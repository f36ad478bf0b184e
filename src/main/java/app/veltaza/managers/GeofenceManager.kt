/*
 * Registers and removes Google Play geofences for the location reminders of events.
 * scheduleGeofences builds one circular geofence per reminder, keyed by the reminder id. It hands
 * each geofence to the geofencing client with a broadcast PendingIntent to
 * GeofenceBroadcastReceiver that carries the event's local id. rescheduleAll does nothing when the
 * billing tier value is -1. Otherwise it loads the events with location reminders on the io
 * scheduler, removes their geofences and schedules them again.
 */
package app.veltaza.managers

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.receivers.GeofenceBroadcastReceiver
import a24me.veltaza.utils.hasBackgroundLocationAccess
import a24me.veltaza.utils.CrashReporter
import android.annotation.SuppressLint
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import io.reactivex.Single
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import io.reactivex.schedulers.Schedulers

class GeofenceManager(
    private val application: Application,
    private val eventManager: EventManager,
    private val iapBillingManager: IapBillingManager) {

    private val TAG = GeofenceManager::class.java.simpleName

    // Create the Geofencing client, which can be used to add & remove geofences.
    private val geofencingClient = LocationServices.getGeofencingClient(application)

    // Cancels the geofences of the event's location reminders
    fun removeReminderGeofence(event : Event24Me) {
        // Every location reminder is cancelled.
        event.locationReminders.forEach {
            removeGeofence(it.id)
        }
    }

    // Stops monitoring the geofence with the given request id
    fun removeGeofence(id : String) {
        geofencingClient.removeGeofences(listOf(id))
        CrashReporter.logMessage(TAG, "Canceled geofence $id")
    }

    @SuppressLint("CheckResult", "MissingPermission")
    fun scheduleGeofences(event : Event24Me) {
        for (reminder in event.locationReminders) {
            // The permission check runs per reminder; without background location access no
            // geofence is added and nothing is logged.
            if (application.hasBackgroundLocationAccess()) {
                // Both coordinates must be non-null before the !! conversions below.
                if (event.getLocation()?.lat != null && event.getLocation()?._long != null) {

                    // Approach enabled wants enter trigger only, otherwise exit.
                    val transition = if (reminder.approachEnabled == true) Geofence.GEOFENCE_TRANSITION_ENTER else Geofence.GEOFENCE_TRANSITION_EXIT

                    val geofence = Geofence.Builder()
                        .setRequestId(reminder.id)
                        .setCircularRegion(
                            event.getLocation()?.lat!!.toDouble(),
                            event.getLocation()?._long!!.toDouble(),
                            reminder.getRadiusMeters()
                        )
                        .setExpirationDuration(-1)
                        .setTransitionTypes(transition)
                        .build()

                    // Build the geofence request
                    val request = GeofencingRequest.Builder()
                        // No initial trigger when the geofence is added.
                        .setInitialTrigger(0)

                        // Add the geofences to be monitored by geofencing service.
                        .addGeofence(geofence)
                        .build()

                    val intent = Intent(application.applicationContext, GeofenceBroadcastReceiver::class.java)
                    intent.putExtra("eveId", event.getLocalId())
                    Log.d(TAG, "scheduleGeofenceFor: " + event.getLocalId())
                    // The request code is the hash of the event's local id, so all reminders of
                    // one event reuse one PendingIntent, with FLAG_UPDATE_CURRENT refreshing its
                    // extra; the broadcast carries only the event id.
                    val pendingIntent = PendingIntent.getBroadcast(
                        application.applicationContext,
                        event.getLocalId().hashCode(),
                        intent,
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                    // A second client is created from the application context for this call rather
                    // than reusing the field.
                    val geofencingClient = LocationServices.getGeofencingClient(application.applicationContext)
                    // The add result is reported only through the log listeners; failures are not
                    // retried.
                    val addTask = geofencingClient.addGeofences(request, pendingIntent)
                    addTask?.addOnSuccessListener {
                        Log.d(TAG, "scheduleLocationReminders: added geofence ${reminder.id}")
                    }?.addOnFailureListener {
                        Log.e(TAG, "scheduleLocationReminders: error ", it)
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult", "MissingPermission")
    fun rescheduleAll() {
        if (iapBillingManager.tierState.value != -1) {
            Single.fromCallable {
                eventManager.locationReminderEvents
            }.subscribeOn(Schedulers.io()).subscribe({ events ->

                if (events.isNotEmpty()) {
                    // Re-register the geofences of all events with location reminders
                    geofencingClient.removeGeofences(events.map { event -> event.locationReminders.firstOrNull()?.id })
                    // The removal above passes only each event's first reminder id; every reminder
                    // is then re-added here, and adding an existing request id replaces that
                    // geofence.
                    for (event in events) {
                        scheduleGeofences(event)
                    }
                }
            }) {
                // Errors from loading the events are sent to CrashReporter instead of being
                // thrown.
                CrashReporter.recordException(it, TAG)
            }
        }
    }

}
