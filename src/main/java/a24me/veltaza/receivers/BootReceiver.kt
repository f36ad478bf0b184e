/*
 * Restores scheduled work after the broadcast it receives: the reminder alarm, future snoozes,
 * event reminders, agenda alarms, the weather alarm and location reminders. The snooze and
 * reminder work runs on RxJava io threads with errors only logged. Everything else runs
 * synchronously on the receiver's thread. Agenda and weather alarms are set only when their stored
 * SpInteractor flags are true, and the agenda alarm uses the hour and minute values written by the
 * smart alerts screen.
 */
package a24me.veltaza.receivers

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import app.veltaza.managers.EventManager
import app.veltaza.managers.GeofenceManager
import app.veltaza.managers.OsCalendarManager
import app.veltaza.managers.UserDataManager
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.SpInteractor
import io.reactivex.Observable
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers

class BootReceiver : BootReceiverBase() {

    private val tag = this.javaClass.simpleName

    @Inject
    lateinit var veltazaDatabase: VeltazaDatabase

    @Inject
    lateinit var spInteractor: SpInteractor

    @Inject
    lateinit var osCalendarManager: OsCalendarManager

    @Inject
    lateinit var userDataManager: UserDataManager

    @Inject
    lateinit var eventManager: EventManager

    @Inject
    lateinit var locationRemindersManager: GeofenceManager

    @SuppressLint("CheckResult")
    private fun rescheduleReminders() {
        // Room refuses the main thread the receiver runs on.
        Observable.fromCallable { eventManager.rescheduleReminders() }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Log.e(tag, "error while reschedule reminders " + Log.getStackTraceString(it)) })
    }

    private fun scheduleAgendaAlarms(context: Context) {
        // Both flags need a stored non-null value, or the !! throws inside onReceive. Tomorrow's
        // hour and minute are passed before today's.
        if (spInteractor.isEnabledSmartAlerts!!) {
            AlarmUtils.scheduleAgendaAlarms(
                context, spInteractor.smartHourTomorrow, spInteractor.smartMinuteTomorrow,
                spInteractor.todaysSmartHour, spInteractor.todaysMinute
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun rescheduleSnoozes(context: Context) {
        // Reads only snoozes still due after the current time. Without observeOn, the success
        // callback also runs on the io thread, so the calendar lookups and rescheduling below stay
        // off the main thread.
        Observable.fromCallable { veltazaDatabase.snoozeDao().getAllSnoozes(System.currentTimeMillis()) }
            .subscribeOn(Schedulers.io())
            .subscribe({ list ->
                AppLogger.instance.logMessage(tag,"need reschedule = $list")
                list.forEach {
                    // Snoozes whose event is no longer found are skipped. (The snoozes table keeps no
                    // handled flag: the read above returns only snoozes still to come.)
                    val event24Me = osCalendarManager.getEventById(it.eventId)
                    event24Me?.let { event ->
                        SnoozeEventReceiver.scheduleSnooze(context, event, veltazaDatabase, it.triggerAt, 0)
                    }
                }
            }, {
                Log.e(tag, "error while read reschedule " + Log.getStackTraceString(it))
            })
    }

    private fun scheduleWeatherAlarm(context: Context) {
        // A null stored weather flag throws here, and because this call comes before
        // locationRemindersManager.rescheduleAll, that later call would then be skipped.
        if (spInteractor.isWeather!!) {
            AlarmUtils.scheduleWeatherAlarm(context)
        }
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent) {
        // The base receiver runs before any injected field below is read.
        super.onReceive(context, intent)
        AlarmUtils.scheduleReminderAlarm(context, 1)
        // These two calls return as soon as their io work is subscribed, so agenda, weather and
        // location scheduling run before the snooze and reminder work has finished.
        rescheduleSnoozes(context)
        rescheduleReminders()
        scheduleAgendaAlarms(context)
        scheduleWeatherAlarm(context)
        locationRemindersManager.rescheduleAll()
    }
}
