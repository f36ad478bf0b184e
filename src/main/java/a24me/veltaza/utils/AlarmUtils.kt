/*
 * Schedules and cancels AlarmManager broadcasts for the local sync, widget update,
 * procrastination, agenda and weather receivers, and builds the PendingIntents they use. Each
 * private build helper wraps a receiver Intent through createBroadcastPendingIntent. Each cancel
 * method rebuilds the same receiver, action and request code, so AlarmManager matches the alarm
 * set earlier. Alarms set for a fixed time of day take that time today in the default zone and
 * move it one day ahead if it has already passed. Every alarm here uses RTC_WAKEUP, so times are
 * epoch milliseconds and the alarm wakes the device.
 */
package a24me.veltaza.utils

import a24me.veltaza.receivers.LocalEventSyncReceiver
import a24me.veltaza.receivers.ProcrastinationReceiver
import a24me.veltaza.receivers.TimeUpdateReceiver
import a24me.veltaza.receivers.TodayAgendaReceiver
import a24me.veltaza.receivers.TomorrowAgendaReceiver
import a24me.veltaza.receivers.WeatherReceiver

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.content.ContextCompat

import org.joda.time.DateTime

object AlarmUtils {

    /**
     * This intent has no action and uses request code 1, so scheduleProcrastinationAlarm and
     * cancelProcrastinationAlarm build matching PendingIntents. Other receivers that also use code
     * 1 stay distinct through their component class.
     */
    private fun buildProcrastinationIntent(context: Context): PendingIntent {
        val intent = Intent(context, ProcrastinationReceiver::class.java)
        return createBroadcastPendingIntent(intent, context)
    }

    // Does not schedule anything.
    fun scheduleReminderAlarm(context: Context, minutes: Int) {
    }

    /**
     * If setExact throws (for example a SecurityException on Android 12+ without exact-alarm
     * access), the exception goes to AppLogger.recordException and no sync alarm is set.
     */
    fun scheduleLocalSync(context: Context, timeStamp: Long) {
        // timeStamp is an absolute epoch-millisecond time, not a delay, because the alarm type is
        // RTC_WAKEUP.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, LocalEventSyncReceiver::class.java).apply {
            action = "LocalSync"
        }
        try {
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                timeStamp,
                createBroadcastPendingIntent(intent, context)
            )
        } catch (e: Exception) {
            AppLogger.recordException(e, "AlarmUtils")
        }
    }

    fun scheduleWidgetUpdate(context: Context, receiverClass: Class<*>) {

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val intent = Intent(context, receiverClass).apply { action = "UpdateWidget" }

        // Uses request code 0 with the caller's receiver class and the "UpdateWidget" action, so
        // calling again for the same class replaces the pending alarm instead of adding a second
        // one.
        val pendingIntent = createBroadcastPendingIntent(
         intent, context, requestCode = 0
        )
        // If CommonUtils.startOfToday yields midnight of the current day, a call at 15:30 on day D
        // gives 01:00 on day D+1. A call at 00:30 also gives 01:00 the next day, never later the
        // same night.
        val tomorrow = CommonUtils.startOfToday(DateTime.now()).plusHours(1).plusDays(1)
        try {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, tomorrow.millis, pendingIntent)
        } catch (e: Exception) {
            AppLogger.recordException(e, "AlarmUtils")
        }
    }

    fun scheduleProcrastinationAlarm(application: Application, timeToAlert: Long) {
        val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // timeToAlert is in epoch milliseconds, and the DateTime round trip returns the same
        // millis.
        val time = DateTime().withMillis(timeToAlert)

        // On Android 12+ without SCHEDULE_EXACT_ALARM granted, this returns without scheduling anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            ContextCompat.checkSelfPermission(application, "android.permission.SCHEDULE_EXACT_ALARM")
            == PackageManager.PERMISSION_GRANTED) {
            // This call is not wrapped in a try, so an exception from setExact reaches the caller.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time.millis, buildProcrastinationIntent(application));
        }
    }

    fun cancelProcrastinationAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // cancel matches by Intent equality and request code, so a freshly built procrastination
        // PendingIntent cancels the scheduled one.
        alarmManager.cancel(buildProcrastinationIntent(context))
    }


    /**
     * The "UPD_WDT" action is part of the match, so cancelTimeUpdateAlarm only cancels an alarm
     * set with this receiver, this action and request code 1.
     */
    private fun buildTimeUpdateIntent(context: Context): PendingIntent {
        val intent = Intent(context, TimeUpdateReceiver::class.java)
            .apply { action = "UPD_WDT" }
        return createBroadcastPendingIntent(intent, context)
    }

    fun cancelTimeUpdateAlarm(context: Context) {
        try {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(buildTimeUpdateIntent(context))
        } catch (e: Exception) {
        }

    }


    private fun buildTodayAgendaIntent(context: Context): PendingIntent {
        val intent = Intent(context, TodayAgendaReceiver::class.java)
        // Request code 3 is for today and 2 is for tomorrow; cancelAgendaAlarms rebuilds both with
        // the same codes.
        return createBroadcastPendingIntent(intent, context, requestCode = 3)
    }

    private fun buildTomorrowAgendaIntent(context: Context): PendingIntent {
        val intent = Intent(context, TomorrowAgendaReceiver::class.java)
        return createBroadcastPendingIntent(intent, context, requestCode = 2)
    }

    fun scheduleAgendaAlarms(context: Context, hourTomorrow: Int, minuteTomorrow: Int, hourToday: Int, minuteToday: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // withTime keeps today's date in the default time zone and replaces only the clock time.
        var tomorrowTime = DateTime().withTime(hourTomorrow, minuteTomorrow, 0, 0)
        var todayTime = DateTime().withTime(hourToday, minuteToday, 0, 0)
        // Example: with hourToday 8 and minuteToday 0, a call at 09:15 gives 08:00 tomorrow, while
        // a call at 07:00 keeps 08:00 today. tomorrowTime follows the same rule, so both alarms
        // fire within the next 24 hours.
        todayTime = if (todayTime.millis < System.currentTimeMillis()) {
            todayTime.plusDays(1)
        } else todayTime

        tomorrowTime =if (tomorrowTime.millis < System.currentTimeMillis()) {
            tomorrowTime.plusDays(1)
        } else tomorrowTime
        // Failures here go only to Log.e, not AppLogger. If the first setExact throws, the second
        // alarm is not set.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, tomorrowTime.millis, buildTomorrowAgendaIntent(context))
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, todayTime.millis, buildTodayAgendaIntent(context))
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, tomorrowTime.millis, buildTomorrowAgendaIntent(context))
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, todayTime.millis, buildTodayAgendaIntent(context))
            }
            Log.d("AlarmUtils", "scheduleAgendaReceivers: scheduled smart alerts")

        } catch (e: Exception) {
            Log.e("AlarmUtils", "scheduleAgendaReceivers: ", e)
        }
    }

    fun cancelAgendaAlarms(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(buildTodayAgendaIntent(context))
        alarmManager.cancel(buildTomorrowAgendaIntent(context))
    }



    @SuppressLint("UnspecifiedImmutableFlag")
    fun createBroadcastPendingIntent(intent: Intent, context: Context,
                                     requestCode: Int = 1,
                                     defaultFlag: Boolean = false): PendingIntent {

        // From Android 12 a PendingIntent must declare its mutability, or creation throws. On
        // every version the default FLAG_CANCEL_CURRENT replaces any matching PendingIntent, while
        // defaultFlag = true (flags 0) reuses an existing one and keeps its extras.
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or (if (defaultFlag) 0 else PendingIntent.FLAG_CANCEL_CURRENT)
        } else {
            if (defaultFlag) {
                0
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            }
        }

        // getBroadcast identifies a PendingIntent by its request code and Intent.filterEquals
        // (action, data, type, component, categories), not by its extras. That is why callers vary
        // the request code or the action.
        return PendingIntent.getBroadcast(context, requestCode, intent,
            pendingIntentFlags)
    }

    fun createActivityPendingIntent(intent: Intent, context: Context,
                                     requestCode: Int = 1,
                                     defaultFlag: Boolean = false): PendingIntent {

        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_MUTABLE
        }

        return PendingIntent.getActivity(context, requestCode, intent,
            pendingIntentFlags)
    }


    private fun buildWeatherIntent(context: Context): PendingIntent {
        val intent = Intent(context, WeatherReceiver::class.java)
        return createBroadcastPendingIntent(intent, context)
    }

    fun cancelWeatherAlarm(context: Context) {
        try {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Rebuilds the weather PendingIntent with request code 1 so it matches the one
            // scheduleWeatherAlarm set.
            alarmManager.cancel(buildWeatherIntent(context))
        } catch (e: Exception) {
            AppLogger.recordException(e, "AlarmUtils")
        }

    }

    fun scheduleWeatherAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The time is fixed at 17:00 local: a call at 16:00 fires today, and a call at 18:00 fires
        // at 17:00 the next day.
        var weatherTime = DateTime().withTime(17, 0, 0, 0)

        weatherTime = if (weatherTime.millis < System.currentTimeMillis()) {
            weatherTime.plusDays(1)
        } else weatherTime
        try {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, weatherTime.millis, buildWeatherIntent(context))

        } catch (e: Exception) {
            AppLogger.recordException(e, "AlarmUtils")
        }
    }
}
