/*
 * Posts agenda notifications and picks which event an agenda should feature. onReceive here only
 * fills the two lateinit managers from the Hilt entry point, so they can be read only after it has
 * run. showAgendaNotification registers the "agenda" channel, then posts a notification whose tap
 * opens the calendar intent tagged with the agenda type. Creating a channel that already exists
 * leaves it in place, so repeating this on every notification is harmless.
 */
package a24me.veltaza.receivers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import a24me.veltaza.R
import app.veltaza.managers.EventManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.activities.SelectGroupActivity
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.SpInteractor
import entrypoint.AppEntryPoint
import java.util.concurrent.TimeUnit

open class AgendaNotificationReceiver: BroadcastReceiver() {

    lateinit var eventManager: EventManager
    lateinit var spInteractor: SpInteractor
    private val tag = javaClass.simpleName


    /**
     * Prefers the first event that is not all-day, falling back to the first entry. Returns null
     * for an empty list, or when the chosen event is a Veltaza someday item.
     */
    fun findNextEvent(event24Mes: List<Event24Me>): Event24Me? {
        return when {
            event24Mes.isEmpty() -> {
                null
            }
            else -> {
                // Example: for [all-day A, timed B] B is chosen, and for [all-day A, all-day C] A
                // is chosen.
                val event24Me = event24Mes.firstOrNull { !it.isAllDay() } ?: event24Mes[0]
                if (event24Me.isVeltazaItem() && event24Me.isSomeday()) {
                    return null
                }
                return event24Me
            }
        }
    }

    fun showAgendaNotification(context: Context, text: String, title: String, agendaType: AgendaType){
        val channelId = "agenda"
        val channelName = "agenda"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.description = "agenda"

        val notificationManager = context.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)

        // Taken from the low 32 bits of the clock, so notifications posted in different
        // milliseconds get different ids and do not replace each other. The value can be negative.
        val notificationId = System.currentTimeMillis().toInt()
        // The time handed to the calendar intent is now for the today agenda. Any other type adds
        // exactly 24 hours.
        val time = if (agendaType == AgendaType.today) {
            System.currentTimeMillis()
        } else {
            System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)
        }

        val activityIntent = Intent(context, SelectGroupActivity::class.java).also {
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        val intent = NotificationStatusReceiver.createCalendarIntent(context, null, time).also {
            it.putExtra("agenda", agendaType)
        }
        // The notification id is also passed as this PendingIntent's id.
        val confirmIntent = AlarmUtils.createActivityPendingIntent(intent, context, notificationId, true)

        val builder = NotificationCompat.Builder(context, channelId).setSmallIcon(R.drawable.ic_calendars).setContentTitle(title).setContentText(text)
            .setAutoCancel(true).setContentIntent(confirmIntent).setPriority(NotificationCompat.PRIORITY_MAX)
        with(NotificationManagerCompat.from(context)) {
            notify(notificationId, builder.build())
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(tag, "onReceive: Received")
        // A receiver without an application context fails here before any injection.
        val appContext = context.applicationContext ?: throw IllegalStateException()

        val hiltEntryPoint = dagger.hilt.android.EntryPointAccessors.fromApplication(appContext, AppEntryPoint::class.java)

        eventManager = hiltEntryPoint.eventManager()
        spInteractor = hiltEntryPoint.spInteractor()
    }
}
