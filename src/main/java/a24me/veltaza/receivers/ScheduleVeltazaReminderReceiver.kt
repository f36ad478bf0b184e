/*
 * Schedules alarms for an event's reminders when this receiver gets a broadcast carrying a
 * parceled Event24Me under "groupcaleventarg". onReceive drops events whose status isn't "1". On a
 * computation thread it then reloads the event by localId and schedules its reminders plus those
 * of recurrences expanded up to the time frame's end. Each alarm is a PendingIntent for
 * VeltazaReminderReceiver, with the alert time as extra and its truncated millis as request code.
 * The companion's scheduleReminder sends that broadcast. cancelReminders rebuilds the same
 * PendingIntents to cancel them, so both sides must keep deriving intent and request code the same
 * way.
 */
package a24me.veltaza.receivers

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.veltaza.managers.EventManager
import app.veltaza.managers.OsCalendarManager
import app.veltaza.managers.UserDataManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.GroupsSettings
import a24me.veltaza.mvvm.model.veltazaModels.Reminder
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.workers.ReminderWork
import io.reactivex.Observable
import org.joda.time.DateTime
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Schedules alarms for the reminders of an event and its upcoming recurrences.
 */
class ScheduleVeltazaReminderReceiver : ScheduleVeltazaReminderReceiverBase() {

    @Inject
    lateinit var eventManager: EventManager

    @Inject
    lateinit var userDataManager: UserDataManager

    @Inject
    lateinit var osCalendarManager: OsCalendarManager

    @Inject
    lateinit var database: VeltazaDatabase

    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // A broadcast without extras is ignored; the `!!` on extras in rescheduleEventReminders
        // relies on this check.
        if (intent.extras != null) {
            try {
                // From API 33 the typed overload is used; older versions need the deprecated
                // untyped call.
                val veltazaEvent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("groupcaleventarg", Event24Me::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Event24Me>("groupcaleventarg")
                }
                if (veltazaEvent == null) {
                    return
                }
                val localId = veltazaEvent.localId
                // Only events with status "1" get reminders scheduled.
                if (veltazaEvent.status != "1") {
                    return
                }
                // The work runs off the main thread and the Disposable is dropped. Errors thrown
                // there go to the error lambda, while the catch below only covers the synchronous
                // part.
                Observable.fromCallable { rescheduleEventReminders(intent, veltazaEvent, localId, context) }
                    .subscribeOn(Schedulers.computation())
                    .subscribe(
                        { },
                        { e -> AppLogger.error(TAG, e as? Exception ?: Exception(e), "reminder") }
                    )
            } catch (e: Exception) {
                AppLogger.error(TAG, e, "reminder")
            }
        }
    }

    private fun rescheduleEventReminders(
        intent: Intent,
        veltazaEvent: Event24Me,
        localId: Long,
        context: Context
    ): Int {
        val groupsSettings = intent.extras!!.getString("GroupsSettings")
        // Scheduling is skipped only when the settings status is exactly "2". Null, blank or any
        // other value schedules.
        if ((AppUiUtils.isNullOrWhiteSpace(groupsSettings)) || groupsSettings != "2") {
            // The stored copy is reloaded by localId, so alarms follow the saved reminders rather
            // than the parceled ones. blockingGet waits on this worker thread, and a missing event
            // throws through `!!` into the subscriber's error handler.
            val rescheduledItem = eventManager.getEvent24MeById(localId).blockingGet()!!
            scheduleEventReminders(rescheduledItem, context)
        }
        // The constant return gives fromCallable a non-null value to emit.
        return 0
    }

    private fun scheduleEventReminders(veltazaEventOrigin: Event24Me, context: Context) {
        // The frame's Calendar bounds are converted to DateTime; only the end bound is used, as
        // the limit for recurrence expansion.
        val timeFrame = CalendarUtils.provideTimeFrame(7).let { android.util.Pair(DateTime(it.first.timeInMillis), DateTime(it.second.timeInMillis)) }

        // The original event's reminders are scheduled first, then each expanded occurrence's.
        // exactTime is always true from this call path.
        scheduleAlarms(context, veltazaEventOrigin.reminders, true)
        if (veltazaEventOrigin.recurrence != null) {
            val recurrentDates = eventManager.expandRecurrences(veltazaEventOrigin, timeFrame.second)
            for (occurrence in recurrentDates) {
                scheduleAlarms(context, occurrence.reminders, true)
            }
        }
    }

    /**
     * Reminders with a null or empty alert time, or one not after now, are skipped. Each reminder
     * is wrapped in its own try, so a bad value such as a non-numeric alert time only drops that
     * reminder.
     */
    private fun scheduleAlarms(context: Context, reminders: ArrayList<Reminder>?, exactTime: Boolean) {
        if (reminders != null && reminders.size > 0) {
            for (ix in reminders.indices) {
                try {
                    val reminderItem = reminders[ix]
                    val alertTimeString = reminderItem.alertTime
                    if ((alertTimeString == null) || !AppUiUtils.isNonEmptyString(alertTimeString)) {
                        continue
                    }
                    val alertMillis = alertTimeString.toLong()
                    val alarmDate = DateTime(alertMillis)
                    if (!alarmDate.isAfter(DateTime())) {
                        continue
                    }
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    val reminderIntent = createReminderIntent(context, alertTimeString.toLong())
                    // The request code is the alert millis truncated to Int, keeping the low 32
                    // bits. For example, 1700000000000 becomes -807049216. cancelAlarm applies the
                    // same truncation so its PendingIntent matches.
                    val innerAlarmIntent = AlarmUtils.createBroadcastPendingIntent(reminderIntent, context, alertTimeString.toLong().toInt())

                    // Exact alarms need permission from API 31; earlier versions always allow
                    // them.
                    val canSchedule = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        alarmManager.canScheduleExactAlarms()
                    } else true
                    val nagFrequencyValue = reminderItem.nagFrequency
                    // A nag frequency is in seconds: "300" gives a 300000 ms repeat interval.
                    // Nagging takes precedence over exact scheduling and is inexact by design.
                    if (nagFrequencyValue != null && nagFrequencyValue.isNotEmpty() &&
                        nagFrequencyValue != "0"
                    ) {
                        // set repeating alarm
                        alarmManager.setInexactRepeating(
                            AlarmManager.RTC_WAKEUP, alertMillis,
                            TimeUnit.SECONDS.toMillis(nagFrequencyValue.toLong()), innerAlarmIntent
                        )
                    } else if (exactTime && canSchedule) {
                        // Fires at the exact time even in Doze idle mode.
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alertMillis, innerAlarmIntent)
                    } else {
                        if (AppUiUtils.isNonEmptyString(alertTimeString)) {
                            // Used when exact alarms aren't allowed; ReminderWork receives the
                            // alert time in millis.
                            ReminderWork.scheduleReminder(alertMillis, context)
                        }
                    }
                } catch (ex: Exception) {
                    AppLogger.logException(ex, TAG)
                }
            }
        }
    }

    companion object {
        private val TAG = ScheduleVeltazaReminderReceiver::class.java.simpleName

        fun scheduleReminder(
            context: Context,
            veltazaEvent: Event24Me,
            groupsSettings: GroupsSettings?,
            group: Group?
        ) {
            // Either status "2" suppresses scheduling, while nulls on both let it through.
            if (group?.status != "2" && groupsSettings?.status != "2") {
                val reminderIntent = Intent(context, ScheduleVeltazaReminderReceiver::class.java)
                reminderIntent.action = "SCHEDULE_VELTAZA_REMINDER"
                val bundle = Bundle()
                bundle.putParcelable("groupcaleventarg", veltazaEvent)
                // May put a null status, which the receiver treats as "schedule".
                bundle.putString("GroupsSettings", groupsSettings?.status)
                reminderIntent.putExtras(bundle)
                context.sendBroadcast(reminderIntent)
            }
        }

        /**
         * Cancelling works by rebuilding an equal PendingIntent. Intent matching ignores extras,
         * so passing the truncated id as AlarmTime doesn't affect the match. Any failure is
         * swallowed.
         */
        private fun cancelAlarm(context: Context, id: Int) {
            try {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val reminderIntent = createReminderIntent(context, id.toLong())
                val innerAlarmIntent = AlarmUtils.createBroadcastPendingIntent(reminderIntent, context, id)
                alarmManager.cancel(
                        innerAlarmIntent
                )
            } catch (e: Exception) {
                /// silent fail
            }
        }

        fun cancelReminders(context: Context, veltazaEvent: Event24Me) {
            val reminders = veltazaEvent.reminders
            if (reminders != null && reminders.size > 0) {
                val size = reminders.size

                for (i in 0 until size) {
                    val alertTimeString = reminders[i].alertTime
                    // Null alert times are skipped silently; empty ones are only logged.
                    if (alertTimeString != null) {
                        if (AppUiUtils.isNonEmptyString(alertTimeString)) {
                            cancelAlarm(
                                context, alertTimeString.toLong().toInt()
                            )
                        } else {
                            AppLogger.debug(TAG, "no alerttime")
                        }
                    }
                }
            }
        }

        /**
         * Only the component and action take part in PendingIntent matching, so they must stay in
         * step between scheduling and cancelling; the AlarmTime extra travels to
         * VeltazaReminderReceiver.
         */
        fun createReminderIntent(context: Context, alertTime: Long): Intent {
            val bundle = Bundle()
            bundle.putLong("AlarmTime", alertTime)
            val intent = Intent(context, VeltazaReminderReceiver::class.java)
            intent.action = "ACTION_VELTAZA_REMINDER"
            intent.putExtras(bundle)
            return intent
        }
    }
}
