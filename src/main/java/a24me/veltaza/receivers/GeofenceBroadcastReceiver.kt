/*
 * Reacts to geofence transition broadcasts from the Play services location API. An error reported
 * by the GeofencingEvent stops processing. For enter and exit transitions, each triggering
 * geofence is handled in its own chain: its request id is looked up as a location reminder on the
 * IO scheduler. The result then goes on the main thread to GeofenceResultHandler, which may call
 * back into this receiver's GeofenceManager. Other transitions are only logged.
 */
package a24me.veltaza.receivers

import app.veltaza.managers.EventManager
import app.veltaza.managers.GeofenceManager
import a24me.veltaza.mvvm.model.Event24Me
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import javax.inject.Inject

class GeofenceBroadcastReceiver : GeofenceBaseReceiver() {
    
    private val tag = GeofenceBroadcastReceiver::class.java.simpleName

    /**
     * Read by GeofenceResultHandler, which removes a geofence through it.
     */
    @Inject
    lateinit var locationRemindersManager: GeofenceManager

    @Inject
    lateinit var eventManager : EventManager

    /**
     * The geofence request id is passed to the event manager as the location reminder id.
     */
    private fun findEventForGeofence(geofence: Geofence): Event24Me? {
        val locationId = geofence.requestId
        return eventManager.findEventByLocationReminder(locationId)
    }


    @SuppressLint("CheckResult")
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        intent ?: return
        // The eveId extra defaults to 0 when absent and is only used for logging here.
        val eventId: Long = intent.getLongExtra("eveId", 0)
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        Log.d(tag, "onReceive: $geofencingEvent")
        Log.d(tag, "onReceive: will show event $eventId")
        // A null GeofencingEvent is not treated as an error; its transition reads as null and
        // falls to the else branch below.
        if (geofencingEvent != null && geofencingEvent.hasError()) {
            val errorMessage = GeofenceStatusCodes
                .getStatusCodeString(geofencingEvent.errorCode)
            Log.e(tag, errorMessage)
            return
        }
        // Get the transition type.
        val geofenceTransition = geofencingEvent?.geofenceTransition

        // Test that the reported transition was of interest.
        var triggeringGeofences: List<Geofence>? = null;
        // Dwell and any other transition types only produce the log line in the else branch.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            // Get the geofences that were triggered. A single event can trigger
            // multiple geofences.
            triggeringGeofences = geofencingEvent?.triggeringGeofences;
            Log.d(tag, "onReceive: $triggeringGeofences")

            triggeringGeofences?.forEach {geofence->
                Log.d(tag, "onReceive: ${geofence.requestId}")
                // Each geofence gets its own handler and chain, so one failed lookup does not stop
                // the others.
                val notifier = GeofenceResultHandler(context, this, geofence)
                val errorLogger = object : Function1<Throwable, Unit> {
                    override fun invoke(e: Throwable) {
                        Log.e(tag, "onReceive: ", e)
                    }
                }
                Single.fromCallable { findEventForGeofence(geofence) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(notifier::invoke, errorLogger::invoke)
            }

        } else {
            // Log the error.
            Log.e(tag, geofenceTransition.toString())
        }

    }

}
