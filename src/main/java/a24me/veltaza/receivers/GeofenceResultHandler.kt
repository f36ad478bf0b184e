/*
 * Receives the result of a geofence's event lookup on the main thread. A found event triggers a
 * show-notification broadcast with its local id and time span; otherwise the geofence is removed
 * by its request id.
 */
package a24me.veltaza.receivers

import a24me.veltaza.mvvm.model.Event24Me
import android.content.Context
import com.google.android.gms.location.Geofence

internal class GeofenceResultHandler(
    private val context: Context?,
    private val receiver: GeofenceBroadcastReceiver,
    private val geofence: Geofence
) : Function1<Event24Me?, Unit> {

    override fun invoke(event: Event24Me?) {
        if (event != null) {
            // A null context means nothing is sent.
            context?.sendBroadcast(
                NotificationStatusReceiver.createShowNotifIntent(
                    context,
                    event.getLocalId(),
                    true,
                    event.getStartMillis(),
                    event.getEndMillis(),
                    true))

        } else {
            val locationId = geofence.requestId
            receiver.locationRemindersManager.removeGeofence(locationId);
        }
    }

}
