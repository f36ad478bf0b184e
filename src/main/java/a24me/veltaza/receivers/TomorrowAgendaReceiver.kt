/*
 * Builds the "tomorrow" agenda notification. Tomorrow's events are loaded through the base class's
 * eventManager, late veltaza items are filtered out, and the earliest remaining event shapes the
 * text. An all-day event gives just the count of kept events, and any other event gives the count
 * plus its start time. After subscribing, it reschedules the agenda alarms with both the tomorrow
 * and today times when smart alerts are on.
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
import java.util.ArrayList
import java.util.Date

class TomorrowAgendaReceiver : AgendaNotificationReceiver() {
    private val tag: String = javaClass.simpleName
    
    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        AppLogger.instance.logMessage(tag, "received")

        eventManager
            .loadTomorrowAgendaEvents()
            .subscribe(Consumer { tomorrowEvents: List<Event24Me> ->
                if (tomorrowEvents.size > 0) {
                    // Example: tomorrow has a meeting, a late veltaza task and an on-time veltaza
                    // task. checkedList keeps the meeting and the on-time task, so the count reads
                    // two.
                    val checkedList = ArrayList<Event24Me>()
                    for (tomorrowEvent in tomorrowEvents) {
                        // The condition reduces to isVeltazaItem && isLate. Late veltaza items
                        // are dropped, and every other event is kept.
                        if (tomorrowEvent.isVeltazaItem() && (!tomorrowEvent.isVeltazaItem() || tomorrowEvent.isLate())) continue
                        AppLogger.instance.logMessage(tag, "tomorrow event $tomorrowEvent")
                        checkedList.add(tomorrowEvent)
                    }
                    // The next event and the count both come from the filtered list, so late
                    // veltaza items are never shown.
                    val event24Me = findNextEvent(checkedList)
                    AppLogger.instance.logMessage(tag, "first event for tomorrow $event24Me")
                    // No notification is shown when findNextEvent returns null for the filtered
                    // list.
                    if (event24Me != null) {
                        var officialEventCount = 0
                        //now loop through all the events
                        if (!checkedList.isEmpty()) {
                            for (tomorrowEvent in checkedList) {
                                if (!tomorrowEvent.isVeltazaItem()) {
                                    ++officialEventCount
                                }
                            }
                        }
                        var veltazaEventCount = 0
                        if (checkedList.isNotEmpty()) {
                            for (tomorrowEvent in checkedList) {
                                if (tomorrowEvent.isVeltazaItem()) {
                                    ++veltazaEventCount
                                }
                            }
                        }

                        // Uses the num_of_event_today plural, taking both the quantity form and
                        // the number shown from the filtered count.
                        val main = context.resources.getQuantityString(
                            R.plurals.num_of_event_today,
                            checkedList.size,
                            checkedList.size
                        )
                        if (event24Me.isAllDay()) {
                            val message = context.getString(R.string.n_events_today, main)
                            val title = context.getString(R.string.tomorrow_agenda_title)
                            showAgendaNotification(context, message, title, AgendaType.tomorrow)
                        } else {
                            // The start time of the next kept event, formatted with
                            // DateUtils.getTimeFormat. The all-day branch above leaves it out.
                            val message = context.getString(
                                R.string.event_num_time,
                                main,
                                DateUtils.getTimeFormat(context)
                                    .format(Date(event24Me.startMillis))
                            )
                            val title = context.getString(R.string.tomorrow_agenda_title)
                            showAgendaNotification(context, message, title, AgendaType.tomorrow)
                        }
                    }
                }
            }, Consumer { throwable -> Log.e(tag, Log.getStackTraceString(throwable)) })
        
        // The !! throws on a null preference. Both the tomorrow and today hour/minute pairs are
        // passed, and this runs whatever the event load returns and even if it fails.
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
