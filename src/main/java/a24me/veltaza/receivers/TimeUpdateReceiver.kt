/*
 * Runs on each time tick and forwards a "MINUTE_TICK" broadcast to NotificationStatusReceiver. It
 * then cancels its own time-update alarm once this app shows no notification other than id 1.
 */
package a24me.veltaza.receivers

import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.AppLogger
import android.app.NotificationManager
import android.content.Context
import android.content.Intent

class TimeUpdateReceiver : TimeUpdateReceiverBase() {
    private val tag = javaClass.simpleName

    private fun checkNotificationsAndStop(context: Context) {
        AppLogger.instance.logMessage(tag, "time tick")
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val intent = Intent(context, NotificationStatusReceiver::class.java)
        intent.action = "MINUTE_TICK"
        context.sendBroadcast(intent)

        try {
            // As soon as one notification from this package has an id other than 1, this returns
            // early and keeps the alarm. A non-null but empty array skips the loop and falls
            // through to the cancel.
            if (notificationManager.activeNotifications != null || !notificationManager.activeNotifications.isEmpty()) {
                for (i in 0 until notificationManager.activeNotifications.size) {
                    if (notificationManager.activeNotifications[i].packageName == context.packageName) {
                        if (notificationManager.activeNotifications[i].id != 1) {
                            return
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // If reading the notifications fails, the error is recorded and the alarm is cancelled
            // as well.
            AppLogger.instance.recordException(e, tag)
        }

        AppLogger.instance.logMessage(tag, "no notifs left, stopping receiver")
        AlarmUtils.cancelTimeUpdateAlarm(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        checkNotificationsAndStop(context)
    }


}
