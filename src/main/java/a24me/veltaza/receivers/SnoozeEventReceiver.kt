/*
 * Snoozes an event reminder by setting a wake-up alarm that later sends a "showNotif" broadcast to
 * NotificationStatusReceiver, and by broadcasting "cancelNotif" so the current notification is
 * dismissed. onReceive reads the event and an optional minute count from the intent and hands them
 * to scheduleSnooze with triggerAt -1. With that value, scheduleSnooze works out the alarm time
 * itself and records it in the snooze table. A caller that passes a real triggerAt gets the alarm
 * at exactly that time, with no database write. Both broadcasts carry the same extras: the event's
 * localId and its veltaza flag.
 */
package a24me.veltaza.receivers

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.SnoozeEventModel
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.AppLogger
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.joda.time.DateTime

class SnoozeEventReceiver : SnoozeEventReceiverBase() {
    /**
     * Read in onReceive after super.onReceive. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var veltazaDatabase: VeltazaDatabase
    
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // With no extras there is nothing to snooze, and the !! reads below depend on this check.
        if (intent.extras == null) return
        
        val eventToSnooze: Event24Me? = intent.extras!!.getParcelable("event")
        // This is -1 when the key is missing, and scheduleSnooze treats any value of 0 or less as
        // "pick a span from the time left".
        val snoozePeriod = intent.extras!!.getInt("SnoozeMinutes", -1)
        
        AppLogger.instance.logMessage(getTag(), "snoozing $eventToSnooze")
        AppLogger.instance.logMessage(getTag(), "snooze for $snoozePeriod minutes")
        
        if (eventToSnooze != null) {
            scheduleSnooze(context, eventToSnooze, veltazaDatabase, -1, snoozePeriod)
        }
    }

    companion object {
        fun getTag(): String {
            return TAG
        }

        private val TAG: String = SnoozeEventReceiver::class.java.simpleName

        /**
         * The !! throws on a null database. Because this runs inside fromCallable, that exception
         * goes to the subscriber's error handler, not to the caller.
         */
        private fun insertSnoozeModel(database: VeltazaDatabase?, event24Me: Event24Me, triggerAt: Long): Long? {
            return database!!.snoozeDao().addEntity(SnoozeEventModel(event24Me.localId, triggerAt, event24Me.isVeltazaEvent))
        }

        @SuppressLint("CheckResult")
        fun scheduleSnooze(
            context: Context, event24Me: Event24Me,
            veltazaDatabase: VeltazaDatabase?, triggerAt: Long,
            extraSpanToSnooze: Int
        ) {
            val cancelNotificationIntent = Intent(context, NotificationStatusReceiver::class.java)
            cancelNotificationIntent.action = "cancelNotif"
            AppLogger.instance.logMessage(getTag(), "snoozing event $event24Me")
            val extras = Bundle()
            extras.putLong("eveId", event24Me.localId)
            extras.putBoolean("isVeltaza", event24Me.isVeltazaEvent)
            var timeToTrigger: Long
            var extraSnoozeSpan = extraSpanToSnooze
            timeToTrigger = triggerAt
            // -1 means "compute the time here", and only this path writes a snooze record.
            if (triggerAt == -1L) {
                val millis: Long =
                    event24Me.startMillis - System.currentTimeMillis()
                // toMinutes truncates, so 59 minutes 50 seconds counts as 59. An event that has
                // already started gives a negative value.
                val minutesLeft = TimeUnit.MILLISECONDS.toMinutes(millis)
                // without a requested span, pick one from the time left before the event starts
                if (extraSnoozeSpan <= 0) {
                    // Worked cases: an event that has already started gives 15, 90 minutes left
                    // gives 30, 45 gives 15, 20 gives 10, 8 gives 5 and 3 gives 1.
                    extraSnoozeSpan = if (minutesLeft >= 0) {
                        if (minutesLeft >= 60) {
                            30
                        } else if (minutesLeft < 30 || minutesLeft >= 60) {
                            if (minutesLeft >= 15 && minutesLeft < 30) {
                                10
                            } else {
                                if (minutesLeft >= 5 && minutesLeft < 15) {
                                    5
                                } else {
                                    if (minutesLeft < 5) {
                                        1
                                    } else {
                                        0
                                    }
                                }
                            }
                        } else {
                            15
                        }
                    } else {
                        15
                    }
                }
                // Dropping seconds and millis puts the alarm on a whole minute. At 10:07:42 with a
                // 5-minute span, it fires at 10:12:00.
                val startOfMinute =
                    DateTime().withSecondOfMinute(0)
                        .withMillisOfSecond(0)

                AppLogger.instance.logMessage(getTag(), "snoozing alarm for $extraSnoozeSpan minutes")

                val snoozeMillis = startOfMinute.millis + (extraSnoozeSpan * 60000)

                timeToTrigger = snoozeMillis
                // The insert runs on the io scheduler and nothing waits for it. The alarm below is
                // set straight away, and a failed insert is only logged.
                Observable.fromCallable { insertSnoozeModel(veltazaDatabase, event24Me, snoozeMillis) }.subscribeOn(Schedulers.io())
                    .subscribe({
                        AppLogger.instance.logMessage(getTag(), "added snooze to DB")
                    }, {
                        Log.e(
                            getTag(),
                            "error while add snooze " + Log.getStackTraceString(it)
                        )
                    })
            }
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, NotificationStatusReceiver::class.java)
            intent.action = "showNotif"
            intent.putExtras(extras)
            // Appends a 1 or 0 digit to the id, so id 42 gives 421 or 420. The same id is kept
            // apart for veltaza and other items.
            val requestCode =
                ("" + event24Me.localId.toInt() + (if (event24Me.isVeltazaItem()) 1 else 0)).toInt()
            AppLogger.instance.logMessage(getTag(), "trigger snooze time ${Date(timeToTrigger)}")
            try {
                // RTC_WAKEUP with setAndAllowWhileIdle wakes the device at the wall-clock time,
                // even in Doze. Any exception is logged and swallowed, so the cancel broadcast
                // below is still sent.
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    timeToTrigger,
                    AlarmUtils.createBroadcastPendingIntent(intent, context, requestCode)
                )
            } catch (e: Exception) {
                AppLogger.instance.logError(getTag(), e, getTag())
            }

            cancelNotificationIntent.putExtras(extras)
            context.sendBroadcast(cancelNotificationIntent)
        }
    }
}
