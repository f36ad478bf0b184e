/*
 * Builds the lists of calendar items the app shows by merging device-calendar events with the
 * app's own stored group events, tasks and notes, and keeps those stored items in step with the
 * server. Reads go from the DAO to loadVeltazaEvents, which drops items hidden by group settings
 * and expands recurrences through parseVeltazaRecurrence. They then go to loadEventsForPeriodSync,
 * which converts them, adds device events, optionally splits them per day and sorts. reload runs
 * this over the leftBound–rightBound window and posts to eventsLD only when checkEventsChanged
 * finds a difference from eventsCache. Overdue tasks show as all-day "late" copies placed on
 * today, and background work runs on eventExecutor.
 */
package app.veltaza.managers

import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE
import a24me.veltaza.R
import app.veltaza.customComponents.agendacalendarview.CalendarManager
import calendar.CalendarEvent
import a24me.veltaza.eventbus.VeltazaEventFromServer
import a24me.veltaza.eventbus.RefreshGroups
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.CalendarAccount
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.body.UpdateParticipantStatusBody
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.model.veltazaModels.GroupsSettings
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence
import a24me.veltaza.mvvm.model.veltazaModels.Reminder
import a24me.veltaza.mvvm.model.veltazaModels.SimpleLabel
import a24me.veltaza.mvvm.model.veltazaModels.UpdateParticipantStatusItem
import a24me.veltaza.mvvm.model.responses.changes.Doc
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.receivers.ScheduleVeltazaReminderReceiver
import a24me.veltaza.retrofit.ApiRetryRepository
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.Const
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.DateTimeUtils
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.PicUtils
import a24me.veltaza.utils.RecurrenceUtils
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.isNullOrEmptyOrStringNull
import a24me.veltaza.utils.notNullNotEmptyNotStringNull

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.text.style.TypefaceSpan
import android.util.Log
import android.util.Pair

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.EmptyResultSetException

import com.cedarsoftware.util.GraphComparator
import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.Iterables
import com.google.common.collect.Multimap

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

/**
 * Collaborators used below: groupsManager supplies the in-memory group cache and group lookups,
 * userDataManager supplies user settings and per-group colours, widgetManager is refreshed on
 * every upsert, and calendarAccountsManager owns the device calendar reached through
 * osCalendarManager.
 */
class EventManager(private val veltazaDatabase: VeltazaDatabase,
                   val prefs: AppPreferences,
                   val application: Application,
                   private val restService: ApiRetryRepository,
                   val groupsManager: GroupManager,
                   private val widgetManager: WidgetUpdater,
                   val userDataManager: UserDataManager,
                   private val mediaPlayerManager: SoundPlayer,
                   private val iapBillingManager: IapBillingManager,
                   val colorManager: ColorManager,
                   private val calendarAccountsManager: CalendarAccountSync) {


    private val TAG = EventManager::class.java.simpleName
    /** The device calendar, reached through the calendar-account sync that owns it. */
    val osCalendarManager: OsCalendarManager get() = calendarAccountsManager.osCalendarManager
    val userDataManagerInstance: UserDataManager get() = userDataManager
    /**
     * The four status bitmaps are decoded once, at construction, and provideStatusPic hands out
     * these same instances to every caller. The !! makes construction throw if a drawable resource
     * cannot be loaded.
     */
    private val statusNotSend = PicUtils.drawableToBitmap(ContextCompat.getDrawable(application, R.drawable.ic_notsent)!!)
    private val oneCheck = PicUtils.drawableToBitmap(ContextCompat.getDrawable(application, R.drawable.ic_1tick)!!)
    private val twoCheck = PicUtils.drawableToBitmap(ContextCompat.getDrawable(application, R.drawable.ic_2tick)!!)
    private val threeCheck = PicUtils.drawableToBitmap(ContextCompat.getDrawable(application, R.drawable.ic_2tick_blue)!!)
    /**
     * These drawables are shared by every title build24meTitle makes. Each build resets their
     * bounds, so all spans drawing one of them use the size set by the most recent call.
     */
    private val icTask = ContextCompat.getDrawable(application, R.drawable.ic_taskicononcalgrid_black)
    private val icTaskNight = ContextCompat.getDrawable(application, R.drawable.ic_taskicononcalgrid_white)
    private val icEvent = ContextCompat.getDrawable(application, R.drawable.ic_calicononcalgrid_black)
    private val icNote = ContextCompat.getDrawable(application, R.drawable.ic_notes_small)
    private val icClock = ContextCompat.getDrawable(application, R.drawable.ic_lateclock_thick)
    private val icClockNight = ContextCompat.getDrawable(application, R.drawable.ic_lateclock_thick_white)
    /**
     * Read by getTaskColor, which looks a colour up here by a label's text.
     */
    private var labelsColor: HashMap<String, Int>? = null
    /**
     * Written from eventExecutor threads with postValue, so observers receive the list on the main
     * thread after the post.
     */
    private val eventsLD = MutableLiveData<List<Event24Me>>()
    /**
     * The last list posted to eventsLD. checkEventsChanged and clearCache hold its monitor while
     * they replace or clear it.
     */
    private val eventsCache = ArrayList<Event24Me>()
    /**
     * Refreshed lazily by provideTodayTimeStamp when the day changes, so every late copy made
     * during one day shares the same start value.
     */
    private var todayTimeStamp = System.currentTimeMillis()
    /**
     * One thread per available processor. Each Observable here that subscribes on
     * Schedulers.from(eventExecutor) runs its database and calendar reads on this pool.
     */
    private val eventExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
    private var testEmpty = false
    /**
     * leftBound and rightBound are the window reload() loads. The barrier setters further down
     * move them.
     */
    val leftBound = Calendar.getInstance()
    val rightBound = Calendar.getInstance()

    /**
     * Sets the reload window to 30 days either side of the construction moment, at the current
     * time of day rather than at midnight. For example, an instance created at 14:00 gets a window
     * running from 14:00 thirty days earlier to 14:00 thirty days later.
     */
    init {
        initLabelsColors()
        leftBound.add(Calendar.DATE, -30)
        rightBound.add(Calendar.DATE, 30)
        Log.d("APP_STARTUP", "created $TAG")
    }

    /**
     * A Flowable over every stored item. cancelAllNagging takes only its first emission.
     */
    private fun getAllEvents(): Flowable<List<VeltazaEvent>> = veltazaDatabase.veltazaEventDao().getAllVeltazaEventsAsync()

    fun getAllEventsSync(): List<VeltazaEvent> = veltazaDatabase.veltazaEventDao().getAllCalendarItems()

    fun getAllConvertedEventsSync() = veltazaDatabase.veltazaEventDao().getAllConvertedCalendarItems()

    fun subscribeOnAllEvents(): LiveData<List<Event24Me>> = eventsLD

    fun getAllWithType(typeOfDoc: String) = veltazaDatabase.veltazaEventDao().getAllCalendarItemsWithType(typeOfDoc)

    /**
     * With type 1 this returns one entry per stored item. A non-recurring item is flagged late
     * when its end has passed, and a recurring item is reduced to its next instance or, once that
     * lies in the past, to a late copy of its first past-due instance whose status is not "2".
     * With any other type it returns the windowed instances of loadVeltazaEvents plus every item
     * whose start and end are the string "null". Notes come back as stored.
     */
    fun provideAllCalendarItemsAndParsedRecurrenceSync(type: Int, typeOfDoc: String): List<VeltazaEvent> {
        if (testEmpty) return emptyList()
        val result = mutableListOf<VeltazaEvent>()
        val allItems = veltazaDatabase.veltazaEventDao().getAllCalendarItemsWithType(typeOfDoc)
        if (typeOfDoc == "Note") return allItems
        val timeFrame: Pair<Calendar, Calendar> = CalendarUtils.provideBigTimeFrame()


        if (type == 1) {
            for (event in allItems) {
                if (event.recurrence == null) {
                    // Both dates must be present and not the text "null" before they are parsed.
                    // Only an ended item is marked late, and lateOriginalTime keeps its real start
                    // for display.
                    if (!event.endDate.isNullOrEmpty() && event.endDate != "null" && !event.getStartDate().isNullOrEmpty() && event.getStartDate() != "null" && DateTimeUtils.beforeToday(event.endDate?.toLong())) {
                        event.isLate = true
                        event.lateOriginalTime = event.getStartDate()?.toLong() ?: 0L
                    }
                    result.add(event)
                } else {
                    // The expansion writes each visited slot's dates back onto event itself, so
                    // after this call the stored object no longer holds its original start and
                    // end. The list holds copies.
                    val list = parseVeltazaRecurrence(event, timeFrame.first, timeFrame.second)
                    if (list.size > 0) {
                        val startDate = list[0].getStartDate()
                        // list[0] is the earliest instance the expansion produced. If it does not
                        // start before today, the series is represented by that instance as is.
                        if (!DateTimeUtils.beforeToday(startDate?.toLong())) {
                            result.add(list[0])
                        } else {
                            var addedLate = false
                            list.forEachIndexed { index, ge ->
                                run {
                                    // Only the first qualifying instance in list order becomes the
                                    // late entry. For example, with instances ending three days
                                    // ago (status "2") and two days ago (status "1"), the second
                                    // one is copied onto today.
                                    if (!addedLate && DateTimeUtils.beforeToday(ge.endDate?.toLong()) && ge.status != "2") {
                                        result.add(generateLateEvent(ge))
                                        addedLate = true
                                    }
                                }
                            }
                        }
                    }
                    // Drops the references to the expanded copies once one of them has been taken.
                    list.clear()
                }
            }

            return result
        } else {
            // Only instances inside the big time frame are returned, followed by the dateless
            // items, which the windowed query cannot match.
            return loadVeltazaEvents(timeFrame.first, timeFrame.second) + allItems.filter { it.getStartDate() == "null" && it.endDate == "null" }
        }
    }

    /**
     * Device-calendar events for the period come first. The app's items are then converted to
     * Event24Me with the current user's id and the preferred first day of week, given calendar
     * fields when they belong to a regular group, dimmed when another group is being viewed,
     * optionally split per day, and finally everything is sorted.
     */
    private fun loadEventsForPeriodSync(startTime: Calendar, endTime: Calendar, forceSplit: Boolean, groupId: String?, ignoreAllDayOnSort: Boolean, ignoreSomeday: Boolean = false): MutableList<Event24Me> {
        val mode = CALENDAR_MODE.ALL
        val userSettings = userDataManager.provideUserSettings()
        val startTimestamp = System.currentTimeMillis()
        val accounts: List<CalendarAccount> = osCalendarManager.getCalendarAccounts()
        val events = mutableListOf<Event24Me>().also { it.addAll(osCalendarManager.getEvents(startTime, endTime, true, null, null)) }
        LoggingUtils.logDebug(TAG, "loadEventsForPeriod: loaded regular size ${events.size}")
        val veltaZaEvents = mutableListOf<VeltazaEvent>().also { it.addAll(loadVeltazaEvents(startTime, endTime, mode, ignoreSomeday, groupId)) }
        veltaZaEvents.forEach {
            val veltazaEvent24Me = DataConverterUtils.toRegularEvent(it, prefs.userId)
            veltazaEvent24Me.firstDayOfWeek = prefs.firstDay
            // Items of a regular (device-calendar backed) group take their calendar id, account
            // and read-only state from the group's device account, and are then shown as ordinary
            // events rather than special ones.
            if (it.isRegularGroup) {
                appendCalendarFields(veltazaEvent24Me, it.groupID, accounts, userSettings)
                veltazaEvent24Me.setSpecialEvent(false)
            }
            // Dimming applies only when a group is being viewed. Items with no group id are never
            // dimmed. For example, while viewing group "A", an item of group "B" is dimmed and an
            // item of "A" is not.
            veltazaEvent24Me.setDimmed(groupId != null && !TextUtils.isEmpty(it.groupID) && it.groupID != groupId)

            // With forceSplit, a multi-day item becomes one entry per day through
            // splitIntoDayEvents, so each day's list holds its own entry.
            if (forceSplit) {
                events.addAll(veltazaEvent24Me.splitIntoDayEvents())
            } else {
                events.add(veltazaEvent24Me)
            }
        }
        veltaZaEvents.clear()
        LoggingUtils.logDebug(TAG, "loadEventsForPeriod: events size ${events.size}")
        // The merged list is sorted once, after device events and app items have been joined.
        events.sortWith(provideCompositeComparator(ignoreAllDayOnSort))
        return events
    }

    /**
     * The Observable is cold, so the whole synchronous load runs again on eventExecutor for each
     * subscriber.
     */
    fun loadEventsForPeriod(startTime: Calendar, endTime: Calendar, forceSplit: Boolean, groupId: String?, ignoreAllDayOnSort: Boolean, ignoreSomeday: Boolean = false)
            : Observable<List<Event24Me>> {
        return Observable.fromCallable<List<Event24Me>> { loadEventsForPeriodSync(startTime, endTime, forceSplit, groupId, ignoreAllDayOnSort, ignoreSomeday) }
            .subscribeOn(Schedulers.from(eventExecutor))
    }

    /**
     * Descending on isAllDay puts all-day items (true) before timed ones (false), then orders by
     * start. For example, a timed 08:00 event follows an all-day item of the same day unless
     * ignoreAllDayOnSort orders purely by start.
     */
    private fun provideCompositeComparator(ignoreAllDayOnSort: Boolean): Comparator<Event24Me> =
        if (ignoreAllDayOnSort) compareBy { it.getStartTimeMillis() }
        else compareByDescending<Event24Me> { it.isAllDay() }.thenBy { it.getStartTimeMillis() }

    /**
     * Builds an iCalendar-style rule string from the item's recurrence. Units 1 to 4 map to DAILY,
     * WEEKLY, MONTHLY and YEARLY. Units 5 and 6 both map to WEEKLY, narrowed by a BYDAY list, and
     * any other unit appends no frequency value. A null recurrence gives an empty result.
     */
    fun parseVeltaZaRule(recurrence: Recurrence?): String {
        if (recurrence == null) return ""
        val rule = StringBuilder()
        val freq: String = ""

        rule.append("FREQ=").append(freq)

        // units: 1 daily, 2 weekly, 3 monthly, 4 yearly, 5 weekdays, 6 weekend days
        when (recurrence.unit) {
            1 -> rule.append("DAILY")

            2 -> rule.append("WEEKLY")

            3 -> rule.append("MONTHLY")

            4 -> rule.append("YEARLY")

            5 -> rule.append("WEEKLY")

            6 -> rule.append("WEEKLY")
        }

        rule.append(';')
        // UNTIL is added only when an end date is stored, so a series without one stays open-ended
        // in the rule.
        if (!recurrence.recurEndDate.isNullOrEmpty()) {
            RecurrenceUtils.appendUntil(rule, recurrence.recurEndDate!!.toLong())
        }
        // An interval of "0" is left out of the rule; any other stored value is written as is.
        if (recurrence.interval != "0") {
            rule.append("INTERVAL=").append(recurrence.interval).append(';')
        }

        if (recurrence.unit == 5 || recurrence.unit == 6) {
            rule.append("BYDAY=")

            if (recurrence.unit == 5) {
                rule.append("MO,TU,WE,TH,FR")
            } else if (recurrence.unit == 6) {
                // The weekend pair follows the first-day preference, as in the unit-6 stepping of
                // parseVeltazaRecurrence. Only firstDay values 1 and 2 choose a pair.
                if (prefs.firstDay == 1) {
                    rule.append("FR,SA")
                } else if (prefs.firstDay == 2) {
                    rule.append("SA,SU")
                }
            }
            rule.append(';')
        }

        return rule.toString()
    }

    /**
     * Throttles UI reloads through prefs.lastEventLoad: a call within 100 ms of the last accepted
     * one, in either direction, is dropped rather than queued. An accepted call loads the period
     * on eventExecutor, hands a changed list to CalendarManager, re-sorts it and posts it. The
     * mode parameter is not used in the load.
     */
    private fun loadEventsForPeriodForUI(startTime: Calendar, endTime: Calendar, forceSplit: Boolean, mode: CALENDAR_MODE, groupId: String?, ignoreAllDayOnSort: Boolean) {
        if (abs(System.currentTimeMillis() - prefs.lastEventLoad) > 100) {
            prefs.setLastEventLoad(System.currentTimeMillis())
            Observable.fromCallable {
                // The same ordering as provideCompositeComparator, applied again after
                // CalendarManager.loadEvents so the posted list is in display order.
                val comparator: Comparator<Event24Me> = if (!ignoreAllDayOnSort) compareByDescending<Event24Me> { it.isAllDay() }.thenBy { it.getStartTimeMillis() }
                else compareBy { it.getStartTimeMillis() }
                val events = loadEventsForPeriodSync(startTime, endTime, forceSplit, groupId, ignoreAllDayOnSort)
                events.forEach {
                    it.getStartDateTime()
                    it.getEndDateTime()
                }
                // The agenda's CalendarManager receives the list only when it differs from the
                // cache, so an unchanged reload leaves the agenda untouched as well.
                val manager = CalendarManager.getInstance(application)
                if (checkEventsChanged(events)) {
                    manager.loadEvents(events, Event24Me())
                    events.sortWith(comparator)
                    eventsLD.postValue(events)
                    LoggingUtils.logDebug(TAG, "events sent")
                }
                // fromCallable needs a non-null value to emit, so the callable ends with a
                // placeholder result that the subscriber ignores.
                0
            }.subscribeOn(Schedulers.from(eventExecutor))
                .subscribe({ }, { error ->
                    LoggingUtils.logErrorToFirebase(TAG, error, TAG)
                })
        }
    }

    /**
     * This updates eventsCache as a side effect: the cache is replaced only when a change is
     * reported, so an identical reload posts nothing. The first load is always posted, an empty one too.
     */
    private fun checkEventsChanged(event24Mes: List<Event24Me>): Boolean = synchronized(eventsCache) {
        if (event24Mes.size != eventsCache.size || eventsLD.value == null) {
            eventsCache.clear()
            eventsCache.addAll(event24Mes)
            return true
        } else {
            val changed = checkItemsChanged(event24Mes)
            if (changed) {
                eventsCache.clear()
                eventsCache.addAll(event24Mes)
            }
            return changed
        }
    }

    /**
     * The comparison is by position, so the same events in a different order count as a change.
     * For special events, type, status and notes are compared first. Then a deep diff with
     * hashCode as identity runs, ignoring weekReference and dayReference. Any exception, such as a
     * special event without veltazaEvent, counts as a change.
     */
    private fun checkItemsChanged(event24Mes: List<Event24Me>): Boolean {
        event24Mes.forEachIndexed { index, eve ->
            try {
                val eveToCheck = eventsCache[index]
                if (eveToCheck.isVeltazaEvent() && eve.isVeltazaEvent() && eveToCheck.type != eve.type) return true
                if (eveToCheck.isVeltazaEvent() && eve.isVeltazaEvent() && eveToCheck.status != eve.status) return true
                if (eveToCheck.isVeltazaEvent() && eve.isVeltazaEvent() && checkNotesChanged(VeltazaEvent(eveToCheck), VeltazaEvent(eve))) return true
                val mapDifference = GraphComparator.compare(eveToCheck, eve, GraphComparator.ID { it.hashCode() })
                val filtered = mapDifference.filter { it.fieldName != "weekReference" && it.fieldName != "dayReference" }
                if (filtered.isNotEmpty()) {
                    LoggingUtils.logDebug(TAG, "filtered: $filtered")
                    return true
                }
            } catch (error: Exception) {
                LoggingUtils.logError(error, TAG)
                return true
            }
        }
        return false
    }

    /**
     * Answers true when exactly one side has notes, when the counts differ, or when two notes with
     * the same item id have different statuses; two null lists count as unchanged. Notes are
     * matched by id rather than by position, so a reordered but otherwise equal list counts as
     * unchanged. Each note is compared against every other note.
     */
    fun checkNotesChanged(veltazaEvent: VeltazaEvent, eveToCheck: VeltazaEvent?): Boolean {
        if (veltazaEvent.notes != null && eveToCheck?.notes == null || veltazaEvent.notes == null && eveToCheck?.notes != null) return true
        if (veltazaEvent.notes == null && eveToCheck?.notes == null) return false
        val notesSizes = veltazaEvent.notes!!.size
        if (eveToCheck?.notes == null || notesSizes != eveToCheck.notes!!.size) {
            return true
        } else veltazaEvent.notes!!.forEach { eve ->
            eveToCheck.notes!!.forEach {

                if (eve.getItemIdOrNull() == it.getItemIdOrNull() && eve.status != it.status) return true
            }
        }
        return false
    }

    /**
     * Groups the events under the agenda key that DataConverterUtils.updateAgendaTime derives from
     * each start. The multimap keeps every event under a shared key, in input order.
     */
    private fun prepareEventsForAgenda(event24Mes: List<Event24Me>): Multimap<String, CalendarEvent> {
        LoggingUtils.logDebug(TAG, "loadCategorizedEvents: event24mes ${event24Mes.size}")
        val events = ArrayListMultimap.create<String, CalendarEvent>()
        event24Mes.forEach {
            events.put(DataConverterUtils.updateAgendaTime(it.getStartTimeMillis()), it)
        }
        return events
    }

    /**
     * Collects the app's own instances in the window. Non-repeating group events and tasks are
     * queried by period, and recurring items are read in full and expanded. Group events pass
     * through the visibility check, which also fills in their group data, and overdue tasks gain
     * late copies on today. Items with no group id are skipped in both passes.
     */
    fun loadVeltazaEvents(startTime: Calendar, endTime: Calendar, mode: CALENDAR_MODE = CALENDAR_MODE.ALL, ignoreSomeday: Boolean = false, currentGroup: String? = null): List<VeltazaEvent> {
        val events = mutableListOf<VeltazaEvent>()
        val startTs = System.currentTimeMillis()
        val dbNonRepeatableEvents = mutableListOf<VeltazaEvent>()
        val userSettings = userDataManager.provideUserSettings()
        LoggingUtils.logDebug(TAG, "start ${startTime.time} end ${endTime.time}")
        try {
            // One query per type. A failure is logged and the method continues with whatever was
            // already loaded, so a broken query yields fewer items rather than an error.
            listOf("GroupEvent", "Task").forEach { dbNonRepeatableEvents.addAll(veltazaDatabase.veltazaEventDao().getAllNonRepeatableVeltazaEventsForPeriod(startTime.timeInMillis, endTime.timeInMillis, it)) }
        } catch (e: Exception) {
            LoggingUtils.logErrorToFirebase(TAG, e, TAG)
        }

        dbNonRepeatableEvents.forEach {
            if (it.groupID != null) {
                // Gives zero-length group items a 30-minute span before they are converted and
                // drawn.
                fixTimeIfNeeded(it)
                if (it.type == "GroupEvent") {
                    // When the event was forwarded into the group currently being viewed, that
                    // group is looked up instead of its home group, so visibility and colours
                    // follow the viewed group.
                    val groupToSeek = if (it.supplementaryGroupsIDs != null && it.supplementaryGroupsIDs!!.isNotEmpty()
                            && currentGroup != null && it.supplementaryGroupsIDs!!.contains(currentGroup))
                        currentGroup else it.groupID

                    val group = groupsManager.seekInLocalCache(groupToSeek)
                    if (checkForShowingPossibilityAndAppendGroupData(it, mode, userSettings, group, currentGroup)) {
                        events.add(it)
                    } else {
                        LoggingUtils.logDebug(TAG, "problem with event $it")
                    }
                } else if (it.type == "Task") {
                    // Tasks without a start (someday tasks) are left out here. A task whose end
                    // has passed is added twice, as a late copy on today and as itself at its own
                    // date.
                    if (!it.getStartDate().isNullOrEmptyOrStringNull()) {
                        if (it.endDate.isNullOrEmptyOrStringNull()) {
                            // A task with a start but no end is logged and still added at its own
                            // date, without a late copy.
                            LoggingUtils.logError(IllegalAccessException("end date is null for $it"), TAG)
                        } else if (DateTimeUtils.beforeToday(it.endDate?.toLong())) {
                            it.lateOriginalTime = it.getStartDate()?.toLong() ?: System.currentTimeMillis()
                            val late = generateLateEvent(it)
                            events.add(late)
                            if (late.recurrence != null && events.contains(late)) events[events.indexOf(late)] = late
                        }
                        events.add(it)
                    }
                } else if (it.type == "Note") {
                    events.add(it)
                }
            }
        }

        LoggingUtils.logDebug(TAG, "loadVeltazaEvents: processed non repeat ${System.currentTimeMillis() - startTs}")
        // Every recurring item is read regardless of the window. parseVeltazaRecurrence then
        // limits the instances to the window's end or the series' end.
        val dbRepeatableEvents = ArrayList(veltazaDatabase.veltazaEventDao().getAllRepeatableVeltazaEvents())
        dbRepeatableEvents.forEach {
            if (it.groupID != null) {
                if (it.type == "GroupEvent") {
                    val groupToSeek = if (it.supplementaryGroupsIDs != null && it.supplementaryGroupsIDs!!.isNotEmpty()
                            && currentGroup != null && it.supplementaryGroupsIDs!!.contains(currentGroup))
                        currentGroup else it.groupID

                    val group = groupsManager.seekInLocalCache(groupToSeek)
                    if (checkForShowingPossibilityAndAppendGroupData(it, mode, userSettings, group, currentGroup)) {
                        val list = parseVeltazaRecurrence(it, startTime, endTime)
                        events.addAll(list)
                    }
                } else if (it.type == "Task") {
                    // The instances are walked from newest to oldest and all of them are added. If
                    // one starts today, no late copy is made. Otherwise the newest past-due
                    // instance with status "2" is found, and the instance after it becomes the
                    // late copy; with no such instance, the earliest one does.
                    val list = parseVeltazaRecurrence(it, startTime, endTime)
                    var late = 0
                    var lastIdentified = false
                    var currentDateIncluded = false
                    for (index in list.size - 1 downTo 0) {
                        events.add(list[index])
                        if (LocalDate.now() == LocalDate(list[index].getStartDate()?.toLong())) {
                            currentDateIncluded = true
                        } else if (!lastIdentified && !currentDateIncluded &&
                            DateTimeUtils.beforeToday(list[index].endDate?.toLong()) && list[index].status == "2") {
                            late = index
                            lastIdentified = true
                        }
                    }
                    if (!currentDateIncluded) {
                        if (lastIdentified) {
                            late += 1
                            // Clamped so that a series whose newest instance has status "2" points
                            // at that newest instance rather than past the end of the list.
                            if (late > list.lastIndex) late = list.lastIndex
                        }
                        if (list.size > 0) {
                            val lateInstance = generateLateEvent(list[late])
                            // The late copy is shown only when the chosen instance started today
                            // or earlier. For example, instances ending 3 and 2 days ago with
                            // status "2" on the older one select the 2-days-ago instance, which is
                            // copied onto today. If the chosen instance is still in the future, no
                            // late copy appears.
                            if (DateTimeUtils.beforeToday(lateInstance.lateOriginalTime)
                                || LocalDate.now() == LocalDate(lateInstance.lateOriginalTime)) {
                                events.add(lateInstance)
                            }
                        }
                    }
                    list.clear()
                }
            }
        }
        LoggingUtils.logDebug(TAG, "loadVeltazaEvents: processed repeat ${System.currentTimeMillis() - startTs}")

        return events
    }

    /**
     * This uses the same selection as the task branch of loadVeltazaEvents but returns the chosen
     * instance itself, not a late copy. An empty expansion makes list[late] throw.
     */
    fun provideFirstLateInstance(veltazaEvent: VeltazaEvent): VeltazaEvent {
        val timeFrame: Pair<Calendar, Calendar> = CalendarUtils.provideBigTimeFrame()
        // The expansion overwrites veltazaEvent's start and end with the last slot it visited.
        val list = parseVeltazaRecurrence(veltazaEvent, timeFrame.first, timeFrame.second)
        var late = 0
        var lastIdentified = false
        var currentDateIncluded = false
        for (index in list.size - 1 downTo 0) {
            if (LocalDate.now() == LocalDate(list[index].getStartDate()?.toLong())) {
                currentDateIncluded = true
            } else if (!lastIdentified && !currentDateIncluded &&
                DateTimeUtils.beforeToday(list[index].endDate?.toLong()) && list[index].status == "2") {
                late = index
                lastIdentified = true
            }
        }

        // Only when no instance falls on today is the index moved past the last instance with
        // status "2". With no instance at all, list[late] below throws.
        if (!currentDateIncluded) {
            if (lastIdentified) {
                late += 1
                if (late > list.lastIndex) late = list.lastIndex
            }
        }

        return list[late]
    }

    /**
     * The copy keeps the original's data but moves onto today as an all-day item lasting 1 ms. Its
     * real start goes into lateOriginalTime, or today's timestamp when it has none.
     */
    private fun generateLateEvent(original: VeltazaEvent): VeltazaEvent {
        val todayTs = provideTodayTimeStamp()
        val late = DataConverterUtils.copy(original)
        late.lateOriginalTime = original.getStartDate()?.toLong() ?: todayTs
        late.setStartDate(todayTs.toString())
        late.endDate = (todayTs + 1L).toString()
        late.allDay = "1"
        late.isLate = true
        return late

    }

    /**
     * Returns the first timestamp taken on the current day, replacing it once
     * DateTimeUtils.isSameDay reports a different day. For example, a call at 09:00 and another at
     * 15:00 both return the 09:00 value, and the first call after midnight takes a new one.
     */
    private fun provideTodayTimeStamp(): Long {
        if (!DateTimeUtils.isSameDay(todayTimeStamp, System.currentTimeMillis())) todayTimeStamp = System.currentTimeMillis()
        return todayTimeStamp
    }

    /**
     * Builds the single "N someday tasks" row with a fixed local id of -1000 and the start, end
     * and rank stored in prefs, and adds it to the list inside apply. When that stored end has
     * passed, a late copy flagged as someday is appended after it.
     */
    fun makeSomedayTask(numSomeday: Int, veltazaEvents: MutableList<VeltazaEvent>) {
        val someday = VeltazaEvent().apply {
            localId = -1000L
            setStartDate(prefs.somedayStart)
            endDate = prefs.somedayEnd
            text = application.getString(R.string.someday_tasks, numSomeday)
            isSomeday = true
            numOfSomedayTasks = numSomeday
            rank = prefs.somedayStart
            allDay = "1"
            type = "Task"
            taskType = "1"
            status = "1"
            veltazaEvents.add(this)

            if (DateTimeUtils.beforeToday(endDate?.toLong())) {
                val late = generateLateEvent(this)
                late.isSomeday = true
                veltazaEvents.add(late)
            }
        }
    }

    /**
     * A group item whose start equals its end gets a 30-minute span, so it can be drawn with a
     * height. Dates that fail to parse are left untouched and the error is ignored.
     */
    private fun fixTimeIfNeeded(ge: VeltazaEvent) {
        try {
            val startDate = ge.getStartDate()?.toLong()
            val endDate = ge.endDate?.toLong()
            if (startDate != null && endDate != null && startDate == endDate) {
                ge.endDate = (endDate + TimeUnit.MINUTES.toMillis(30)).toString()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Besides deciding visibility, this writes the group photo, colour, name and calendar fields
     * onto veltazaEvent. It returns false when the group cannot be found in the cache, in groupID
     * or in any supplementary group, or when the lookup throws.
     */
    fun checkForShowingPossibilityAndAppendGroupData(veltazaEvent: VeltazaEvent, mode: CALENDAR_MODE, userSettings: UserSettings?, initialEventGroup: Group?, currentGroup: String? = null): Boolean {
        var eventGroup: Group? = initialEventGroup
        if (veltazaEvent.supplementaryGroupsIDs != null && veltazaEvent.supplementaryGroupsIDs!!.isNotEmpty()) {
            LoggingUtils.logDebug(TAG, "forwarded event $veltazaEvent")
            LoggingUtils.logDebug(TAG, "group $initialEventGroup")
            LoggingUtils.logDebug(TAG, "current group $currentGroup")
        }
        // The settings checks run only in the all-calendars mode, with settings present and a
        // group that the caller passed in. A group found only through the database lookup below
        // skips them.
        if (mode == CALENDAR_MODE.ALL && userSettings != null && eventGroup != null) {
            // A group whose status is "2" in the user's settings hides its items everywhere except
            // in the view of the item's own home group.
            if (userSettings.getGroupsSettingsHashMap().containsKey(eventGroup.id) && userSettings.getGroupsSettingsHashMap()[eventGroup.id]?.groupStatus != null && userSettings.getGroupsSettingsHashMap()[eventGroup.id]?.groupStatus == "2") {
                if (currentGroup == null || veltazaEvent.groupID != currentGroup) return false
            }

            // With showOnAllCalendars "0", the item is hidden in the combined view. It shows in a
            // group view when that group is its home group, or when the item names supplementary
            // groups that include the viewed one.
            if (userSettings.getGroupsSettingsHashMap().containsKey(eventGroup.id) && userSettings.getGroupsSettingsHashMap()[eventGroup.id]?.showOnAllCalendars != null && userSettings.getGroupsSettingsHashMap()[eventGroup.id]?.showOnAllCalendars == "0") {
                if (currentGroup == null) return false else if (veltazaEvent.groupID != currentGroup && veltazaEvent.supplementaryGroupsIDs != null && !veltazaEvent.supplementaryGroupsIDs!!.contains(currentGroup)) return false
            }
        }

        // Falls back to the database, first by the home group id and then by each supplementary id
        // in order, stopping at the first group found.
        if (eventGroup == null) {
            try {
                eventGroup = if (veltazaEvent.groupID != null) veltazaDatabase.groupDao().getGroupByServerIdSync(veltazaEvent.groupID!!) else null
                if (eventGroup == null && veltazaEvent.supplementaryGroupsIDs != null && veltazaEvent.supplementaryGroupsIDs!!.isNotEmpty()) {
                    for (suppGroupId in veltazaEvent.supplementaryGroupsIDs!!) {
                        eventGroup = veltazaDatabase.groupDao().getGroupByServerIdSync(suppGroupId)
                        if (eventGroup != null) break
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "error while getting group ${Log.getStackTraceString(e)}")
                return false
            }
            if (eventGroup == null) return false
        }

        veltazaEvent.groupPhoto = eventGroup.photo
        veltazaEvent.groupErrorPhoto = groupsManager.getErrorPic(eventGroup)
        try {
            // The user's colour for the group takes precedence. The group's own colour is used
            // when there is none or the lookup throws.
            var color = userDataManager.getColorForGroup(eventGroup.id, userSettings)
            if (color == null) color = eventGroup.groupColor
            veltazaEvent.groupColor = color
        } catch (e: Exception) {
            LoggingUtils.logError(e, TAG)
            veltazaEvent.groupColor = eventGroup.groupColor
        }
        veltazaEvent.groupName = eventGroup.name
        // The flags set here decide, in loadEventsForPeriodSync, whether the item is given
        // device-calendar fields.
        veltazaEvent.isRegularGroup = eventGroup.regularCalendarId.notNullNotEmptyNotStringNull()
        veltazaEvent.localCalendarId = eventGroup.localCalendarId ?: 0
        //if event was just created and wasn't sent to server yet
        if (veltazaEvent.serverId.isNullOrEmpty()) return true

        //incoming event doesn't have participant status yet
        if (veltazaEvent.participantStatus == null) {
            LoggingUtils.logDebug(TAG, "participant status null")
            return false
        }
        // The current user's own entry in the participant map. A missing entry does not hide the
        // item by itself; the membership check below decides.
        val currentUserStatus = veltazaEvent.participantStatus!![prefs.userId]
        //the current user declined the event
        if (currentUserStatus?.confirmStatus != null && currentUserStatus.confirmStatus == "3") {
            LoggingUtils.logDebug(TAG, "currentuser status null")
            return false
        }
        if (eventGroup.participants != null && eventGroup.participants!!.containsKey(prefs.userId))
            return true
        //the current user is not a participant of the group
        return false
    }

    /**
     * Expands a recurring item into copies, one per slot, from the first instance time until the
     * series' end date, or the window's end when there is none, plus one day. The item's duration
     * is kept for every copy, exclusions drop or re-status slots, reminder alert times follow each
     * slot, and any exception yields an empty list. Each visited slot's dates are written onto ge
     * before it is copied, so ge ends holding the last slot.
     */
    fun parseVeltazaRecurrence(ge: VeltazaEvent, timeFrameStart: Calendar, timeFrameEnd: Calendar): ArrayList<VeltazaEvent> {
        try {
            val events = ArrayList<VeltazaEvent>()
            if (ge.getStartDate().isNullOrEmptyOrStringNull()) return events
            var start: DateTime = ge.getStartDate()!!.toLong().let { DateTime(it) }
            val timeStamp = findFirstInstanceTime(ge, timeFrameStart)
            // The first instance time is floored to a whole hour and then set to the series' own
            // hour and minute with zero seconds. For example, a first-instance time of 10:37:20 on
            // a day, for a series starting at 08:15, gives 08:15:00 on that day.
            val hourTs = timeStamp - (timeStamp % TimeUnit.HOURS.toMillis(1))
            var begining: DateTime = hourTs.let { DateTime(it).withHourOfDay(start.hourOfDay).withMinuteOfHour(start.minuteOfHour).withSecondOfMinute(0).withMillisOfSecond(0) }
            // One day is added to the end so that a slot falling on the series' end date is still
            // produced. For example, an end date at 00:00 of a day lets an 08:15 slot on that day
            // run.
            val end: DateTime = (ge.recurrence?.recurEndDate?.takeIf { !it.isNullOrEmpty() }?.toLong() ?: timeFrameEnd.timeInMillis)
                .let { DateTime(it).withSecondOfMinute(0).withMillisOfSecond(0).plusDays(1) }
            // The duration of the stored item, added to every slot's start. A missing end throws
            // and is caught below, giving an empty list.
            val timeDiff = (ge.endDate!!.toLong() - ge.getStartDate()!!.toLong())
            var instanceEnd = (begining.millis + timeDiff).let { DateTime(it) }
            if (begining.millis == -1L) return events

            while (begining.isBefore(end.millis)) {
                ge.setStartDate(begining.millis.toString())
                ge.endDate = instanceEnd.millis.toString()
                var excluded = false
                var status: String? = null
                val exclusions = ge.recurrence?.exclusion
                if (exclusions != null) {
                    // Exclusions are keyed by the start-of-day millis of the slot in the default
                    // zone, which matches the keys built in toVeltazaEvent from each exception's
                    // date. exStatus "3" drops the slot. Any other exStatus is only carried onto
                    // the instance when the instance is "1" and the exception is "2".
                    val currentTimestamp = begining.withTimeAtStartOfDay().millis
                    val foundException = exclusions[currentTimestamp]
                    if (foundException != null) {
                        if (foundException.exStatus == "3") {
                            excluded = true
                        } else {
                            status = foundException.exStatus
                        }
                    }
                }

                if (!excluded) {
                    val reminders = ge.reminders
                    if (reminders != null) {
                        if (reminders.size > 0) {
                            for (reminder in reminders) {
                                // Each reminder's alert time is the slot's start minus its offset
                                // in seconds. For example, an offset of 900 puts the alert 15
                                // minutes before that slot. The reminder objects are updated in
                                // place before the copy is taken.
                                reminder.alertTime = (ge.getStartDate()!!.toLong() - TimeUnit.SECONDS.toMillis(reminder.offset.toLong())).toString()
                            }
                        }
                    }
                    // The copy captures the dates and alert times set above, so later slots do not
                    // change instances already added.
                    val instance = DataConverterUtils.copy(ge)

                    // A slot exception changes the status only from "1" to "2". Other combinations
                    // keep the series' status.
                    if (instance.status == "1" && status?.equals("2") == true)
                        instance.status = status

                    events.add(instance)
                }

                // An absent, empty or "1" interval steps by one unit. Any other value is parsed as
                // an integer.
                val interval = if (!ge.recurrence?.interval.isNullOrEmptyOrStringNull()) {
                    if (ge.recurrence?.interval != "1") {
                        ge.recurrence!!.interval?.toInt() ?: 0
                    } else
                        1
                } else
                    1
                when (ge.recurrence?.unit) {
                    // Unit 0 yields a single instance and stops.
                    0 -> break
                    1 -> {
                        begining = begining.plusDays(interval)
                        instanceEnd = instanceEnd.plusDays(interval)
                    }
                    2 -> {
                        begining = begining.plusWeeks(interval)
                        instanceEnd = instanceEnd.plusWeeks(interval)
                    }
                    3 -> {
                        begining = begining.plusMonths(interval)
                        instanceEnd = instanceEnd.plusMonths(interval)
                    }
                    4 -> {
                        begining = begining.plusYears(interval)
                        instanceEnd = instanceEnd.plusYears(interval)
                    }
                    // Unit 5 steps over the weekend of the user's week: with firstDay 2, Friday
                    // moves 3 days to Monday; with firstDay 1, Thursday moves 3 days to Sunday.
                    // Every other day moves by 1.
                    5 -> {
                        // step over the weekend to the next weekday
                        val nextTweaks = when (prefs.firstDay) {
                            2 -> if (begining.dayOfWeek().get() == DateTimeConstants.FRIDAY) 3 else 1
                            1 -> if (begining.dayOfWeek().get() == DateTimeConstants.THURSDAY) 3 else 1
                            else -> 1
                        }
                        begining = begining.plusDays(nextTweaks)
                        instanceEnd = instanceEnd.plusDays(nextTweaks)
                    }
                    // With firstDayOfWeek 2, every step lands on Saturday or Sunday: Monday +5
                    // gives Saturday, Saturday +1 gives Sunday, Sunday +6 gives Saturday. With 1,
                    // it lands on Friday or Saturday: Monday +4 gives Friday, Saturday +6 gives
                    // Friday, Sunday +5 gives Friday. These are the same day pairs that
                    // parseVeltaZaRule writes into BYDAY.
                    6 -> {
                        // step to the next weekend day
                        val nextTweaks = when (prefs.firstDay) {
                            2 -> {
                                when (begining.dayOfWeek().get()) {
                                    DateTimeConstants.MONDAY -> 5
                                    DateTimeConstants.TUESDAY -> 4
                                    DateTimeConstants.WEDNESDAY -> 3
                                    DateTimeConstants.THURSDAY -> 2
                                    DateTimeConstants.FRIDAY -> 1
                                    DateTimeConstants.SATURDAY -> 1
                                    DateTimeConstants.SUNDAY -> 6
                                    else -> 1
                                }
                            }
                            1 -> {
                                when (begining.dayOfWeek().get()) {
                                    DateTimeConstants.MONDAY -> 4
                                    DateTimeConstants.TUESDAY -> 3
                                    DateTimeConstants.WEDNESDAY -> 2
                                    DateTimeConstants.SATURDAY -> 6
                                    DateTimeConstants.SUNDAY -> 5
                                    else -> 1
                                }
                            }
                            else -> 1
                        }
                        begining = begining.plusDays(nextTweaks)
                        instanceEnd = instanceEnd.plusDays(nextTweaks)
                    }
                }
            }

            return events
        } catch (e: Exception) {
            LoggingUtils.logError(e, TAG)
            LoggingUtils.logDebug(TAG, "problematic event $ge")
            return ArrayList()
        }
    }

    /**
     * Returns the item's stored start whenever it differs from the frame start, so the expansion
     * begins at the series' first occurrence, however far before the frame that is. Only when the
     * two are exactly equal is the unit consulted: units 1 to 4 then return that same value, and
     * unit 0 or any other unit returns -1. A missing start also gives -1.
     */
    private fun findFirstInstanceTime(ge: VeltazaEvent, timeFrameStart: Calendar): Long {
        if (ge.getStartDate().isNullOrEmptyOrStringNull()) return -1L

        var start: DateTime = ge.getStartDate()!!.toLong().let { DateTime(it) }
        val currentDate: DateTime = timeFrameStart.timeInMillis.let { DateTime(it) }
        var ts: Long = start.millis

        if (ts != timeFrameStart.timeInMillis) return ts
        when (ge.recurrence?.unit) {
            0 -> return -1L
            1 -> if (ts < timeFrameStart.timeInMillis) return timeFrameStart.timeInMillis
            2 -> {
                while (start.isBefore(currentDate)) {
                    start = start.plusWeeks(1)
                }
                return start.millis
            }
            3 -> {
                while (start.isBefore(currentDate)) {
                    start = start.plusMonths(1)
                }
                return start.millis
            }
            4 -> {
                while (start.isBefore(currentDate)) {
                    start = start.plusYears(1)
                }
                return start.millis
            }
        }
        return -1L
    }

    /**
     * The item is marked special when the default calendar is named "Veltaza" or isVeltaZa is
     * set. Calendar fields then come from groupId, or from the default shared calendar when
     * groupId is null.
     */
    fun createEvent(time: Calendar, isPending: Boolean, isVeltaZa: Boolean, groupId: String?): Observable<Event24Me> {
        return Observable.fromCallable {
            LoggingUtils.logDebug(TAG, "creating special? $isVeltaZa")
            val calendar: CalendarAccount = osCalendarManager.defaultCalendar
            // Special items are created with colour 0. appendCalendarFields below sets the colour
            // when a group matches.
            val result = Event24Me(DateTime(time.timeInMillis), calendar.accName, calendar.calendarId, isPending,
                prefs.defaultReminder, if (isVeltaZa) 0 else calendar.color,
                application, calendar.accType, false).apply {
                setCalendarDisplayName(calendar.displayName)
                if (calendar.displayName == "Veltaza" || isVeltaZa) {
                    setSpecialEvent(true)
                    type = "GroupEvent"
                }
            }

            val accounts: List<CalendarAccount> = osCalendarManager.getCalendarAccounts()
            // Without a group id, the default shared email is used as the key for the group cache
            // lookup. When no cached group matches, appendCalendarFields clears the special flag
            // set just above.
            appendCalendarFields(result, groupId
                ?: prefs.defaultSharedEmail, accounts, userDataManager.provideUserSettings())
            return@fromCallable result
        }.subscribeOn(Schedulers.from(eventExecutor))
    }

    /**
     * Creates a new unsaved task or note at time, or at the current time for a dateless task. The
     * default reminder is chosen by docType: tasks use the task reminder, and anything else uses
     * the note reminder. A given label becomes the item's only label.
     */
    fun createTask(time: Calendar?, isPending: Boolean, label: Label?, docType: String): Observable<Event24Me> {
        return Observable.fromCallable {
            val calendar = osCalendarManager.defaultCalendar
            val result = Event24Me(DateTime(time?.timeInMillis ?: System.currentTimeMillis()), calendar.accName, calendar.calendarId, isPending,
                if (docType == "Task") prefs.defaultTaskReminder else prefs.defaultNoteReminder,
                calendar.color, application, calendar.accType, false).apply {
                setCalendarDisplayName(calendar.displayName)
                type = docType
                taskType = "1"
                veltazaEvent.type = docType // the detail screen keeps the item's type on its row
                veltazaEvent.taskType = "1"
                setSpecialEvent(true)
                setSomeday(time == null) // no time: a dateless (someday) task
                if (docType == "Note") {
                    // all-day, so kept at UTC midnight of its local day, as the detail screen's all-day switch keeps it
                    setAllDay("1")
                    setStartMillis(LocalDate(getStartMillis()).toDateTimeAtStartOfDay(DateTimeZone.UTC).millis)
                    setEndMillis(getStartMillis())
                }
                label?.let {
                    setLabels(ArrayList<SimpleLabel>().apply {
                        add(SimpleLabel(it.getLabelId()))
                    })
                }
            }

            return@fromCallable result
        }.subscribeOn(Schedulers.from(eventExecutor))
    }


    /**
     * Finds the group in groupsManager's in-memory cache. When the user has settings for it, their
     * colour is written into that cached Group object itself, so later readers of the cache see
     * the user's colour. The event takes that colour, or the default colour when parsing fails,
     * together with the group's name, id and special flag. When the group's local calendar matches
     * a device account, the event moves onto that calendar and stops being special.
     */
    private fun appendCalendarFields(eve: Event24Me, groupId: String?, accounts: List<CalendarAccount>, userSettings: UserSettings?) {
        val group = groupsManager.groupsCache.firstOrNull { it.id == groupId }

        if (userSettings != null && group != null && userSettings.getGroupsSettingsHashMap().containsKey(group.id)) {
            group.groupColor = userSettings.getGroupsSettingsHashMap()[group.id]?.groupColor
        }

        if (group != null) {
            try {
                eve.setColor(Color.parseColor(group.groupColor))
            } catch (e: Exception) {
                eve.setColor(Const.defaultEventColor)
            }

            eve.setSpecialEvent(true)
            if (!eve.isVeltazaItem()) eve.type = "GroupEvent"
            eve.setGroupColor(group.groupColor)
            accounts.firstOrNull { it.calendarId == group.localCalendarId?.toLong() }?.let { acc ->
                eve.setCalendarId(group.localCalendarId!!.toLong())
                eve.setAccountEmail(acc.accName)
                eve.setAccType(acc.accType)
                eve.setAccName(acc.accName)
                // Accounts with an access level of 200 or below make the event read-only. A null
                // access level throws here.
                eve.setReadOnly(acc.accessLevel!! <= 200)
                eve.setSpecialEvent(false)
            }
            eve.setGroupName(group.name)
            eve.setGroupID(groupId)
        } else {
            eve.setSpecialEvent(false)
        }
    }

    /**
     * Maps the stored state to the next sync state without writing it: UPLOADING and NEED_RETRY
     * become NEED_RETRY, any other state becomes NEED_TO_SYNC, and a missing row also gives
     * NEED_TO_SYNC.
     */
    fun getEventStatusForSync(eveId: Long): Int =
        try {
            val currentEvent = veltazaDatabase.veltazaEventDao().getEventById(eveId).blockingGet()
            when (currentEvent.syncState) {
                Const.STATES.UPLOADING.ordinal -> Const.STATES.NEED_RETRY.ordinal
                Const.STATES.NEED_RETRY.ordinal -> Const.STATES.NEED_RETRY.ordinal
                else -> Const.STATES.NEED_TO_SYNC.ordinal
            }
        } catch (e: EmptyResultSetException) {
            Const.STATES.NEED_TO_SYNC.ordinal
        }

    /**
     * Applies the same mapping as getEventStatusForSync and writes it, returning the number of
     * rows updated. Unlike that method, a missing row makes blockingGet throw here.
     */
    fun updateVeltazaSyncState(eveId: Long): Int {
        val currentEvent = veltazaDatabase.veltazaEventDao().getEventById(eveId).blockingGet()
        LoggingUtils.logDebug(TAG, "updateVeltazaSyncState: old state ${currentEvent.syncState}")
        val syncState = when (currentEvent.syncState) {
            Const.STATES.UPLOADING.ordinal -> Const.STATES.NEED_RETRY.ordinal
            Const.STATES.NEED_RETRY.ordinal -> Const.STATES.NEED_RETRY.ordinal
            else -> Const.STATES.NEED_TO_SYNC.ordinal
        }

        currentEvent.syncState = syncState
        val updRecords = veltazaDatabase.veltazaEventDao().updateSyncState(currentEvent.localId, syncState)
        LoggingUtils.logDebug(TAG, "updateVeltazaSyncState: updated state ${currentEvent.syncState}")
        return updRecords
    }

    /**
     * Writes the event through upsertVeltazaEvent instead of removing a row, so whatever state the
     * caller set on it is what gets stored and synced. Then, on the main thread, it asks for a
     * server sync when needUpdateServer is set and reloads the calendar. A failure is only logged.
     */
    fun deleteVeltazaEvent(veltazaEvent: VeltazaEvent, withSound: Boolean = true, needUpdateServer: Boolean = true) {
        LoggingUtils.logDebug(TAG, "deleteVeltazaEvent: before delete $veltazaEvent")
        Observable.fromCallable { upsertVeltazaEvent(veltazaEvent) }
            .subscribeOn(Schedulers.from(eventExecutor))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (needUpdateServer) SynchronizationManager.sendToServerIfNeeded(application)
                reload(null, this)
            }, { e -> Log.e(TAG, "error while delete veltaza event ${Log.getStackTraceString(e)}") })
    }

    /**
     * Updates the row that has the same server id, reusing its local id. If there is no server id,
     * no such row, or any failure along this path, the event is inserted instead. Only an insert
     * whose participant map lacks the current user gets participantStatusToSync ("9"). Widgets are
     * refreshed on both paths, and the local id is returned.
     */
    private fun upsertVeltazaEvent(veltazaEvent: VeltazaEvent): Long =
        try {
            val existing = veltazaDatabase.veltazaEventDao().getEventByServerId(veltazaEvent.serverId!!).blockingGet()
            veltazaEvent.localId = existing.localId
            LoggingUtils.logDebug(TAG, "upsertVeltazaEvent: existing $existing")
            veltazaDatabase.veltazaEventDao().update(veltazaEvent)
            widgetManager.updateAllWidgets()
            LoggingUtils.logDebug(TAG, "upsertVeltazaEvent: added $veltazaEvent")
            veltazaEvent.localId
        } catch (e: Exception) {
            if (veltazaEvent.participantStatus != null && !veltazaEvent.participantStatus!!.containsKey(prefs.userId)) {
                veltazaEvent.participantStatusToSync = ParticipantStatus("9", null)
            }
            widgetManager.updateAllWidgets()
            veltazaEvent.localId = veltazaDatabase.veltazaEventDao().addEntity(veltazaEvent)
            LoggingUtils.logDebug(TAG, "updated groupcalevent $veltazaEvent")
            veltazaEvent.localId
        }

    fun updateEventParticipantStatus(updateParticipantStatusItems: List<UpdateParticipantStatusItem>): Observable<List<VeltazaEvent>> {
        val body = UpdateParticipantStatusBody(updateParticipantStatusItems)
        return restService.updateParticipantStatus(body).flatMap { response ->
            LoggingUtils.logDebug(TAG, "updateEventParticipantStatus: r $response")
            val events = mutableListOf<VeltazaEvent>()

            // Each returned document replaces the local copy: its pending participant status is
            // cleared, and its reminders are taken from the stored row, or the default when there
            // is none, before the upsert.
            response.values.forEach { doc ->
                toVeltazaEvent(doc).also { event ->
                    event.participantStatusToSync = null
                    setReminders(event)
                    val updated = upsertVeltazaEvent(event)
                    events.add(event)
                    LoggingUtils.logDebug(TAG, "updateEventParticipantStatus: updated locally $updated")
                }
            }
            Observable.just(events)
        }
    }

    /**
     * Writes the pending participant status, re-reads the row and sets the current user's confirm
     * status on it, then stores it and reloads the calendar. Any answer other than "3" bumps the
     * group's last-change time. A "3" instead posts a sticky RefreshGroups and sets the group's
     * last message, and failures in that part are only logged.
     */
    fun setSyncParticipantStatus(participantStatus: ParticipantStatus, serverId: String): Observable<VeltazaEvent> {
        return Observable.fromCallable { veltazaDatabase.veltazaEventDao().setSyncParticipantStatus(participantStatus, serverId) }
            .subscribeOn(Schedulers.from(eventExecutor))
            .switchMap {
                Observable.just(getEventByServerIdSync(serverId))
            }.map {
                it.participantStatus?.get(prefs.userId)?.confirmStatus = participantStatus.confirmStatus
                veltazaDatabase.veltazaEventDao().update(it)
                LoggingUtils.logDebug(TAG, "setSyncParticipantStatus: veltaza event after sync update $it")
                if (participantStatus.confirmStatus != "3") it.groupID?.let { groupID -> veltazaDatabase.groupDao().updateLastChange(groupID, System.currentTimeMillis()) }
                try {
                    if (participantStatus.confirmStatus == "3") {
                        val veltazaEvent = getEventByServerIdSync(serverId)
                        val group = groupsManager.getGroupByIdSync(veltazaEvent.groupID)!!
                        EventBus.getDefault().postSticky(RefreshGroups())
                        groupsManager.updateGroupLastMessage(group.localId, application.getString(R.string.you_declined_event, groupsManager.generateEventText(veltazaEvent)))
                    }
                } catch (e: Exception) {
                    LoggingUtils.logError(e, TAG)
                }
                reload(null, this)
                it
            }
    }

    /**
     * Throws when no row has this server id. setReminders relies on that to fall back to a default
     * reminder.
     */
    fun getEventByServerIdSync(serverId: String): VeltazaEvent {
        return veltazaDatabase.veltazaEventDao().getEventByServerIdSync(serverId)!!
    }

    /**
     * The participants of the stored event with this server id who have not answered it yet
     * (confirmation status "1" or none), the asking user left out; null when no such event is stored.
     */
    fun getRequesties(userId: String?, eventServerId: String?): List<String>? {
        // A missing server id or a missing row gives null. An event with no participant map gives
        // an empty list.
        val event = eventServerId?.let { veltazaDatabase.veltazaEventDao().getEventByServerIdSync(it) } ?: return null
        return event.participantStatus.orEmpty()
            .filter { (participantId, status) -> participantId != userId && (status.confirmStatus.isNullOrEmpty() || status.confirmStatus == "1") }
            .keys.toList()
    }

    fun getEventByUidSync(uid: String): VeltazaEvent? {
        return veltazaDatabase.veltazaEventDao().getEventByUidSync(uid)
    }

    /**
     * Items that are not the app's own, and items not yet sent to the server, get the not-sent
     * icon. Any aggregated confirmation gives the blue double tick. Otherwise a delivery status of
     * 9 or more gives two ticks, and a lower, missing or non-numeric one gives one tick. For
     * example, "9" gives two ticks and "5" gives one.
     */
    fun provideStatusPic(event24Me: Event24Me): Bitmap {
        event24Me.takeIf { it.isVeltazaItem() }?.let {
            if (TextUtils.isEmpty(it.serverId)) {
                return statusNotSend
            } else {
                if (it.getAggregatedConfirmationStatus() != null && it.getAggregatedConfirmationStatus()!!.isNotEmpty()) {
                    return threeCheck
                } else {
                    if (it.getAggregatedDeliveryStatus() != null) {
                        try {
                            return if ((it.getAggregatedDeliveryStatus()?.toInt() ?: 0) >= "9".toInt()) {
                                twoCheck
                            } else {
                                oneCheck
                            }
                        } catch (e: Exception) {
                            LoggingUtils.logError(e, TAG)
                        }
                    }
                    return oneCheck
                }
            }
        }
        return statusNotSend
    }

    fun getEventByIdSync(eveId: Long): VeltazaEvent? = veltazaDatabase.veltazaEventDao().getEventByIdSync(eveId)

    /**
     * Adds the group's colour from the group row. A missing group id, a missing group or any error
     * is logged, and the stored colour is kept.
     */
    fun getEventById(eveId: Long): Single<VeltazaEvent> =
        veltazaDatabase.veltazaEventDao().getEventById(eveId)
            .subscribeOn(Schedulers.from(eventExecutor))
            .map {
                try {
                    it.groupColor = veltazaDatabase.groupDao().getGroupByServerIdSingle(it.groupID!!)!!.blockingGet().groupColor
                } catch (e: Exception) {
                    Log.e(TAG, "error when append group color ${Log.getStackTraceString(e)}")
                }
                it
            }

    /**
     * Emits the number of rows whose sync state was set to FAILED.
     */
    fun markEventAsFailed(localId: Long): Single<Int> {
        return Single.fromCallable { veltazaDatabase.veltazaEventDao().setSyncStatus(localId, Const.STATES.FAILED.ordinal) }
            .subscribeOn(Schedulers.from(eventExecutor))
    }

    /**
     * Fetches one item from the server, keeps the local reminders (or sets a default one), upserts
     * it and emits it with its local id set.
     */
    fun getEventFromServer(serverId: String): Observable<VeltazaEvent> {
        return restService.getTask(serverId)
            .subscribeOn(Schedulers.from(eventExecutor))
            .flatMap { doc ->
                val task = toVeltazaEvent(doc)
                setReminders(task)
                task.localId = upsertVeltazaEvent(task)
                return@flatMap Observable.just(task)
            }
    }

    /**
     * For a group, the answer comes from groupsManager. Without one, adding is allowed when at
     * least one device calendar account name contains "@".
     */
    fun canAddEvents(groupId: String?): Observable<Boolean> {
        return Observable.fromCallable {
            val result = if (!TextUtils.isEmpty(groupId)) groupsManager.checkAddEventsToGroupPossibility(groupId)
            else {
                val accounts = osCalendarManager.getCalendarAccounts()
                (accounts != null && accounts.isNotEmpty() && accounts.any { it.accName?.contains("@") == true })
            }
            LoggingUtils.logDebug(TAG, "canAddEvents: can? $result")
            return@fromCallable result
        }.subscribeOn(Schedulers.from(eventExecutor))
    }

    /**
     * The title is the name, or the no-title string, struck through when the attendee status is 2.
     * For timed events with a location, and only when the title is not placed below a picture, the
     * location follows on a new line or after a space. It is drawn in a light typeface and, in the
     * light theme only, coloured: grey for tasks and notes, white otherwise.
     */
    fun buildEventTitle(event: Event24Me, context: Context, moveLocation: Boolean, isLowerThanPicture: Boolean): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(provideEventName(event, context))
        val attendeeStatus = event.getAttendeeStatus()
        // attendee declined
        if (attendeeStatus == 2) {
            spannableStringBuilder.setSpan(StrikethroughSpan(), 0, spannableStringBuilder.length,
                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        if (!isLowerThanPicture)
            if (!event.isAllDay() && !TextUtils.isEmpty(event.getLocationString())) {
                val eventLocationSpan: Int
                spannableStringBuilder.append(if (moveLocation) "\n" else " ")
                eventLocationSpan = spannableStringBuilder.length
                spannableStringBuilder.append(event.getLocationString())

                if (!prefs.isDarkTheme) {
                    val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context,
                        if (event.isTask || event.isNote) R.color.very_dark_grey
                        else android.R.color.white))
                    spannableStringBuilder.setSpan(foregroundColorSpan, eventLocationSpan,
                        eventLocationSpan + (event.getLocationString()?.length ?: 0),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                val modernTypeSpan = TypefaceSpan("sans-serif-light")
                spannableStringBuilder.setSpan(modernTypeSpan, eventLocationSpan,
                    eventLocationSpan + (event.getLocationString()?.length ?: 0),
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        return spannableStringBuilder
    }

    /**
     * With withPic, three colon placeholders (four for a late item) precede the name. The span at
     * index 0 draws the type icon, the one at 2 draws the clock when late, and the placeholders
     * from 1 on are made transparent and 12 px. For example, a late task "Pay" becomes "::::Pay",
     * with the icon at 0 and the clock at 2.
     */
    fun build24meTitle(name: String, event: Event24Me, context: Context, withPic: Boolean): SpannableStringBuilder {
        val isLate = event.isLate()
        val firstPart = if (!withPic) ""
        else  if (isLate) "::::" else ":::"
        val spannableStringBuilder = SpannableStringBuilder(firstPart)
        spannableStringBuilder.append(name)

        spannableStringBuilder.setSpan(TypefaceSpan("sans-serif"), 1, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (event.isTask || event.isNote) {
            // A task or note with status "2" is greyed and struck through. Otherwise priority "2"
            // turns it red, and any other priority leaves it dark grey. Spans start after the icon
            // placeholder when there is one.
            if (!TextUtils.isEmpty(event.status) && event.status == "2") {
                spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.defaultTextColor)), if (withPic) 1 else 0, spannableStringBuilder.length,
                    SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(StrikethroughSpan(), if (withPic) 1 else 0, spannableStringBuilder.length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,
                    if (event.priority == "2") R.color.red else R.color.very_dark_grey)), if (withPic) 1 else 0,
                    spannableStringBuilder.length,
                    SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else if (event.getAttendeeStatus() == 2) {
            spannableStringBuilder.setSpan(StrikethroughSpan(), if (withPic) 1 else 0, spannableStringBuilder.length,
                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        if (withPic) {
            // Icons are square, their side being the left-image size minus the week-view padding.
            // Each span draws its icon shifted down by that padding from the line's top, instead
            // of using ImageSpan's own alignment.
            val pictureBorder = context.resources.getDimensionPixelSize(R.dimen.event_padding_weekview)
            val side = context.resources.getDimensionPixelSize(R.dimen.left_image_size) - pictureBorder
            val taskIcon: Drawable? = if (event.isTask) {
                if (prefs.isDarkTheme) icTaskNight else icTask
            } else if (event.isNote) icNote else icEvent

            taskIcon!!.setBounds(0, 0, side, side)

            val lateIcon = if (prefs.isDarkTheme) icClockNight else icClock
            lateIcon!!.setBounds(0, 0, side, side)

            val imageTask = object : ImageSpan(taskIcon) {
                override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
                    canvas.save()
                    canvas.translate(x, (top + pictureBorder).toFloat())
                    taskIcon.draw(canvas)
                    canvas.restore()
                }
            }

            val imageLate = object : ImageSpan(lateIcon) {
                override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
                    canvas.save()
                    canvas.translate(x, (top + pictureBorder).toFloat())
                    lateIcon.draw(canvas)
                    canvas.restore()
                }
            }

            spannableStringBuilder.setSpan(imageTask, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (isLate) spannableStringBuilder.setSpan(imageLate, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            //hide colon
            spannableStringBuilder.setSpan(ForegroundColorSpan(Color.TRANSPARENT), 1, if (isLate) 4 else 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(AbsoluteSizeSpan(12, false), 1, if (isLate) 4 else 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableStringBuilder
    }

    /**
     * A null or empty name gives the localized no-title string.
     */
    private fun provideEventName(event: Event24Me, context: Context): String {
        return if (event.name == null || event.name == "" || event.name != null && event.name!!.isEmpty()) {
            context.getString(R.string.no_title)
        } else event.name ?: ""
    }

    /**
     * Starts from the theme's text colour (white in the dark theme, dark grey otherwise) and
     * replaces it with the colour stored for the item's first label's text. A missing billing tier
     * counts as 0. Any failure in the lookup, such as no map or no entry for that text, keeps the
     * theme colour.
     */
    fun getTaskColor(veltazaEvent: VeltazaEvent?): Int {
        var colorInt = if (prefs.isDarkTheme) ContextCompat.getColor(application, android.R.color.white)
        else ContextCompat.getColor(application, R.color.very_dark_grey)
        if (veltazaEvent != null && (iapBillingManager.tierState.value ?: 0) >= 0 && veltazaEvent.labels != null && (veltazaEvent.labels == null || veltazaEvent.labels!!.isNotEmpty())) {
            try {
                colorInt = labelsColor!![veltazaEvent.labels!![0].labelText]!!
            } catch (e: Exception) {
            }
        }
        return colorInt
    }

    /**
     * Reads the stored row first. When the stored start or the incoming end is "null", the
     * incoming item is made dateless. When both the stored and the incoming item recur, the stored
     * start and end are written back, so an update carrying an instance's dates keeps the series'
     * dates. Without a stored row the incoming item is written unchanged. Returns the number of
     * rows updated.
     */
    fun updateVeltazaEvent(veltazaEvent: VeltazaEvent): Int {
        return getEventByIdSync(veltazaEvent.localId)?.apply {
            if(getStartDate() == "null" || veltazaEvent.endDate == "null") {
                veltazaEvent.setStartDate("null")
                veltazaEvent.endDate = "null"
            }
            if (recurrence != null && veltazaEvent.recurrence != null) {
                veltazaEvent.setStartDate(getStartDate())
                veltazaEvent.endDate = endDate
            }
        }.let {
            LoggingUtils.logDebug(TAG, "updating $veltazaEvent")
            veltazaDatabase.veltazaEventDao().update(veltazaEvent)
        }
    }

    /**
     * Keeps the reminders of the stored row with the same server id. When there is none, or when
     * ignoreLocal is set, a single default reminder for the item's type is built from its start,
     * or from now when it has no start.
     */
    private fun setReminders(veltazaEvent: VeltazaEvent, ignoreLocal: Boolean = false) {
        if (!ignoreLocal) {
            try {
                veltazaEvent.reminders = getEventByServerIdSync(veltazaEvent.serverId!!).reminders
            } catch (e: Exception) {
                veltazaEvent.reminders = generateDefaultReminder(prefs.getDefaultReminderFor(veltazaEvent.type), veltazaEvent.getStartDate()?.toLong() ?: System.currentTimeMillis())
            }
        } else {
            veltazaEvent.reminders = generateDefaultReminder(prefs.getDefaultReminderFor(veltazaEvent.type), veltazaEvent.getStartDate()?.toLong() ?: System.currentTimeMillis())
        }
    }

    /**
     * The offset is stored in seconds and the alert time in milliseconds. For example, a default
     * of 15 minutes gives an offset of 900 and an alert time 900000 ms before startDate.
     */
    fun generateDefaultReminder(defaultReminder: Long, startDate: Long): ArrayList<Reminder> {
        val reminders: ArrayList<Reminder> = ArrayList()
        val mins = TimeUnit.MINUTES.toSeconds(defaultReminder).toInt()
        reminders.add(Reminder("1", "1", mins, (startDate - TimeUnit.MINUTES.toMillis(defaultReminder)).toString(), "0"))
        return reminders
    }

    fun addAll(twentyFourMeDocs: List<VeltazaEvent>): LongArray {
        return veltazaDatabase.veltazaEventDao().addEntities(twentyFourMeDocs)
    }

    /**
     * Reads the stored items once, then cancels the scheduled reminders of every item whose start
     * is before now. Items without a start are skipped.
     */
    fun cancelAllNagging() {
        getAllEvents().take(1).subscribeOn(Schedulers.from(eventExecutor))
            .subscribe({ veltazaEvents ->
                LoggingUtils.logDebug(TAG, "cancelAllNagging: all events size ${veltazaEvents.size}")
                val oldEvents = mutableListOf<VeltazaEvent>()
                veltazaEvents.forEach {
                    if (it.getStartDate().notNullNotEmptyNotStringNull() && it.getStartDate()!!.toLong() < System.currentTimeMillis()) {
                        oldEvents.add(it)
                    }

                }
                oldEvents.forEach {
                    ScheduleVeltazaReminderReceiver.cancelReminders(application, DataConverterUtils.toRegularEvent(it, prefs.userId))
                }
                LoggingUtils.logDebug(TAG, "cancelAllNagging: nag canceled")
            }, { error ->
                Log.e(TAG, "error ${Log.getStackTraceString(error)}")
            })

    }

    /**
     * Writes the given sync state and returns the number of rows changed.
     */
    fun markEventAs(localId: Long, uploading: Int): Int {
        return veltazaDatabase.veltazaEventDao().updateSyncState(localId, uploading)
    }

    /** Whether the item falls on the local day of dayMillis: all-day items, kept at UTC midnight of their day, by their UTC date. */
    private fun isOnDay(item: Event24Me, dayMillis: Long) = LocalDate(dayMillis) ==
        if (item.isAllDay()) LocalDate(item.getStartTimeMillis(), DateTimeZone.UTC) else LocalDate(item.getStartTimeMillis())

    /**
     * Tomorrow is the local day after today (Joda's clock, the app's "now"); all-day items, kept at
     * UTC midnight of their day, are matched by their UTC date. Only the first emission of the
     * big-frame load is used.
     */
    fun loadTomorrowAgendaEvents(): Observable<List<Event24Me>> {
        // todayStart is shifted to the start of tomorrow, and todayEnd is one day after that; the
        // filter below uses only the start.
        val todayStart = DateTime.now().toGregorianCalendar()
        todayStart[Calendar.MINUTE] = 0
        todayStart[Calendar.HOUR_OF_DAY] = 0
        todayStart[Calendar.SECOND] = 0
        todayStart[Calendar.MILLISECOND] = 0
        todayStart.add(Calendar.DAY_OF_MONTH, 1)

        val todayEnd = todayStart.clone() as Calendar
        todayEnd.add(Calendar.DAY_OF_MONTH, 1)

        val timeFrame = CalendarUtils.provideBigTimeFrame()

        LoggingUtils.logDebug(TAG, "tomorrow start time ${todayStart.timeInMillis}")
        LoggingUtils.logDebug(TAG, "tomorrow end time ${todayEnd.timeInMillis}")
        // Loads the whole big frame split per day, skipping someday tasks, then keeps the entries
        // that fall on tomorrow.
        return loadEventsForPeriod(timeFrame.first, timeFrame.second, true, null, false, true).take(1)
            .flatMapIterable { it }
            .filter { isOnDay(it, todayStart.timeInMillis) }
            .toList().toObservable()
    }

    /**
     * Builds the same filter as loadTodayAgendaEvents' tomorrow counterpart, but for the current
     * local day, taken from Calendar.getInstance.
     */
    fun loadTodayAgendaEvents(): Observable<List<Event24Me>> {
        val todayStart = Calendar.getInstance()
        todayStart[Calendar.MINUTE] = 0
        todayStart[Calendar.HOUR_OF_DAY] = 0
        todayStart[Calendar.SECOND] = 0
        todayStart[Calendar.MILLISECOND] = 0

        val todayEnd = todayStart.clone() as Calendar
        todayEnd.add(Calendar.DAY_OF_MONTH, 1)
        val timeFrame = CalendarUtils.provideBigTimeFrame()
        return loadEventsForPeriod(timeFrame.first, timeFrame.second, true, null, false, true).take(1)
            .flatMapIterable { it }
            .filter { isOnDay(it, todayStart.timeInMillis) }
            .toList().toObservable()
    }

    /**
     * Exceptions are re-keyed by their date in millis so parseVeltazaRecurrence can find them by
     * a slot's start-of-day millis.
     */
    fun toVeltazaEvent(doc: Doc): VeltazaEvent {
        val veltazaEvent = VeltazaEvent(doc)

        // Converts the document's dates to millisecond strings before anything else reads them.
        DataConverterUtils.adoptDateToMillis(veltazaEvent)

        // Runs only when both the converted recurrence and the document carry exceptions.
        // Exceptions without a date are skipped, and of two with the same date, the later one in
        // the array wins.
        if (veltazaEvent.recurrence?.exArr != null && doc.recurrence != null) {
            veltazaEvent.recurrence!!.exclusion = HashMap()
            doc.recurrence!!.exArr!!.forEach {
                it.date?.let { date ->
                    veltazaEvent.recurrence!!.exclusion!![date.toLong()] = it
                }
            }
        }
        adoptNameIfNeeded(veltazaEvent)
        return veltazaEvent
    }

    /**
     * Items carrying the prepopulated marker as their device change id show the localized generic
     * event name instead of their stored text.
     */
    fun adoptNameIfNeeded(veltazaEvent: VeltazaEvent) {
        if (veltazaEvent.deviceChangeID == "Prepopulated_Event_family1") {
            veltazaEvent.text = application.getString(R.string.event)
        }
    }

    /**
     * Reloads the leftBound–rightBound window split per day, with all-day items first. The id is
     * used as the viewed group for dimming.
     */
    fun reload(id: String?, calledFrom: Any) {
        LoggingUtils.logDebug(TAG, "called from $calledFrom; left bound ${leftBound.time} right ${rightBound.time}")
        loadEventsForPeriodForUI(leftBound, rightBound, true, CALENDAR_MODE.ALL, id, false)
    }

    /**
     * Cancels reminders only for instances of the group that fall in the seven-day frame from
     * CalendarUtils.provideTimeFrame(7). A null id does nothing.
     */
    fun cancelAllGroupReminders(id: String?) {
        if (id != null) {
            val timeFrame: Pair<Calendar, Calendar> = CalendarUtils.provideTimeFrame(7)
            val events = loadVeltazaEvents(timeFrame.first, timeFrame.second)
            for (i in events.indices) {
                val veltazaEvent = events[i]
                if (veltazaEvent.groupID == id) {
                    ScheduleVeltazaReminderReceiver.cancelReminders(application, DataConverterUtils.toRegularEvent(veltazaEvent, prefs.userId))
                }
            }
        }
    }

    /**
     * Re-arms the reminders of the group's instances in the seven-day frame, passing the group's
     * own settings from the user settings when there are any.
     */
    fun scheduleAllGroupReminders(id: String?) {
        if (id != null) {
            val timeFrame: Pair<Calendar, Calendar> = CalendarUtils.provideTimeFrame(7)
            val userSettings = userDataManager.provideUserSettings()
            val groupsSettingsHashMap = userSettings?.getGroupsSettingsHashMap()
            val events = loadVeltazaEvents(timeFrame.first, timeFrame.second)
            for (i in events.indices) {
                val veltazaEvent = events[i]
                if (veltazaEvent.groupID == id) {
                    val groupsSettings = if (groupsSettingsHashMap != null) groupsSettingsHashMap[veltazaEvent.groupID!!] else null
                    ScheduleVeltazaReminderReceiver.scheduleReminder(application, DataConverterUtils.toRegularEvent(veltazaEvent, prefs.userId), groupsSettings, null)
                }
            }
        }
    }

    /**
     * Handles a batch of items received for a group. Each item is merged first, which schedules
     * reminders and may post it on the EventBus. One item is then chosen to update the group's
     * last change, after which the batch is processed and the unread counts are updated. An empty
     * batch does nothing.
     */
    fun insertVeltazaEvents(groupId: String, veltazaEventsBatch: List<VeltazaEvent>,
                             ignoreMessage: Boolean,
                             userSettings: UserSettings?,
                             forceChanges: Boolean,
                             ignoreRefresh: Boolean = false,
                             regularCalendar: Boolean = false,
                             regularCalendarId: String? = null) {
        if (veltazaEventsBatch.isNotEmpty()) {
            // The group comes from the converted regular calendar, or else from the first item's
            // group id, so every item in the batch is treated as belonging to that group.
            val group = if (regularCalendar) groupsManager.getLocalConvertedGroupByIdSync(regularCalendarId, userSettings)
            else groupsManager.getGroupByIdSync(veltazaEventsBatch[0].groupID)
            LoggingUtils.logDebug(TAG, "group $group")

            veltazaEventsBatch.forEach { eve ->
                mergeWithLocalCopy(eve, userSettings, group, forceChanges)
            }

            var eve: VeltazaEvent? = null
            // The scan runs from the newest item back. Without forceChanges, it stops at the first
            // item that is more than a status change. With forceChanges, it never stops, so it
            // ends on the oldest non-prepopulated item. Prepopulated items are never chosen.
            for (i in veltazaEventsBatch.size downTo 1) {
                val current = Iterables.get(veltazaEventsBatch, i - 1)
                if (current.deviceChangeID != "Prepopulated_Event_family1") {
                    if (forceChanges) {
                        eve = current
                    } else {
                        //get last event that wasn't simple status change (accept, decline, etc) in previously loaded batch
                        if (!userDataManager.checkStatusChangeOnly(current)) {
                            eve = current
                            break
                        }
                    }
                }
            }
            // When an item was chosen, the batch is processed only after
            // groupsManager.updateLastChange succeeds. If that fails, the error is printed and the
            // batch is not processed on that path.
            if (eve != null && !ignoreMessage) {
                groupsManager.updateLastChange(eve, forceChanges)
                    .subscribe({ res ->
                        LoggingUtils.logDebug(TAG, "insertEvents: res $res ignore refresh? $ignoreRefresh")
                        processEventsBatch(veltazaEventsBatch, ignoreRefresh)
                        if (!forceChanges) insertUnread(groupId, veltazaEventsBatch, forceChanges)
                    }, { error -> error.printStackTrace() })
            } else processEventsBatch(veltazaEventsBatch, ignoreRefresh)

            if(!forceChanges) insertUnread(groupId, veltazaEventsBatch, forceChanges)
        }
    }

    /**
     * The visible group is only logged. With forceChanges, nothing is counted as unread.
     */
    fun insertUnread(key: String, veltazaEvents: Collection<VeltazaEvent>, forceChanges: Boolean) {
        LoggingUtils.logDebug(TAG, "insertUnread: visible ${prefs.visibleGroup}")
        if (!forceChanges) userDataManager.updateUnreadEvents(key, veltazaEvents, forceChanges)
    }

    /**
     * Hands the batch to userDataManager, then broadcasts the refresh intent unless ignoreRefresh
     * is set.
     */
    private fun processEventsBatch(veltazaEventsBatch: Collection<VeltazaEvent>, ignoreRefresh: Boolean = false) {
        userDataManager.processEventsBatch(veltazaEventsBatch)
        if (!ignoreRefresh) application.sendBroadcast(Intent("refreshTHis"))
    }

    /**
     * Items with status "3" are skipped entirely. Group events get their reminders, with
     * forceChanges ignoring the stored ones. Reminders are scheduled only for future starts, using
     * the group's settings. Without forceChanges, an item visible in group mode is posted as
     * VeltazaEventFromServer, and that check also fills in its group data.
     */
    private fun mergeWithLocalCopy(veltazaEvent: VeltazaEvent, userSettings: UserSettings?, group: Group?, forceChanges: Boolean) {
        if (veltazaEvent.status != "3") {
            if (veltazaEvent.type == "GroupEvent") setReminders(veltazaEvent, forceChanges)
            if (veltazaEvent.reminders != null && veltazaEvent.reminders!!.size != 0 && veltazaEvent.getStartDate().notNullNotEmptyNotStringNull() && veltazaEvent.getStartDate()!!.toLong() > System.currentTimeMillis()) {
                var groupsSettings: GroupsSettings? = null
                if (userSettings != null && userSettings.getGroupsSettingsHashMap() != null) {
                    groupsSettings = userSettings.getGroupsSettingsHashMap()[veltazaEvent.groupID]
                }
                ScheduleVeltazaReminderReceiver.scheduleReminder(application, DataConverterUtils.toRegularEvent(veltazaEvent, prefs.userId), groupsSettings, null)
            }
            if (!forceChanges && checkForShowingPossibilityAndAppendGroupData(veltazaEvent, CALENDAR_MODE.GROUP, userSettings, group))
                EventBus.getDefault().post(VeltazaEventFromServer(veltazaEvent))
        }
    }

    fun allEventsForGroupId(groupId: String): List<VeltazaEvent> {
        return veltazaDatabase.veltazaEventDao().getEventsByGroupSync(groupId)
    }

    fun updateVeltazaEvents(allEvents: List<VeltazaEvent>): Int {
        return veltazaDatabase.veltazaEventDao().update(allEvents)
    }

    fun getAllRemovedTasks(): List<VeltazaEvent> {
        return veltazaDatabase.veltazaEventDao().allRemovedVeltazaEventsSync()
    }

    /**
     * Keeps only the converted items that carry at least one third-party id.
     */
    fun getAllConvertedGoogleTasks(): List<VeltazaEvent> {
        val converted = veltazaDatabase.veltazaEventDao().getAllConvertedGoogleTasks()
        val filteredList = mutableListOf<VeltazaEvent>()
        converted.forEach {
            if (it.thirdPartyIds.isNotEmpty()) {
                filteredList.add(it)
            }
        }
        return filteredList
    }

    /**
     * Updates the rows on the io scheduler, asks for a server sync, then emits the updated row
     * count.
     */
    fun updateAndSyncVeltazaEvents(items: MutableList<VeltazaEvent>): Observable<Int> {
        return Observable.fromCallable { veltazaDatabase.veltazaEventDao().updateEntities(items) }
            .map {
                SynchronizationManager.sendToServerIfNeeded(application)
                it
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Any failure of the lookup is reported as no child.
     */
    fun getEventByParentLocalId(id: Long): VeltazaEvent? {
        return try {
            veltazaDatabase.veltazaEventDao().getEventByParentLocalId(id)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns the latest instance whose span contains the event's start, or null. The expansion
     * overwrites veltazaEvent's dates, as described at parseVeltazaRecurrence.
     */
    fun provideInstanceTime(veltazaEvent: VeltazaEvent, event24Me: Event24Me): VeltazaEvent? {
        val timeFrame = CalendarUtils.provideBigTimeFrame()
        val instances = parseVeltazaRecurrence(veltazaEvent, timeFrame.first, timeFrame.second)
        // Scans from the newest instance, so when instances overlap the event's start, the latest
        // one wins.
        for (index in instances.size - 1 downTo 0) {
            LoggingUtils.logDebug(TAG, "instance ${Date(event24Me.getStartTimeMillis())}")
            val fakeStart = instances[index].getStartDate()!!.toLong()
            LoggingUtils.logDebug(TAG, "gr start ${Date(fakeStart)}")
            LoggingUtils.logDebug(TAG, "gr end ${Date(instances[index].endDate!!.toLong())}")

            val actualStart = event24Me.getStartTimeMillis()
            if (DateTimeUtils.contains(instances[index].getStartDate()!!.toLong(), instances[index].endDate!!.toLong(), actualStart)) {
                return instances[index]
            }
        }
        return null
    }

    /**
     * Marks the item with the given status, the current user and now as its last update, queues it
     * for sync and stores it through upsertVeltazaEvent.
     */
    fun markEventWithStatus(veltazaEvent: VeltazaEvent, status: String) {
        veltazaEvent.status = status
        veltazaEvent.syncState = Const.STATES.NEED_TO_SYNC.ordinal
        veltazaEvent.userID = prefs.userId
        veltazaEvent.lastUpdate = System.currentTimeMillis().toString()
        upsertVeltazaEvent(veltazaEvent)

    }

    /**
     * After groupsManager stores the new value, the group's reminders are re-armed when it has no
     * settings or the value is "1", and cancelled when it is "0". Any other value changes nothing.
     */
    fun changeActiveReminders(newValue: String, groupId: String): Observable<UserSettings> {
        return groupsManager.changeActiveReminders(newValue, groupId)
            .map {
                val groupSettings = it.getGroupsSettingsHashMap()[groupId]
                if (groupSettings == null || groupSettings.activeReminders == "1") {
                    scheduleAllGroupReminders(groupId)
                } else if (groupSettings.activeReminders == "0") {
                    cancelAllGroupReminders(groupId)
                }
                return@map it
            }
    }

    fun initLabelsColors() {}

    // ---- members the newer callers (receivers, workers, services) use, on top of the ones above ----

    private fun toEvent24Me(e: VeltazaEvent): Event24Me = DataConverterUtils.toRegularEvent(e, prefs.userId)

    /**
     * Converts with the default time zone of Calendar.getInstance, keeping the same instant.
     */
    private fun DateTime.toCalendar(): Calendar = Calendar.getInstance().also { it.timeInMillis = millis }

    /**
     * Uses getEventById, so the converted event carries the group's current colour.
     */
    fun getEvent24MeById(eventId: Long): Single<Event24Me> = getEventById(eventId).map { toEvent24Me(it) }

    fun findEventByLocalId(id: Long): Event24Me? = getEventByIdSync(id)?.let { toEvent24Me(it) }

    /** Every stored item; the receivers pick what they need (e.g. today's overdue tasks). */
    val dirtyEvents: List<Event24Me> get() = getAllEventsSync().map { toEvent24Me(it) }

    /**
     * Reads and converts every stored item on each access.
     */
    val allEvents: List<Event24Me> get() = dirtyEvents

    /** The item's instances (with their reminders) from [from] (now unless given) until [until]. */
    fun expandRecurrences(event: Event24Me, until: DateTime, from: Calendar = Calendar.getInstance()): List<Event24Me> =
        parseVeltazaRecurrence(VeltazaEvent(event), from, until.toCalendar()).map { toEvent24Me(it) }

    /** The app's own items (recurrences expanded) between from and to, as the calendar mode shows them. */
    fun loadEventsForRange(from: DateTime, to: DateTime, mode: CALENDAR_MODE): List<Event24Me> =
        loadVeltazaEvents(from.toCalendar(), to.toCalendar(), mode).map { toEvent24Me(it) }

    /** Device-calendar events and the app's items between from and to, sorted for display. */
    fun loadEventsInBackground(from: DateTime, to: DateTime, forceSplit: Boolean, groupId: String?, ignoreAllDayOnSort: Boolean): Observable<List<Event24Me>> =
        loadEventsForPeriod(from.toCalendar(), to.toCalendar(), forceSplit, groupId, ignoreAllDayOnSort)

    /**
     * Delegates to reload; callback is ignored.
     */
    fun reloadEvents(groupId: String?, calledFrom: Any, callback: Any? = null) = reload(groupId, calledFrom)

    /** Re-arms the reminders of the items of the coming week (after a reboot or a re-sync). */
    fun rescheduleReminders() {
        // Uses the same seven-day frame as the group reminder methods, but covers every group.
        // Items without a group get no group settings.
        val timeFrame: Pair<Calendar, Calendar> = CalendarUtils.provideTimeFrame(7)
        val groupsSettings = userDataManager.provideUserSettings()?.getGroupsSettingsHashMap()
        loadVeltazaEvents(timeFrame.first, timeFrame.second).forEach {
            ScheduleVeltazaReminderReceiver.scheduleReminder(application, toEvent24Me(it), groupsSettings?.get(it.groupID), null)
        }
    }

    /** The loaded window's edges as the event lists page through them (start: ±30 days around today). */
    // Moving an edge moves the window reload() loads (leftBound/rightBound).
    var beforeTodayBarrier: DateTime = DateTime(leftBound.timeInMillis)
        set(value) { field = value; leftBound.timeInMillis = value.millis }
    var afterTodayBarrier: DateTime = DateTime(rightBound.timeInMillis)
        set(value) { field = value; rightBound.timeInMillis = value.millis }

    /** The events the last reload posted (the calendar's list). */
    val eventsLiveData: LiveData<List<Event24Me>> get() = eventsLD

    /**
     * The same list object that checkEventsChanged replaces in place, not a snapshot.
     */
    val cachedEvents: List<Event24Me> get() = eventsCache

    /** The reloaded events; reload(groupId) already dims the items of other groups. A LiveData of its own:
     *  EventViewModel.subscribeOnAllEvents switchMaps eventsLD onto it, and a mediator can't add eventsLD twice. */
    fun observeEvents(groupId: String?): LiveData<List<Event24Me>> = MutableLiveData(eventsLD.value)

    /** Gives the event the default reminder of the given minutes before its start. */
    fun createDefaultReminders(minutes: Long, event: Event24Me) {
        // Replaces any reminders the event already has with one default reminder.
        event.reminders = generateDefaultReminder(minutes, event.getStartMillis())
    }

    /**
     * Emits 1 once markEventWithStatus has run on eventExecutor, whatever the upsert did.
     */
    fun setEventStatusAsync(event: Event24Me, status: String): Single<Int> =
        Single.fromCallable { markEventWithStatus(VeltazaEvent(event), status); 1 }.subscribeOn(Schedulers.from(eventExecutor))

    // ---- the current-generation (Event24Me) forms GoogleTasksManager calls, over the stored VeltazaEvents ----

    fun getEventsByType(typeOfDoc: String): List<Event24Me> =
        getAllWithType(typeOfDoc).map { DataConverterUtils.toRegularEvent(it, prefs.userId) }

    val eventsWithAttachments: List<Event24Me>
        get() = getAllEventsSync().map { DataConverterUtils.toRegularEvent(it, prefs.userId) }

    /**
     * Throws when no row has this local id.
     */
    fun getEventByLocalId(localId: Long): Event24Me =
        DataConverterUtils.toRegularEvent(getEventByIdSync(localId)!!, prefs.userId)

    /**
     * Goes through updateVeltazaEvent, so stored series dates and dateless items are kept as
     * described there.
     */
    fun updateEventInDb(event: Event24Me): Int = updateVeltazaEvent(VeltazaEvent(event))

    /**
     * Blocks the calling thread until the status has been written.
     */
    fun setEventStatus(event: Event24Me, status: String): Int = setEventStatusAsync(event, status).blockingGet()

    /** Stores the items (the Google Tasks sync's merged tasks; a new one gets a local uid as a new item does) and answers their local ids. */
    fun getLocalIds(events: List<Event24Me>): List<Long> =
        addAll(events.map { e -> VeltazaEvent(e.also { if (it.getLocalUid() == null) it.setLocalUid("local${java.util.UUID.randomUUID()}") }) }).toList()

    /** The removed items (the trash list), as Event24Me. */
    val localEvents: List<Event24Me> get() = getAllRemovedTasks().map { toEvent24Me(it) }

    /** The task screens' items of a type (mode 1: one entry per recurring item, else all instances). */
    fun getEventsFilteredDefault(mode: Int, typeOfDoc: String): List<Event24Me> =
        provideAllCalendarItemsAndParsedRecurrenceSync(mode, typeOfDoc).map { toEvent24Me(it) }

    /** Appends the "N someday tasks" placeholder (and its late copy) to a task list. */
    fun addSomedayTask(numSomeday: Int, events: MutableList<Event24Me>) {
        // Builds the placeholder, and its late copy when needed, as VeltazaEvents and appends
        // their converted forms to events.
        val items = mutableListOf<VeltazaEvent>()
        makeSomedayTask(numSomeday, items)
        items.mapTo(events) { toEvent24Me(it) }
    }

    /** Stored events that carry location reminders (GeofenceManager re-arms their geofences). */
    val locationReminderEvents: List<Event24Me>
        get() = eventsWithAttachments.filter { it.locationReminders.isNotEmpty() }

    /** The event holding the location reminder with this id (a geofence's request id). */
    fun findEventByLocationReminder(locationReminderId: String): Event24Me? =
        eventsWithAttachments.firstOrNull { event -> event.locationReminders.any { it.id == locationReminderId } }

    /** Stored events overlapping [from, to), by start (the agenda widget's list). */
    fun getByDateRange(from: org.joda.time.DateTime, to: org.joda.time.DateTime, withTasks: Boolean, groupId: String?, sort: Boolean): io.reactivex.Observable<List<Event24Me>> =
        io.reactivex.Observable.fromCallable {
            // The overlap test keeps an event that ends exactly at from but drops one that starts
            // exactly at to. For example, an event ending at from's instant stays in the list.
            // Each emission reads and converts every stored item.
            eventsWithAttachments.filter { it.getEndMillis() >= from.millis && it.getStartMillis() < to.millis && (withTasks || !it.isTask) }
                .let { if (sort) it.sortedBy { e -> e.getStartMillis() } else it }
        }

    /** The month widget's events: the same window query, as one blocking-friendly list. */
    fun getEventsInRange(from: org.joda.time.DateTime, to: org.joda.time.DateTime, withTasks: Boolean, groupId: String?, sort: Boolean): io.reactivex.Single<List<Event24Me>> =
        getByDateRange(from, to, withTasks, groupId, sort).firstOrError()

    /** The stored event happening at [time] (the agenda widget's header opens it). */
    fun getEventAtTime(time: org.joda.time.DateTime, withTasks: Boolean, allDay: Boolean, calendar: String?): io.reactivex.Single<Event24Me> =
        io.reactivex.Single.fromCallable {
            // first throws when no stored event spans the time, so the Single fails with
            // NoSuchElementException.
            eventsWithAttachments.first { it.getStartMillis() <= time.millis && time.millis < it.getEndMillis() && (withTasks || !it.isTask) }
        }

    // ---- members the current view models call ----

    /** The cache file name of the map snapshot for a location (EventViewModel saves and reads it). */
    fun getMapPicFileName(location: String): String = "map_" + Integer.toHexString(location.hashCode()) + ".png"

    fun deleteMapPic(location: String) {
        // Deleting a file that does not exist is not treated as an error.
        java.io.File(application.cacheDir, getMapPicFileName(location)).delete()
    }

    /**
     * Gives the occurrence of series [parentId] that starts at [instanceStart] the exception status
     * [newStatus] ("3" drops it), keyed by its start-of-day millis as parseVeltazaRecurrence reads it,
     * and marks the series for sync. Emits the updated row count (0 when the series is not stored).
     * A device calendar's series gets the occurrence in its EXDATE instead.
     */
    fun excludeThisInstance(event: Event24Me, instanceStart: Long, parentId: Long, newStatus: String): Observable<Int> =
        Observable.fromCallable {
            // Occurrences of device-calendar series are handed to osCalendarManager and never
            // touch the stored rows.
            if (!event.isVeltazaEvent) return@fromCallable osCalendarManager.excludeInstance(parentId, instanceStart)
            val master = getEventByIdSync(parentId)
            val recurrence = master?.recurrence
            if (recurrence == null) 0 else {
                // The key is the start of the occurrence's local day, the same key
                // parseVeltazaRecurrence looks up for each slot.
                val day = DateTime(instanceStart).withTimeAtStartOfDay().millis
                // When the series has no exceptions yet, a new map is filled and written.
                val exclusions = recurrence.exclusion ?: HashMap()
                exclusions[day] = a24me.veltaza.mvvm.model.veltazaModels.Exclusion(day.toString(), newStatus, instanceStart.toString())
                val res = veltazaDatabase.veltazaEventDao().updateExcludeArray(parentId, exclusions)
                // The series is queued for sync even though only its exception map changed.
                veltazaDatabase.veltazaEventDao().updateSyncState(parentId, Const.STATES.NEED_TO_SYNC.ordinal)
                res
            }
        }.subscribeOn(Schedulers.from(eventExecutor))

    /** Removes the occurrences split off series [localId] (rows pointing back at it); returns how many. */
    fun deleteRecurrence(localId: Long): Int {
        // Deletes one split-off row at a time until none is left or a delete removes nothing, and
        // counts the rows removed.
        var count = 0
        while (true) {
            val child = getEventByParentLocalId(localId) ?: break
            val n = veltazaDatabase.veltazaEventDao().delete(child)
            if (n == 0) break
            count += n
        }
        return count
    }

    /** The stored series an occurrence belongs to: the row it was split from, else its own stored row. */
    fun getMasterEvent(event: Event24Me): Event24Me =
        findEventByLocalId(event.getParentLocalId().toLong()) ?: findEventByLocalId(event.localId) ?: event

    /** The colour of the event's first label (the watch's highlight), as getTaskColor gives it. */
    fun getEventColorFromLabels(event: Event24Me): Int = getTaskColor(VeltazaEvent(event))

    /** Forgets the loaded events, so the next reload posts its result even when nothing changed (all-calendars view). */
    fun clearCache() {
        synchronized(eventsCache) { eventsCache.clear() }
    }
}
