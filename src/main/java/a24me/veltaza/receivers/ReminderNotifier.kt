/*
 * Adapts an event into an Rx success callback. When invoked it ignores the Unit value and
 * broadcasts a show-notification intent from the event's local id, start and end times. The third
 * argument is false here, while the geofence and group reminder paths pass true.
 */
package a24me.veltaza.receivers

import a24me.veltaza.mvvm.model.Event24Me
import android.content.Context

internal class ReminderNotifier(
    private val context: Context,
    private val event: Event24Me
) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        showReminderNotification(unit)
    }
    private fun showReminderNotification(unit: Unit) {
        context.sendBroadcast(
            NotificationStatusReceiver.createShowNotifIntent(
                context,
                event.localId,
                false,
                event.startMillis,
                event.endMillis
            )
        )
    }

}
