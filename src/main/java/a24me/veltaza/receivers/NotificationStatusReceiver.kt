/*
 * Posts, re-posts with snooze choices, and cancels reminder notifications for calendar events,
 * handling both OS calendar events and Veltaza events. A "showNotif" broadcast loads the event,
 * adjusts its times, checks the group's reminder setting, and posts a notification built by
 * buildNotification. That notification's Snooze action sends "ShowSnoozeActions" back here, which
 * re-posts the same slot silently with 5, 15 and 30 minute actions aimed at SnoozeEventReceiver.
 * Dismissing it sends "cancelNotif". The fields instanceStart, instanceEnd and locationReminder
 * are filled from each intent's extras and then read by the helpers. Each notification is
 * identified by a "Veltaza" or "Regular" tag plus the event's localId truncated to Int.
 */
package a24me.veltaza.receivers

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.room.EmptyResultSetException
import a24me.veltaza.R
import app.veltaza.customComponents.agendacalendarview.CalendarManager
import app.veltaza.managers.BadgeManager
import app.veltaza.managers.EventManager
import app.veltaza.managers.OsCalendarManager
import app.veltaza.managers.UserDataManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.activities.CalendarActivity
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.SpInteractor
import a24me.veltaza.utils.isBlankOrNullString
import a24me.veltaza.utils.isNotEmptyString
import org.joda.time.DateTime
import java.util.HashSet
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * onReceive calls the base class first, then reads the extras into the instance fields, then
 * dispatches on the action string.
 */
class NotificationStatusReceiver : NotificationStatusReceiverBase() {

    private val tag = NotificationStatusReceiver::class.java.simpleName

    /**
     * These are lateinit, so reading any of them before injection has set it throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var osCalendarManager: OsCalendarManager
    @Inject lateinit var veltazaDatabase: VeltazaDatabase
    @Inject lateinit var eventManager: EventManager
    @Inject lateinit var userDataManager: UserDataManager
    @Inject lateinit var spInteractor: SpInteractor
    @Inject lateinit var badgeManager: BadgeManager

    /**
     * Filled from the InstanceStart and InstanceEnd extras, with -1 as the default;
     * applyInstanceTimes ignores any value not above zero, so both -1 and 0 leave the event's own
     * times unchanged.
     */
    private var instanceStart: Long = -1
    private var instanceEnd: Long = -1
    /**
     * buildSoundUri and getChannelId read this flag, so it has to be set from the extras before
     * any notification is built.
     */
    private var locationReminder = false

    /**
     * The Disposables returned by the subscribe calls in this method are not kept, which is what
     * this suppression covers.
     */
    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        AppLogger.instance.log(tag, "action ${intent.action}")

        // An intent with no action does nothing beyond the log line above, and an action matching
        // none of the three branches below also does nothing.
        if (intent.action != null) {
            // Stays -1 only when the intent has no extras; with extras but no "eveId" key,
            // Bundle.getLong returns 0, which the badge check below rejects because it needs
            // eventId > 0.
            var eventId: Long = -1
            var isVeltaza = false
            intent.extras?.let {
                eventId = it.getLong("eveId")
                isVeltaza = it.getBoolean("isVeltaza", false)
                instanceStart = it.getLong("InstanceStart", -1)
                instanceEnd = it.getLong("InstanceEnd", -1)
                locationReminder = it.getBoolean("Location", false)
            }

            AppLogger.instance.log(tag, "special $isVeltaza")
            AppLogger.instance.log(tag, "start $instanceStart")
            AppLogger.instance.log(tag, "end $instanceEnd")
            AppLogger.instance.log(tag, "location $locationReminder")

            when (intent.action) {
                "showNotif" -> {
                    // The OS event is looked up synchronously; a null result posts nothing. The
                    // alarm's instance times then replace the event's stored times, so the text
                    // and timestamp show the occurrence that fired.
                    if (!isVeltaza) {
                        osCalendarManager.getEventById(eventId)?.let { event24Me ->
                            applyInstanceTimes(event24Me)
                            // A failure while building or posting is logged instead of escaping
                            // from onReceive.
                            try {
                                showNotification(context, event24Me)
                            } catch (e: Exception) {
                                AppLogger.instance.logException(e, tag)
                            }
                        }
                    } else {
                        // The Veltaza event loads asynchronously, so the badge and backup-alarm
                        // code after this branch runs before the notification is posted.
                        eventManager.getEvent24MeById(eventId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // Runs only in the foreground with a reminder list present.
                                    // The first reminder whose nagFrequency is neither empty nor
                                    // "0" cancels the event's repeat reminders once, then the loop
                                    // stops. For example, with frequencies "0" and "10", the
                                    // cancel happens on the second item.
                                    if (it.reminders != null && !spInteractor.isInBackground) {
                                        it.reminders?.takeIf { it.isNotEmpty() }?.let { rem ->
                                            for (item in rem) {
                                                val nagFrequency = item.nagFrequency
                                                if (!nagFrequency.isNullOrEmpty() && nagFrequency != "0") {
                                                    ScheduleVeltazaReminderReceiver.cancelReminders(context, it)
                                                    break
                                                }
                                            }
                                        }
                                    }

                                    // Rewrites the event's start and end strings in place before
                                    // any notification text is built from them.
                                    normalizeEventTimes(it)

                                    // Settings are read on the io scheduler, and the notification
                                    // is posted back on the main thread.
                                    userDataManager.getUserSettingsFlow()
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ settings ->
                                                val groupSetting = settings.getGroupsSettingsHashMap()[it.getGroupID()]

                                                AppLogger.instance.log("REMINDER", "state: ${groupSetting?.activeReminders}")

                                                // Posts when the group has no setting or
                                                // activeReminders is null or "1", while any other
                                                // value such as "0" suppresses it. If loading the
                                                // settings fails, the error callback below still
                                                // posts the notification.
                                                if (groupSetting?.activeReminders == null || groupSetting.activeReminders == "1") {
                                                    showNotification(context, it)
                                                }


                                            }, { e ->
                                                showNotification(context, it)
                                                AppLogger.instance.logException(e, tag)
                                            })
                                }, {
                                    // If the Veltaza event cannot be loaded, only a log line is
                                    // written and no notification appears.
                                    Log.e(tag, "error while get event for show default_reminder " + Log.getStackTraceString(it))
                                })
                    }

                    // новое уведомление пришло и надо поставить бединг меток
                    if (spInteractor.appNotifType == 3 && spInteractor.isInBackground && eventId > 0 && isVeltaza) {
                        // Reached only for a Veltaza event with a positive id, notification type
                        // 3, and the app in the background. The stored ids are copied before
                        // adding, and because ids are kept as strings in a set, a repeated id
                        // leaves the count unchanged.
                        val allEvents = HashSet(spInteractor.numberOfNotifications)
                        allEvents.add("" + eventId)
                        spInteractor.setNumberOfNotifications(allEvents)

                        // just amend badge
                        Observable.fromCallable {
                            // The badge is recomputed off the main thread, and a failure is only
                            // logged.
                            badgeManager.updateBadge(userDataManager.userSettings)
                        }.subscribeOn(Schedulers.io())
                                .subscribe({}, {
                                    Log.e(tag, "error set badge")
                                })
                    } else if (spInteractor.appNotifType == 0) {
                        // Notification type 0 clears the badge, and any other type besides 3
                        // leaves it as it is.
                        badgeManager.clear()
                    }

                    // Runs for every "showNotif" broadcast, including when the event lookup found
                    // nothing.
                    AlarmUtils.scheduleReminderAlarm(context, 1)
                }
                "ShowSnoozeActions" -> {
                    // The action's extras carry only eveId and isVeltaza, so the event is
                    // reloaded, then re-posted as type 2 with the three snooze lengths and no
                    // sound. A null result from loadEvent posts nothing.
                    loadEvent(eventId, if (isVeltaza) "Veltaza" else "Regular")?.let { event24Me ->
                        postSilentNotification(buildNotification(context, event24Me, 2), event24Me, context)
                    }
                }
                "cancelNotif" -> cancelNotification(context, isVeltaza, eventId)
            }
        }

    }

    /**
     * The tag parameter shadows the class log tag, which is why logging below uses this.tag.
     * "Regular" returns the OS calendar event, "Veltaza" loads it synchronously, and any other
     * value gives null.
     */
    private fun loadEvent(eveId: Long, tag: String?): Event24Me? {
        // The OS calendar is queried first for every tag, but the result is used only for
        // "Regular"; with "Veltaza" it is discarded.
        var event24Me: Event24Me? = osCalendarManager.getEventById(eveId)

        if (event24Me?.getRecurrenceRule()?.isNotEmptyString() == true) {
            val selectionArgs = arrayOf((eveId).toString())

            // Only the end of this range is used, as the upper bound of the query below.
            val range = CalendarUtils.provideBigTimeFrame().let { android.util.Pair(DateTime(it.first.timeInMillis), DateTime(it.second.timeInMillis)) }
            // A recurring OS event is replaced by its first instance between
            // DateTime.now().withTimeAtStartOfDay() and the end of the default range. If there is no instance in
            // that window, the result is null.
            val start: Long = DateTime.now().withTimeAtStartOfDay().millis
            val end: Long = range.second.millis

            // The query filters on event id and also receives the user's first day of week. The
            // first returned instance replaces the series event.
            event24Me = osCalendarManager.queryEvents(
                    selectionArgs,
                    "(( event_id = ? ))",
                    start,
                    end,
                    spInteractor.firstDay).firstOrNull()
        }

        // A regular event also gets the intent's instance times, which override the times taken
        // from the queried instance.
        return if (event24Me != null && tag != null && tag == "Regular") {
            applyInstanceTimes(event24Me)
            event24Me
        } else if (tag != null && tag == "Veltaza") {
            try {
                // blockingGet waits on the receiver's thread. Room's EmptyResultSetException,
                // raised when no row matches, becomes null, and any other exception propagates out
                // of onReceive.
                val veltazaEvent = eventManager.getEvent24MeById(eveId).blockingGet()
                AppLogger.instance.log(this.tag, "found veltaza event $veltazaEvent")

                veltazaEvent?.let {
                    normalizeEventTimes(it)
                    veltazaEvent
                }
            } catch (ex: EmptyResultSetException) {
                null
            }
        } else {
            null
        }
    }

    /**
     * A null event only produces the log line. Posting with a tag and id already in use replaces
     * that existing notification.
     */
    private fun showNotification(context: Context, event24Me: Event24Me?) {
        AppLogger.instance.log(tag, "found event model = $event24Me")
        event24Me?.let { event ->
            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            NotificationChannels.create(context, spInteractor.reminderSound)
            val mBuilder: NotificationCompat.Builder = buildNotification(context, event, 0)
            // localId is truncated to Int, so two ids that differ by a multiple of 2^32 share one
            // notification slot.
            mNotificationManager.notify(channelTag(isVeltaza = event.isVeltazaEvent), event.localId.toInt(), mBuilder.build())
        }

    }

    /**
     * type 0 is a fresh reminder, type 1 an update on the silent channel, and type 2 the
     * snooze-choice version. The args bundle holds the whole event along with its id and is copied
     * by each snooze action.
     */
    private fun buildNotification(context: Context, event24Me: Event24Me, type: Int): NotificationCompat.Builder {
        val args = Bundle()
        args.putParcelable("event", event24Me)
        args.putLong("eveId", event24Me.localId)
        args.putBoolean("isVeltaza", event24Me.isVeltazaEvent)

        val snoozeNotifIntent = Intent(context, NotificationStatusReceiver::class.java)
        snoozeNotifIntent.action = "ShowSnoozeActions"
        snoozeNotifIntent.putExtras(args)

        // The snooze, cancel and calendar PendingIntents all use localId.toInt() as the request
        // code. They stay distinct because their actions or components differ, and
        // Intent.filterEquals compares those but not extras.
        val pendingIntentSnooze: PendingIntent = AlarmUtils.createBroadcastPendingIntent(snoozeNotifIntent, context,
                event24Me.localId.toInt())

        //If the notification is dismissed, we cancel it.
        val notifIntent = Intent(context, NotificationStatusReceiver::class.java)
        val deleteArgs = Bundle()
        deleteArgs.putBoolean("isVeltaza", event24Me.isVeltazaEvent)
        deleteArgs.putLong("eveId", event24Me.localId)
        notifIntent.action = "cancelNotif"
        notifIntent.putExtras(deleteArgs)
        val pendingIntentCancel = AlarmUtils.createBroadcastPendingIntent(notifIntent, context, event24Me.localId.toInt())

        val title = buildTitle(event24Me, context)

        // Read after applyInstanceTimes or normalizeEventTimes has run, so for recurring events it
        // is the adjusted start.
        val referenceTime = event24Me.startMillis

        // createCalendarIntent clears type on a non-Veltaza event, and that change is made on the
        // same object this method keeps using.
        val pendingIntentCalendar = AlarmUtils.createActivityPendingIntent(createCalendarIntent(context, event24Me, referenceTime), context, event24Me.localId.toInt())

        val mBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, getChannelId(event24Me, type, context))
                        .setSmallIcon(R.drawable.ic_calendar_white_v2)
                        .setContentTitle(title)
                        .setShowWhen(true)
                        .setWhen(
                                if (event24Me.locationReminders?.isNotEmpty() == true) System.currentTimeMillis() else referenceTime
                        )
                        .setSound(buildSoundUri(update = type == 1 || type == 2, context))
                        .setContentText(buildContentText(event24Me, context))
                        .setDeleteIntent(pendingIntentCancel)
                        .setContentIntent(pendingIntentCalendar)

        // Types 0 and 1 get Dismiss, which fires the same intent as swiping away, and Snooze,
        // which only re-posts with duration choices. Type 2 gets the three durations, where
        // getQuantityString picks the plural form and formats the number, for example 15 minutes.
        // Any other type gets no actions.
        when (type) {
            0, 1 ->{
                mBuilder.addAction(R.drawable.ic_cancel_button_v2, context.getString(R.string.dismiss), pendingIntentCancel)
                mBuilder.addAction(R.drawable.ic_alarm, context.getString(R.string.snooze), pendingIntentSnooze)
            }
            2 -> {
                mBuilder.addAction(R.drawable.ic_alarm, context.resources.getQuantityString(R.plurals.minutes, 5, 5), buildSnoozeAction(5, context, args, event24Me))
                mBuilder.addAction(R.drawable.ic_alarm, context.resources.getQuantityString(R.plurals.minutes, 15, 15), buildSnoozeAction(15, context, args, event24Me))
                mBuilder.addAction(R.drawable.ic_alarm, context.resources.getQuantityString(R.plurals.minutes, 30, 30), buildSnoozeAction(30, context, args, event24Me))
            }
        }
        return mBuilder
    }

    /**
     * Sound and vibration are removed from the built Notification, and their bits are cleared from
     * defaults. For example, defaults of DEFAULT_ALL (-1) become -4, which keeps DEFAULT_LIGHTS.
     * The same tag and id replace the notification already showing.
     */
    private fun postSilentNotification(mBuilder: NotificationCompat.Builder, event24Me: Event24Me, context: Context) {
        mBuilder.setContentTitle(buildTitle(event24Me, context))
        val realNotification: Notification = mBuilder.build()
        realNotification.sound = null
        realNotification.vibrate = null
        realNotification.defaults = realNotification.defaults and (Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE).inv()
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotificationChannels.create(context, spInteractor.reminderSound)
        mNotificationManager.notify(channelTag(event24Me.isVeltazaEvent), event24Me.localId.toInt(), realNotification)
    }

    /*
    * Sets the event times from the stored dates; recurring events are moved to today's date.
    * */
    private fun normalizeEventTimes(veltazaEvent: Event24Me) {
        // The early return happens only when both values are blank. Otherwise a null or blank value
        // falls back to the current time, and a non-numeric value reaches toLong and throws
        // NumberFormatException.
        if (veltazaEvent.effectiveStartDate.isBlankOrNullString() && veltazaEvent.endDate.isBlankOrNullString()) {
            // Neither date is set, so the event's times are left untouched.
            return
        }

        val now: DateTime = DateTime()
        var curDateOnly: DateTime? = DateTime()
        val effectiveStart =
                (veltazaEvent.effectiveStartDate?.takeIf { it.isNotBlank() }
                        ?: System.currentTimeMillis().toString()).toLong()
        val effectiveEnd =
                (veltazaEvent.endDate?.takeIf { it.isNotBlank() }
                        ?: System.currentTimeMillis().toString()).toLong()
        // withMillis gives a DateTime at the stored instant, in the default zone of the DateTime
        // it was called on.
        var start: DateTime? = curDateOnly!!.withMillis(effectiveStart)
        var end: DateTime? = curDateOnly!!.withMillis(effectiveEnd)

        // Any non-null recurrence moves both dates to today and keeps their time of day. For
        // example, a start on 1 March at 09:00, read on 10 June, becomes 10 June at 09:00.
        if (veltazaEvent.recurrence!=null) {
            start = start!!.withYear(now.year).withDayOfYear(now.dayOfYear)
            end = end!!.withYear(now.year).withDayOfYear(now.dayOfYear)
        }
        // Both values are written back as decimal millisecond strings, the same format parsed
        // above.
        veltazaEvent.setStartDate(start!!.millis.toString())
        veltazaEvent.endDate = end!!.millis.toString()
    }

    /**
     * Each bound is applied independently, so an intent carrying only a valid start changes just
     * the start.
     */
    private fun applyInstanceTimes(event24Me: Event24Me) {
        if (instanceStart > 0) {
            event24Me.setStartMillis(instanceStart)
        }
        if (instanceEnd > 0) {
            event24Me.setEndMillis(instanceEnd)
        }
    }


    /**
     * Uses the same tag and truncated id pair as posting; cancelling a pair with nothing showing
     * has no effect.
     */
    private fun cancelNotification(context: Context, isVeltaza: Boolean, eventId: Long) {
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(channelTag(isVeltaza), eventId.toInt())
    }

    /**
     * A location reminder always gets the theme_alert sound, even on updates. Otherwise updates
     * get no sound, and new reminders use a URI built from the stored reminderSound.
     */
    private fun buildSoundUri(update: Boolean, context: Context): Uri? {
        return if (locationReminder) {
            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.theme_alert)
        } else {
            if (update) {
                null
            } else {
                Uri.parse("android.resource://" + context.packageName + "/" + spInteractor.reminderSound)
            }
        }
    }

    /**
     * These strings are the same values that loadEvent accepts as its tag and that
     * currentChannelId compares against notification tags.
     */
    private fun channelTag(isVeltaza: Boolean): String {
        return if (isVeltaza) "Veltaza" else "Regular"
    }

    /**
     * A null or empty name falls back to the no_title string.
     */
    private fun eventName(event24Me: Event24Me, context: Context): String {
        return if (!event24Me.name.isNullOrEmpty()) {
            event24Me.name!!
        } else context.getString(R.string.no_title)
    }

    /**
     * The tomorrow test subtracts a day and asks whether the result is today. For example, a start
     * tomorrow at 10:00 becomes today at 10:00, so the label is "tomorrow". Any other date is
     * formatted in the event's own zone.
     */
    private fun dayLabel(event24Me: Event24Me, context: Context): String {

        return if (DateUtils.isToday(event24Me.startDateTime.millis)) {
            context.getString(R.string.today)
        } else if (DateUtils.isToday(DateTime(event24Me.startDateTime.millis).minusDays(1).millis)) {
            context.getString(R.string.tomorrow)
        } else {
            DateUtils.formatDateWithWeekday(event24Me.startDateTime, event24Me.getTimeZoneId())
        }
    }

    /**
     * Finds this event's currently showing notification by id and tag. If it was on the main
     * reminder channel for the current sound, the high silent channel is chosen; otherwise the
     * normal silent channel is chosen. With no match the result is the empty string. An exception
     * on one entry is logged and the scan continues.
     */
    private fun currentChannelId(event24Me: Event24Me, context: Context): String {
        var chanelType = ""
        val mNotificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (mNotificationManager.activeNotifications != null) {
            val activeCount = mNotificationManager.activeNotifications.size
            for (i in 0 until activeCount) {
                try {
                    val notificationId = mNotificationManager.activeNotifications[i].id
                    val notificationTag = mNotificationManager.activeNotifications[i].tag
                    // The tag here comes from isVeltazaItem, while posting and cancelling use
                    // isVeltazaEvent.
                    if (notificationId.toLong() == event24Me.localId && channelTag(event24Me.isVeltazaItem()) == notificationTag) {
                        chanelType = if (mNotificationManager.activeNotifications[i].notification.channelId == context.getString(R.string.reminders_new) + spInteractor.reminderSound) {
                            context.getString(R.string.silent_reminder_channel_id_high)
                        } else {
                            context.getString(R.string.silent_reminder_channel_id)
                        }
                        break
                    }
                } catch (exc: Exception) {
                    Log.e(tag, "error " + Log.getStackTraceString(exc))
                }
            }
        }

        return chanelType
    }

    /**
     * The update parameter is the build type. A location reminder gets "location_reminders2" for
     * every type, and type 2 takes whatever currentChannelId returns.
     */
    private fun getChannelId(event24Me: Event24Me, update: Int, context: Context): String {
        return if (locationReminder) {
            "location_reminders2"
        } else {
            when (update) {
                0 -> context.getString(R.string.reminders_new) + spInteractor.reminderSound
                1 -> context.getString(R.string.silent_reminder_channel_id)
                2 -> currentChannelId(event24Me, context) // snooze
                else -> context.getString(R.string.reminders_new) + spInteractor.reminderSound
            }
        }
    }

    /**
     * Copies the shared bundle, so each action carries its own SnoozeMinutes. Different action
     * strings keep the three PendingIntents apart even though they share one request code. For
     * example, 15 maps to "snooze2".
     */
    private fun buildSnoozeAction(minutes: Int, context: Context, argsOriginal: Bundle, event24Me: Event24Me): PendingIntent {
        val args = Bundle(argsOriginal)
        val notifIntent = Intent(context, SnoozeEventReceiver::class.java)
        args.putInt("SnoozeMinutes", minutes)
        when (minutes) {
            5 -> notifIntent.action = "snooze1"
            15 -> notifIntent.action = "snooze2"
            30 -> notifIntent.action = "snooze3"
            else -> notifIntent.action = "snooze"
        }
        notifIntent.putExtras(args)

        return AlarmUtils.createBroadcastPendingIntent(
                notifIntent,
                context,
                event24Me.localId.toInt())
    }

    /**
     * A location reminder gets a different leading symbol than a time reminder, followed by the
     * event name or the no_title fallback.
     */
    private fun buildTitle(event24Me: Event24Me, context: Context): String {
        return if (event24Me.locationReminders?.isNotEmpty() == true)
            "\uD83D\uDCCD " + eventName(event24Me, context)
        else
            "⏰ " + eventName(event24Me, context)
    }


    /**
     * For a location reminder, only the first reminder is read: approachEnabled true gives the
     * arriving text, and false or null gives the leaving text. A missing location or address gives
     * an empty string.
     */
    private fun buildContentText(event24Me: Event24Me, context: Context): String {

        if (event24Me.locationReminders?.isNotEmpty() == true) {
            val reminder = event24Me.locationReminders?.firstOrNull()
            if (reminder != null) {
                return if (reminder.approachEnabled == true)
                    context.getString(R.string.arriving_near, event24Me.getLocation()?.getDisplayAddress()
                            ?: "")
                else
                    context.getString(R.string.leaving_from, event24Me.getLocation()?.getDisplayAddress()
                            ?: "")
            }
        }
        // Times are formatted in the device's default zone, while dayLabel uses the event's zone
        // for dates that are neither today nor tomorrow.
        return if (event24Me.isAllDay()) {
            context.getString(R.string.all_day_event_content, dayLabel(event24Me, context))
        } else {
            context.getString(R.string.event_content,
                    dayLabel(event24Me, context),
                    DateUtils.formatTimeInZone(context, event24Me.startDateTime, TimeZone.getDefault().id),
                    DateUtils.formatTimeInZone(context, event24Me.endDateTime, TimeZone.getDefault().id)
            )
        }
    }

    /**
     * These builders write the same extra keys and action strings that onReceive reads, so a
     * renamed key must change in both places.
     */
    companion object IntentFactory {

        /**
         * Produces the intent handled by the "showNotif" branch. Passing 0 or a negative value for
         * either time keeps the event's stored time for that bound.
         */
        fun createShowNotifIntent(context: Context,
                                  notifId: Long, isVeltaza: Boolean,
                                  startTimeMillis: Long, endTimeMillis: Long,
                                  locationReminder: Boolean = false): Intent {
            val notifIntent = Intent(context, NotificationStatusReceiver::class.java)
            notifIntent.action = "showNotif"
            val args = Bundle()
            args.putLong("eveId", notifId)
            args.putBoolean("isVeltaza", isVeltaza)
            args.putLong("InstanceStart", startTimeMillis)
            args.putLong("InstanceEnd", endTimeMillis)
            args.putBoolean("Location", locationReminder)
            notifIntent.putExtras(args)
            return notifIntent
        }

        /**
         * Matches the delete intent that buildNotification builds, in both action and extras.
         */
        fun createCancelNotifIntent(context: Context,
                                    eventId: Long,
                                    isVeltaza: Boolean): Intent {
            val notifIntent = Intent(context, NotificationStatusReceiver::class.java)
            notifIntent.action = "cancelNotif"
            val deleteArgs = Bundle()
            deleteArgs.putLong("eveId", eventId)
            deleteArgs.putBoolean("isVeltaza", isVeltaza)
            notifIntent.putExtras(deleteArgs)
            return notifIntent
        }

        /**
         * For a non-Veltaza item, the caller's event object has its type set to null before it is
         * put into the bundle. CLEAR_TOP with SINGLE_TOP reuses a running CalendarActivity and
         * removes the activities above it.
         */
        fun createCalendarIntent(context: Context, event24Me: Event24Me?, scrollTo: Long): Intent {
            val intent = Intent(context, CalendarActivity::class.java)
            val e = Bundle()
            if (event24Me != null && !event24Me.isVeltazaItem()) {
                event24Me.type = null
            }
            e.putParcelable("event", event24Me)
            e.putLong("scrollToDate", scrollTo)
            intent.putExtras(e)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }
}
