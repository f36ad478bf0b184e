/*
 * Handles app-scheduled reminder alarms for group events. The AlarmTime extra is read, and the
 * events in the range from CalendarUtils.provideTimeFrame(7) are loaded in group mode on the IO
 * scheduler. For every reminder whose alert time equals the alarm time, a show-notification
 * broadcast is sent. This is skipped when the event's group, or the user's settings for that
 * group, carry status "2". The handler runs on the IO thread, since the chain has no observeOn,
 * and load errors are logged with their stack trace.
 */
package a24me.veltaza.receivers

import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE
import io.reactivex.schedulers.Schedulers
import app.veltaza.managers.EventManager
import app.veltaza.managers.GroupManager
import app.veltaza.managers.UserDataManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CalendarUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.Pair
import io.reactivex.Observable
import org.joda.time.DateTime
import javax.inject.Inject

class VeltazaReminderReceiver : VeltazaReminderReceiverBase() {
    private val tag: String = VeltazaReminderReceiver::class.java.simpleName

    @Inject
    lateinit var veltazaDatabase: VeltazaDatabase

    @Inject
    lateinit var eventManager : EventManager

    @Inject
    lateinit var userDataManager: UserDataManager

    @Inject
    lateinit var groupsManager: GroupManager

    /**
     * Loads every event between the two DateTimes in CALENDAR_MODE.GROUP. It runs synchronously,
     * so it is only called from the IO-scheduled callable below.
     */
    private fun loadTimeFrameEvents(timeFrame: Pair<DateTime, DateTime>): List<Event24Me>{
        return eventManager.loadEventsForRange(
            timeFrame.first,
            timeFrame.second,
            CALENDAR_MODE.GROUP)
    }


    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.extras != null) {
            val bundle = intent.extras
            // getLong returns 0 when AlarmTime is missing, which then matches only reminders whose
            // alert time is 0.
            val alertTime = bundle!!.getLong("AlarmTime")
            AppLogger.instance.logMessage(tag, "onReceive: alarm time $alertTime")

            // The frame's two ends expose timeInMillis and are rewrapped as Joda DateTimes for
            // loadEventsForRange.
            val timeFrame = CalendarUtils.provideTimeFrame(7).let { Pair(DateTime(it.first.timeInMillis), DateTime(it.second.timeInMillis)) }


            val handler = object: Function1<List<Event24Me>, Unit> {
                override fun invoke(events: List<Event24Me>) {
                    for (evt in events) {
                        // getGroupID()!! throws for an event without a group. Thrown from onNext,
                        // RxJava 2's lambda observer disposes the stream and routes the exception
                        // to loadErrorLogger, so the remaining events are skipped.
                        val group = groupsManager.getGroupByIdSync(evt.getGroupID()!!)
                        // Read again for each event. Null settings, or no entry for this group,
                        // make the settings check below pass.
                        val groupsSettings = userDataManager.getUserSettings()?.getGroupsSettingsHashMap()

                        AppLogger.instance.logMessage(tag, "group ${group}")

                        evt.reminders?.forEach {reminder->
                            if (AppUiUtils.isNonEmptyString(reminder.alertTime)) {
                                // Example: alarm time 5000 and alertTime "5000" with group status
                                // "1" sends a broadcast. A status of "2" in either the group or
                                // the user's group settings suppresses it, and a non-numeric alert
                                // time throws from toLong.
                                if (reminder.alertTime!!.toLong() == alertTime
                                    && group?.status != "2"
                                    && groupsSettings?.get(evt.getGroupID())?.status != "2") {
                                    context.sendBroadcast(
                                        NotificationStatusReceiver.createShowNotifIntent(
                                            context,
                                            evt.localId,
                                            true,
                                            evt.startMillis, evt.endMillis
                                        )
                                    )
                                }
                            }
                        }

                    }
                }
            }

            val loadErrorLogger = object: Function1<Throwable, Unit> {
                override fun invoke(e: Throwable) {
                    Log.e(tag, "error while load gr events " + Log.getStackTraceString(e))
                }
            }
            // fromCallable emits the whole list once. The subscription is not kept, so nothing
            // disposes it.
            Observable.fromCallable {loadTimeFrameEvents(timeFrame)}
                .subscribeOn(Schedulers.io())
                .subscribe(handler, loadErrorLogger)
        }
    }



    companion object



}
