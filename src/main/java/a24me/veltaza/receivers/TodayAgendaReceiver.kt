/*
 * Builds the "today" agenda notification. It loads today's events through the base class's
 * eventManager and picks the next one with findNextEvent. The message always gives the total count
 * of today's events, and it adds that event's start time unless the event is all-day. After
 * subscribing, it calls scheduleAgendaAlarms with both the tomorrow and today times when smart
 * alerts are on, so the alarms are set again each time this receiver runs.
 */
package a24me.veltaza.receivers

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DateUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import io.reactivex.functions.Consumer
import java.util.Date

class TodayAgendaReceiver : AgendaNotificationReceiver() {
    private val tag: String = javaClass.simpleName
    
    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        AppLogger.instance.logMessage(tag, "onReceive: received")
        // If the load fails, the error is only logged and no notification is shown.
        eventManager
            .loadTodayAgendaEvents()
            .subscribe(Consumer { todayEvents ->
                if (todayEvents.size > 0) {
                    val event24Me = findNextEvent(todayEvents)
                    if (event24Me != null) {
                        var officialEventCount = 0
                        if (!todayEvents.isEmpty()) {
                            for (todayEvent: Event24Me in todayEvents) {
                                if (!todayEvent.isVeltazaItem()) {
                                    ++officialEventCount
                                }
                            }
                        }
                        var veltazaEventCount = 0
                        if (todayEvents.isNotEmpty()) {
                            for (todayEvent: Event24Me in todayEvents) {
                                if (todayEvent.isVeltazaItem()) {
                                    ++veltazaEventCount
                                }
                            }
                        }

                        // The count covers every event today, veltaza items included.
                        val main = context.resources.getQuantityString(
                            R.plurals.num_of_event_today,
                            todayEvents.size,
                            todayEvents.size
                        )
                        // An all-day next event gets only the count. Otherwise the next event's
                        // start is formatted with DateUtils.getTimeFormat and added to the text.
                        if (event24Me.isAllDay()) {
                            val message = context.getString(R.string.n_events_today, main)
                            val title = context.getString(R.string.today_agenda_title)
                            showAgendaNotification(context, message, title, AgendaType.today)
                        } else {
                            val beginning = context.getString(
                                R.string.event_num_time,
                                main,
                                DateUtils.getTimeFormat(context)
                                    .format(Date(event24Me.startMillis))
                            )
                            // Despite its name, this holds the today title, the same string the
                            // all-day branch uses.
                            val tomorrowNotificationTitle = context.getString(R.string.today_agenda_title)
                            showAgendaNotification(
                                context,
                                beginning,
                                tomorrowNotificationTitle,
                                AgendaType.today
                            )
                        }
                    }
                }
            }, Consumer { throwable -> Log.e(tag, Log.getStackTraceString(throwable)) })
        
        // The !! throws if the preference is null. This runs right after subscribe returns,
        // whatever the event load finds and even if it fails.
        if (spInteractor.isEnabledSmartAlerts!!) {
            AlarmUtils.scheduleAgendaAlarms(
                context, spInteractor.smartHourTomorrow,
                spInteractor.smartMinuteTomorrow,
                spInteractor.todaysSmartHour,
                spInteractor.todaysMinute
            )
        }
    }
}
