/*
 * Handles the system calendar's event-reminder broadcast. The alarm time comes from the last path
 * segment of the intent's data URI, and the OS events for that alarm are loaded. Unless the alarm
 * is over five minutes old, each event gets its own Rx chain. The chain runs
 * removeEventFromOsCalendar on the IO scheduler and hands its Unit result to ReminderNotifier on
 * the main thread, with failures going to ErrorLogger.
 */
package a24me.veltaza.receivers

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.veltaza.managers.EventManager
import app.veltaza.managers.OsCalendarManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.SpInteractor
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import io.reactivex.Maybe
import org.joda.time.DateTime
import javax.inject.Inject

class CalendarReminderReceiver : CalendarReminderReceiverBase() {
    /**
     * Looks up the OS copy of the event by its local id and the calendar account that holds it. It
     * returns Unit, which Maybe.fromCallable emits as a success, so the notifier runs.
     */
    private fun removeEventFromOsCalendar(event: Event24Me) {
        val osEvent = osCalendarManager.findOsEvent(event.localId)
        val osCalendars = osCalendarManager.getCalendarAccounts()
        // When no OS event is found, the predicate is false for every account, so osCalendar is
        // null.
        val osCalendar = osCalendars.firstOrNull { osEvent != null && it.calendarId == osEvent.getCalendarId() }
        eventManager.findEventByLocalId(event.localId)
        if (osCalendar != null && spInteractor.isCalendarAccountEnabled(osCalendar) == false) return
    }

    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action != null) {
            AppLogger.instance.logMessage(TAG, "received action = " + intent.action!!)
        }
        if (intent.action != null && intent.action == CalendarContract.ACTION_EVENT_REMINDER) {
            val uri = intent.data
            AppLogger.instance.logMessage(TAG, "uri = $uri")
            val alarmTimeStr = uri?.lastPathSegment
            if (alarmTimeStr != null) {
                val events = osCalendarManager.getEventsForAlarm(alarmTimeStr)
                // The segment is parsed as epoch milliseconds. A non-numeric segment throws here
                // before any event is handled.
                val alerted = DateTime(alarmTimeStr.toLong())
                // Stale alarms are dropped: an alarm at 10:00 is still shown at 10:05, but at
                // 10:06 nothing is sent.
                if (DateTime.now().isAfter(alerted.plusMinutes(5))) return
                events.forEach { event ->
                    val notifier = ReminderNotifier(context, event)
                    Maybe.fromCallable { removeEventFromOsCalendar(event) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ notifier(it) }, { ErrorLogger(it) })
                }
            }
        }
    }




    companion object {
        /**
         * Internal so that ErrorLogger can tag recorded exceptions with this receiver's name.
         */
        internal val TAG: String = CalendarReminderReceiver::class.java.simpleName
    }

    @Inject
    lateinit var osCalendarManager : OsCalendarManager

    @Inject
    lateinit var spInteractor: SpInteractor

    @Inject
    lateinit var eventManager : EventManager
}
