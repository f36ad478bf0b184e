/*
 * Edits, saves, deletes and loads calendar items for the editing and agenda screens, and keeps two
 * stores in step: device calendar provider rows, reached through osCalendarManager, and the app's
 * own events, kept in the Room database and eventManager. A save enters through saveUpdateEvent or
 * handleRecurringSave: new items (localId 0) go to saveEvent, which uses isLocalEvent to pick a
 * provider insert or a Room insert, and stored items go to updateEvent. Recurring edits go through
 * showRecurringDialog and then to whole-series, single-occurrence or this-and-following paths.
 * Results are posted as LOADING_STATES pairs on LiveData that exists only after getStatesLiveData
 * has been called; the other LiveData fields are created lazily in the same way. Background work
 * runs on RxJava io or computation schedulers, and the three CompositeDisposables are cleared in
 * onCleared.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.VeltaZaApp
import a24me.veltaza.R
import app.veltaza.customComponents.agendacalendarview.CalendarManager
import app.veltaza.managers.AnalyticsManager
import app.veltaza.managers.CalendarSyncManager
import a24me.veltaza.managers.ColorManager
import app.veltaza.managers.ContactsManager
import app.veltaza.managers.EventManager
import app.veltaza.managers.GoogleTasksManager
import app.veltaza.managers.GroupManager
import app.veltaza.managers.IapBillingManager
import app.veltaza.managers.OsCalendarManager
import app.veltaza.managers.ProcrastinationManager
import app.veltaza.managers.ShareActions
import app.veltaza.managers.SoundPlayer
import app.veltaza.managers.SynchronizationManager
import app.veltaza.managers.UserDataManager
import app.veltaza.managers.WearEventSyncManager
import app.veltaza.managers.WidgetUpdater
import a24me.veltaza.mvvm.model.CalendarAccount
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventAttendee
import a24me.veltaza.mvvm.model.EventBelongModel
import a24me.veltaza.mvvm.model.EventRecurrence
import a24me.veltaza.mvvm.model.copyEventFields
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.model.veltazaModels.UpdateParticipantStatusItem
import a24me.veltaza.mvvm.view.activities.CalendarActivity
import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.EventBelongAdapter
import a24me.veltaza.mvvm.view.fragments.dialogs.RecurrenceTypeFragment
import a24me.veltaza.receivers.ScheduleVeltazaReminderReceiver
import a24me.veltaza.retrofit.ApiRetryRepository
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE
import a24me.veltaza.utils.NetworkUtils
import a24me.veltaza.utils.RecurrenceUtils
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.isBlankOrNullString
import a24me.veltaza.utils.isNotEmptyString
import a24me.veltaza.utils.nextDay
import a24me.veltaza.utils.CommonUtils.isNonEmptyString
import a24me.veltaza.utils.CommonUtils.isBlankOrNullString
import callbacks.CompletableCallback
import a24me.veltaza.interfaces.DeleteVeltazaEventInterface
import a24me.veltaza.interfaces.RecurringInterface
import diff.ObjectCompare
import messages.TaskSectionState

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView


import com.google.common.collect.ArrayListMultimap

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import org.joda.time.DateTime
import org.greenrobot.eventbus.EventBus
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Every collaborator arrives through the constructor and none is created here. Extending
 * AndroidViewModel lets getApplication supply the context used for strings, the cache directory,
 * reminder scheduling and sync.
 */
class EventViewModel(
    private val app: Application,
    private val iapBillingManager: IapBillingManager,
    private val mediaPlayerManager: SoundPlayer,
    private val db: VeltazaDatabase,
    private val osCalendarManager: OsCalendarManager,
    private val contactsManager: ContactsManager,
    private val spInteractor: AppPreferences,
    private val restService: ApiRetryRepository,
    private val eventManager: EventManager,
    private val colorManager: ColorManager,
    private val groupsManager: GroupManager,
    private val analyticsManager: AnalyticsManager,
    private val widgetManager: WidgetUpdater,
    private val taskActionsManager: ShareActions,
    private val userDataManager: UserDataManager,
    private val procrastinationManager: ProcrastinationManager,
    private val localCalendarSyncManager: CalendarSyncManager,
    private val googleTasksManager: GoogleTasksManager,
    private val watchManager: WearEventSyncManager
) : AndroidViewModel(app) {

    /**
     * Set by setGroupId. When non-null it overrides groupID on every GroupEvent saved through
     * prepareVeltazaEventForDb.
     */
    private var groupId: String? = null

    /**
     * Snapshot of the device calendar accounts, taken once in initLoaders. getAccounts returns a
     * non-null list, so after init this stays set, and getAccounts keeps handing back the same
     * snapshot for the life of the view model.
     */
    private var accounts: List<CalendarAccount>? = null
    /**
     * Created by getRemovedEvents, which also starts the first load. initRemovedEvents posts into
     * it, and that post does nothing while the field is still null.
     */
    private var removedLD: MutableLiveData<List<Event24Me>>? = null


    /**
     * Created by subscribeOnEventBelong. getEventBelongItems posts its list here whenever the
     * field exists, including when showEventBelongDialog is the caller.
     */
    private var eventBelongLD: MutableLiveData<List<EventBelongModel>>? = null
    /**
     * Created by getAllEvents. loadAllEvents posts its sorted list here only while the field
     * exists.
     */
    private var allEventsLD: MutableLiveData<List<Event24Me>>? = null
    /**
     * Save, update, failure and cancel results are posted here as (state, event) pairs. Every post
     * uses ?., so nothing is reported until getStatesLiveData has created it. A FAILED from
     * updateRecurrentError carries a null event.
     */
    private var statesMutableLiveData: MutableLiveData<Pair<LOADING_STATES, Event24Me?>>? = null
    /**
     * Created with an initial value by getRemovedEventsLiveDataColor. setEventColor has no effect
     * until then.
     */
    private var eventColor: MutableLiveData<Int>? = null

    /**
     * Created in initLoaders and cleared in onCleared with !!, which relies on init having run.
     */
    private var eventLoader: CompositeDisposable? = null
    /**
     * Holds the subscription of the latest update24meTaskObject call. That method clears it first,
     * which disposes the subscription of any earlier update still held.
     */
    private val loadAgenda = CompositeDisposable()

    private var pending: Event24Me? = null

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so this runs before
     * reloader below exists. initLoaders touches only accounts and eventLoader.
     */
    init {
        initLoaders()
    }

    /**
     * Holds the one pending load-more check. loadMoreIfNeeded clears it before adding a new one,
     * so only the most recent page position is acted on.
     */
    private val reloader = CompositeDisposable()

    /**
     * The account query runs on whatever thread constructs the view model.
     */
    private fun initLoaders() {
        accounts = getAccounts()
        eventLoader = CompositeDisposable()
    }

    /**
     * Every error handler in the class ends here, with TAG passed as both the tag and the extra
     * argument.
     */
    private fun logError(throwable: Throwable) {
        CrashReporter.logError(TAG, throwable, TAG)
    }

    /**
     * The default endBarrier is read from eventManager at each call, so a widened barrier is
     * picked up. The range always starts at beforeTodayBarrier. The subscription is not added to
     * any CompositeDisposable.
     */
    @SuppressLint("CheckResult")
    fun loadAllEvents(endBarrier: DateTime = eventManager.afterTodayBarrier) {
        val observable = eventManager.loadEventsInBackground(
            eventManager.beforeTodayBarrier, endBarrier, false, null, false
        ).subscribeOn(Schedulers.io())
        observable
            .subscribe({ events ->
                CrashReporter.logMessage(TAG, "events loaded ${events.size}")
                // postValue is used because the subscriber runs on the io scheduler. sortedBy
                // returns a new list in ascending start order.
                allEventsLD?.postValue(events.sortedBy { it.startMillis })
            }) { logError(it) }
    }


    /**
     * Dispatches on the kind of event. Provider events are updated synchronously on the caller's
     * thread. App events go through update24meTaskObject, which does the work on io, and only that
     * path uses initialEventStartTime.
     */
    @SuppressLint("CheckResult")
    private fun updateEvent(
        event24Me: Event24Me,
        initialEventStartTime: Long,
        forceAdd: Boolean
    ) {
        if (!event24Me.isVeltazaEvent) {
            CrashReporter.logMessage(TAG, "updateEvent: regular update $event24Me")
            try {
                val res = osCalendarManager.updateEvent(event24Me, forceAdd)
                // res is the count the provider update returns: above 0 posts UPDATED, and 0 or
                // less posts FAILED. The reload runs in both cases.
                if (res > 0) {
                    statesMutableLiveData?.postValue(Pair(LOADING_STATES.UPDATED, event24Me))
                } else
                    statesMutableLiveData?.postValue(Pair(LOADING_STATES.FAILED, event24Me))
                //reload events so everything will be good
                eventManager.reloadEvents(null, this)
            } catch (e: IllegalArgumentException) {
                // Only IllegalArgumentException is caught here. It posts FAILED and skips the
                // reload, but the account refresh after the try still runs.
                Log.e(TAG, "error while update event ${Log.getStackTraceString(e)}")
                statesMutableLiveData?.postValue(Pair(LOADING_STATES.FAILED, event24Me))
            }
            //accounts was changed, updated needed
            localCalendarSyncManager.refreshAccounts(calendarToRefresh = event24Me.getCalendarId())
        } else {
            update24meTaskObject(event24Me, initialEventStartTime)
        }
    }


    /**
     * Splits one occurrence off a series. First the occurrence at initialEventStartTime is
     * excluded with status "3", which also runs completeLocalVeltazaEventSave through
     * excludeInstance's map. Then the edited copy is stored as a standalone event by saveEvent
     * with fromRecurring set. The save only happens after the exclusion emits.
     */
    @SuppressLint("CheckResult")
    private fun updateInstance(event24Me: Event24Me, initialEventStartTime: Long) {
        val observable = excludeInstance(
            event24Me, initialEventStartTime, event24Me.localId, "3"
        ).map { it }
        observable.subscribe({
            CrashReporter.logMessage(TAG, "updateInstance: instance excluded $it")
            saveEvent(event24Me, true)
        }) {
            logError(it)
        }
    }

    /**
     * Returns true when the event belongs in the device calendar and false when it belongs in
     * Room. Any event with a group ID goes to Room. Other events are local unless they are pending
     * attendee events; a pending attendee event is local only when a cached group is matched and
     * that group has a non-empty regularCalendarId. Example: groupID "g1" gives false, and a
     * non-pending attendee event with no group ID gives true.
     */
    private fun isLocalEvent(event24Me: Event24Me): Boolean {
        var local = true
        if (event24Me.getGroupID() != null)
            local = false
        else if (event24Me.isAttendee()) {
            val group = groupsManager.groupsCache.firstOrNull { it.id == event24Me.getGroupID() }
            CrashReporter.logMessage(TAG, "local $group")
            local = !event24Me.isPending() || group != null && isNonEmptyString(group.regularCalendarId)
        }
        return local
    }

    /**
     * veltazaEvent is the item whose status changes and event24Me is the one posted. Every caller
     * here passes the same object twice. No scheduler is set here, so the thread comes from
     * setEventStatusAsync. On error the failure is only logged and no FAILED state is posted.
     */
    @SuppressLint("CheckResult")
    private fun performTaskStatusUpdate(
        veltazaEvent: Event24Me, event24Me: Event24Me,
        newStatus: String
    ) {
        val observable: Single<Int> = eventManager.setEventStatusAsync(veltazaEvent, newStatus)
        observable
            .subscribe({
                CrashReporter.logMessage(TAG, "performTaskStatusUpdate: $newStatus")
                statesMutableLiveData?.postValue(Pair(LOADING_STATES.UPDATED, event24Me))
            }
            ) { logError(it) }
    }

    /**
     * Takes the model explicitly. Called with this, it is the same as calling
     * eventManager.updateEventInDb directly.
     */
    private fun updateEventInDb(model: EventViewModel, event: Event24Me): Int {
        return model.eventManager.updateEventInDb(event)
    }

    /**
     * With fromRecurring, the edited occurrence becomes a new standalone event.
     * copyTaskFieldsFromOs must run first because it looks up the provider row by the current
     * localId, which is zeroed next. The old syncId then moves to originalSyncId. Example: syncId
     * "abc" ends as syncId null and originalSyncId "abc", with no rule and localId 0.
     */
    private fun saveEvent(event24Me: Event24Me, fromRecurring: Boolean) {
        if (fromRecurring) {
            copyTaskFieldsFromOs(event24Me)
            event24Me.localId = 0
            event24Me.setRecurrenceRule(null)
            val oldSID = event24Me.getSyncId()
            event24Me.setSyncId(null)
            event24Me.setOriginalSyncId(oldSID)
        }
        if (isLocalEvent(event24Me)) {
            addRegularEventToDb(event24Me)
        } else
            addVeltazaEventToDb(event24Me, fromRecurring)
    }

    /**
     * Acts only on local events with a positive localId. It overwrites both sync ids with the
     * stored provider row's values. When no row is found, the event's own ids are left as they
     * are.
     */
    private fun copyTaskFieldsFromOs(event24Me: Event24Me) {
        if (isLocalEvent(event24Me)) {
            if (event24Me.localId > 0) {
                val os = osCalendarManager.getEventById(event24Me.localId)
                if (os != null) {
                    event24Me.setSyncId(os.getSyncId())
                    event24Me.setOriginalSyncId(os.getOriginalSyncId())
                }
            }
        }
    }

    /** The device calendar new events go to. */
    val defaultAccount: CalendarAccount
        get() = osCalendarManager.defaultCalendar

    /** The palette an event's colour is picked from. */
    fun getCalendarColors(context: Context): List<a24me.veltaza.mvvm.model.CalendarColor> = colorManager.getDefaultColors(context)

    /** The device calendar of this account, or null. */
    fun getSelectedCalendar(accountEmail: String?): CalendarAccount? =
        getAccounts().firstOrNull { it.accName == accountEmail }

    /** The names of the device calendars' accounts, each once. */
    fun getAccountNames(): List<String> = getAccounts().mapNotNull { it.accName }.distinct()

    /** Removes a device-calendar reminder (the editor's delete). */
    fun deleteReminder(reminderId: Long) {
        // Fire-and-forget on io. A failure is only logged and the caller is not told.
        Single.fromCallable { osCalendarManager.deleteReminder(reminderId) }.subscribeOn(Schedulers.io()).subscribe({ }, { logError(it) })
    }

    /** Removes a device-calendar attendee; ids below 1 were never stored. */
    fun deleteAttendee(attendeeId: Long) {
        // Nothing is queried for ids of 0 or below.
        if (attendeeId <= 0) return
        Single.fromCallable { osCalendarManager.deleteAttendee(attendeeId) }.subscribeOn(Schedulers.io()).subscribe({ }, { logError(it) })
    }

    /** Stores the user's yes/no/maybe answer on the device-calendar attendee. */
    fun updateAttendeeStatus(attendee: EventAttendee) {
        // Writes the attendee, including its response, in the background. Errors are only logged.
        Single.fromCallable { osCalendarManager.saveAttendee(attendee) }.subscribeOn(Schedulers.io()).subscribe({ }, { logError(it) })
    }

    /** The places the event can belong to (groups, device calendars), loaded in the background; see getEventBelongItems. */
    fun subscribeOnEventBelong(): LiveData<List<EventBelongModel>> {
        // Every call returns the same LiveData but starts a fresh background build. The list
        // arrives through getEventBelongItems posting to eventBelongLD, and the Single's own value
        // is ignored.
        val liveData = eventBelongLD ?: MutableLiveData<List<EventBelongModel>>().also { eventBelongLD = it }
        Single.fromCallable { getEventBelongItems() }.subscribeOn(Schedulers.io()).subscribe({ }, { logError(it) })
        return liveData
    }

    fun getEventManager(): EventManager {
        return eventManager
    }

    /**
     * Once initLoaders has run, this returns the snapshot rather than querying again.
     */
    fun getAccounts(): List<CalendarAccount> {
        return accounts ?: osCalendarManager.getCalendarAccounts()
    }


    /**
     * Inserts synchronously on the caller's thread. A result above 0 posts SAVED and anything else
     * posts FAILED. The affected calendar's accounts are refreshed before the state is posted.
     */
    private fun addRegularEventToDb(event24Me: Event24Me) {
        CrashReporter.logMessage(TAG, "addRegularEventToDb: adding $event24Me")
        val res = osCalendarManager.insertEvent(event24Me)
        localCalendarSyncManager.refreshAccounts(
            calendarToRefresh = event24Me.getCalendarId()
        )//accounts was changed, updated needed
        statesMutableLiveData?.postValue(Pair(if (res > 0) LOADING_STATES.SAVED else LOADING_STATES.FAILED, event24Me))
    }

    /**
     * Runs on io from addVeltazaEventToDb. It fills in every field a new Room row needs, inserts
     * the row, writes the new row id back into localId and returns the same object it was given.
     * Task and note saves also post a TaskSectionState on EventBus with the new id and the someday
     * flag.
     */
    private fun prepareVeltazaEventForDb(
        event24Me: Event24Me,
        model: EventViewModel,
        fromRecurring: Boolean
    ): Event24Me {
        if (event24Me.isSomeday()) {
            // Someday items store the literal string "null", not a null reference.
            // adoptEventToOriginValues tests for that string when it reads the row back.
            event24Me.setStartDate("null")
            event24Me.endDate = "null"
        } else {
            event24Me.setStartDate(event24Me.startMillis.toString())
            event24Me.endDate = event24Me.endMillis.toString()
        }
        var tz: String? = event24Me.getTimeZoneId()
        if (tz == null)
            // Events without a zone get the device's default zone id at save time.
            tz = TimeZone.getDefault().id
        event24Me.setTimeZoneNameID(tz)
        // One timestamp is used for openDate, lastUpdate and rank, so all three are equal on a new
        // row.
        val rightNow = System.currentTimeMillis().toString()
        // In guest mode the userID and ownerID already on the event are kept.
        if (!model.spInteractor.isGuestMode)
            event24Me.userID = model.spInteractor.userId
        if (event24Me.type == "GroupEvent") {
            val groupId = model.groupId
            event24Me.setGroupID(groupId ?: event24Me.getGroupID())
        }
        if (!model.spInteractor.isGuestMode && isBlankOrNullString(event24Me.ownerID))
            event24Me.ownerID = model.spInteractor.userId
        event24Me.taskType = "1"
        event24Me.openDate = rightNow
        event24Me.lastUpdate = rightNow
        event24Me.setRank(rightNow)
        event24Me.deviceChangeID = model.spInteractor.deviceUuid
        // The sync state is looked up with the current localId before the fromRecurring branch
        // below zeroes it, so a split-off occurrence gets the state stored for its series row.
        event24Me.syncState = model.eventManager.getEventStatusForSync(event24Me.localId)
        if (fromRecurring) {
            event24Me.setRecurrenceRule("")
            event24Me.localId = 0
            event24Me.recurrence = null
            event24Me.serverId = null
            event24Me.rev = null
            // An existing localUid is replaced with a new "local"-prefixed UUID, so the copy does
            // not share the series' uid. A blank or null uid is left as it is.
            if (isNonEmptyString(event24Me.getLocalUid()))
                event24Me.setLocalUid("local${UUID.randomUUID()}")
        }
        CrashReporter.logMessage(TAG, "addVeltazaEventToDb: saving veltaza object $event24Me")
        // addEntity returns the new row id. completeLocalVeltazaEventSave later copies it onto the
        // caller's event.
        val id = model.db.veltazaEventDao().addEntity(VeltazaEvent(event24Me))
        event24Me.localId = id
        if (event24Me.isTask || event24Me.isNote)
            EventBus.getDefault().post(TaskSectionState(id, event24Me.isSomeday()))
        return event24Me
    }

    private fun addVeltazaEventToDbError(it: Throwable) {
        logError(it)
    }

    /**
     * prepareVeltazaEventForDb returns the object it was given, so both arguments here are the
     * same instance.
     */
    private fun addVeltazaEventToDbMapper(event24Me: Event24Me, it: Event24Me): Event24Me {
        return it
    }

    private fun saveEventAndNotify(it: Event24Me, event24Me: Event24Me) {
        completeLocalVeltazaEventSave(it, event24Me, true)
    }

    /**
     * Runs after any Room write. If reminders exist, they are scheduled on io with the group's
     * settings and group. Then widgets refresh, the row id is copied onto event24Me, events for
     * the event's group reload, UPDATED is posted (even for a new save) and a sync starts.
     * withSync only matters for GroupEvent items, and every call in this class passes true, so a
     * sync is always started.
     */
    @SuppressLint("CheckResult")
    private fun completeLocalVeltazaEventSave(
        veltazaEvent: Event24Me,
        event24Me: Event24Me,
        withSync: Boolean
    ) {
        val reminders = veltazaEvent.reminders
        if (reminders != null && reminders.size > 0) {
            // The reminder scheduling reads the group settings and the group synchronously inside
            // the io callable.
            val model = this
            val observable = Flowable.fromCallable {
                ScheduleVeltazaReminderReceiver.scheduleReminder(
                    model.getApplication<Application>(), veltazaEvent,
                    model.userDataManager.userSettings
                        ?.getGroupsSettingsHashMap()?.get(veltazaEvent.getGroupID()),
                    model.groupsManager.getGroupByIdSync(veltazaEvent.getGroupID())
                )
            }.subscribeOn(Schedulers.io())
            observable.subscribe { completeLocalVeltazaEventSaveDone(it) }
        }
        CrashReporter.logMessage(
            TAG, "completeLocalVeltazaEventSave: veltaza = $veltazaEvent")
        widgetManager.updateAllWidgets()
        // Copies the row id onto the caller's object, which can be a different instance from the
        // saved one.
        event24Me.localId = veltazaEvent.localId
        CrashReporter.logMessage(TAG, "completeLocalVeltazaEventSave: event24 $event24Me")
        eventManager.reloadEvents(veltazaEvent.getGroupID(), this, null)
        statesMutableLiveData?.postValue(Pair(LOADING_STATES.UPDATED, event24Me))
        if (veltazaEvent.type == "GroupEvent") {
            if (withSync) SynchronizationManager.syncNow(getApplication<Application>())
        } else
            SynchronizationManager.syncNow(getApplication<Application>())
    }

    private fun completeLocalVeltazaEventSaveDone(it: Unit) {

    }

    /**
     * Deletes synchronously on the caller's thread, then refreshes the accounts of the event's
     * calendar.
     */
    private fun deleteOsCalendarEvent(event24Me: Event24Me) {
        osCalendarManager.deleteEvent(event24Me.localId)
        localCalendarSyncManager.refreshAccounts(
            calendarToRefresh = event24Me.getCalendarId()
        ) //accounts was changed, updated needed
    }

    /**
     * Blocks on the group list, so it must run off the main thread, as both callers ensure. The
     * list is built as an optional title, then the groups that pass checkEventAddPosibility sorted
     * by id from highest, then, outside debug builds, a second title and each account's writable
     * calendars. It is posted to eventBelongLD and also returned.
     */
    private fun getEventBelongItems(): ArrayList<EventBelongModel> {
        val res = ArrayList<EventBelongModel>()
        if (!AppConfig.isDebug) {
            val own = getApplication<Application>().getString(R.string.group_calendars)
            res.add(EventBelongModel(EventBelongModel.TYPE.TITLE, own))
        }
        val flowable = groupsManager.provideGroupListObs(true)
        // Waits for the first emission of the group list. If that Observable never emits, this
        // call never returns.
        val groups = flowable.blockingFirst()
        for (group in groups.sortedByDescending { it.id }) {
            if (groupsManager.checkEventAddPosibility(group))
                res.add(EventBelongModel(EventBelongModel.TYPE.VELTAZA, group))
        }
        if (!AppConfig.isDebug) {
            val loc = getApplication<Application>().getString(2132082865)
            res.add(EventBelongModel(EventBelongModel.TYPE.TITLE, loc))
            // Runs one calendar query for each account in the snapshot. A null account name is
            // passed as an empty string.
            for (calendarAccount in getAccounts()) {
                val calSet = osCalendarManager.getCalendarsFor(
                    calendarAccount.accName ?: "",
                    calendarAccount.accType
                )
                val filtered = ArrayList<CalendarAccount>()
                // Only calendars with accessLevel above 200 are offered; a calendar at exactly 200
                // is left out.
                for (account in calSet) if (account.accessLevel > 200) filtered.add(account)
                for (ac in filtered) {
                    res.add(EventBelongModel(EventBelongModel.TYPE.REGULAR, ac))
                }
            }
        }
        eventBelongLD?.postValue(res)
        return res
    }

    /**
     * Clears loadAgenda first, so an earlier update still held is disposed. The work runs in
     * updateEventOnServerCallable on io with the same event passed as both arguments. The result
     * is delivered on the main thread and ignored.
     */
    private fun update24meTaskObject(event24Me: Event24Me, initialEventStartTime: Long) {
        CrashReporter.logMessage(TAG, "veltaza will be updated $event24Me")
        loadAgenda.clear()
        val model = this
        val observable = Observable.fromCallable {
            updateEventOnServerCallable(event24Me, model, event24Me, initialEventStartTime)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        loadAgenda.add(
            observable.subscribe({

            }) { update24meTaskObjectError(it) }
        )
    }

    /**
     * Looks up the stored copy by serverId when there is one, adopting its localId, else by
     * localId. It is read before veltazaEvent is changed, so needsServerUpdate compares the edit
     * with what is stored.
     */
    private fun updateEventOnServerCallable(
        event24Me: Event24Me,
        model: EventViewModel,
        veltazaEvent: Event24Me,
        initialEventStartTime: Long
    ): Int {
        val eveToCheck: Event24Me?
        if (event24Me.serverId != null) {
            eveToCheck =
                DataConverterUtils.toRegularEvent(model.eventManager.getEventByServerIdSync(event24Me.serverId!!), model.spInteractor.userId)
            veltazaEvent.localId = eveToCheck!!.localId
        } else
            eveToCheck = model.eventManager.getEvent24MeById(event24Me.localId).blockingGet()
        // The comparison runs before the recurrence time merge below, so changes made by that
        // merge never count toward needing a server upload.
        val needUpdateServer = model.needsServerUpdate(veltazaEvent, eveToCheck)
        // For a recurring item, the stored series dates are kept and the edited hour and minute
        // are applied to them. Example: stored start 1 Mar 09:00, edited start 5 Mar 14:30, so
        // current becomes 1 Mar 14:30. When the edited start's date equals the occurrence date
        // passed in, start and end are both set to the merged values. The someday and startMillis
        // rewrite further down runs after this and sets the date strings again.
        if (veltazaEvent.recurrence != null && eveToCheck != null) {
            if (veltazaEvent.effectiveStartDate != null &&
                (eveToCheck.endDate != null && veltazaEvent.endDate != null &&
                        eveToCheck.effectiveStartDate != null)
            ) {
                val original = DateTime(veltazaEvent.effectiveStartDate!!.toLong())
                val originalEnd = DateTime(veltazaEvent.endDate!!.toLong())
                var current = DateTime(eveToCheck.effectiveStartDate!!.toLong())
                var currentEnd = DateTime(eveToCheck.endDate!!.toLong())
                val targetTime = DateTime(initialEventStartTime)
                if (original.hourOfDay != current.hourOfDay) {
                    current = current.withHourOfDay(original.hourOfDay)
                    veltazaEvent.setStartDate(current.millis.toString())
                }
                if (original.minuteOfHour != current.minuteOfHour) {
                    current = current.withMinuteOfHour(original.minuteOfHour)
                    veltazaEvent.setStartDate(current.millis.toString())
                }
                if (originalEnd.hourOfDay != currentEnd.hourOfDay) {
                    currentEnd = currentEnd.withHourOfDay(originalEnd.hourOfDay)
                    veltazaEvent.endDate = currentEnd.millis.toString()
                }
                if (originalEnd.minuteOfHour != currentEnd.minuteOfHour) {
                    currentEnd = currentEnd.withMinuteOfHour(originalEnd.minuteOfHour)
                    veltazaEvent.endDate = currentEnd.millis.toString()
                }
                if (original.toLocalDate() == targetTime.toLocalDate()) {
                    veltazaEvent.setStartDate(current.millis.toString())
                    veltazaEvent.endDate = currentEnd.millis.toString()
                }
            }
        }
        CrashReporter.logMessage(TAG, "updateEvent: need update server $needUpdateServer")
        // Edits with no relevant change are marked SYNCED and are not uploaded.
        if (needUpdateServer) {
            /*if we are uploading now - need_to_retry*/
            veltazaEvent.syncState = if (eveToCheck!!.syncState == AppConfig.SyncState.UPLOADING.ordinal)
                AppConfig.SyncState.NEED_RETRY.ordinal else
                AppConfig.SyncState.NEED_TO_SYNC.ordinal
        } else
            veltazaEvent.syncState = AppConfig.SyncState.SYNCED.ordinal
        veltazaEvent.lastUpdate = System.currentTimeMillis().toString()
        veltazaEvent.userID = model.spInteractor.userId
        if (veltazaEvent.isSomeday()) {
            veltazaEvent.setStartDate("null")
            veltazaEvent.endDate = "null"
        } else {
            veltazaEvent.setStartDate(veltazaEvent.startMillis.toString())
            veltazaEvent.endDate = veltazaEvent.endMillis.toString()
        }
        // Runs on the io thread, so completeLocalVeltazaEventSave also runs there, and its state
        // post relies on postValue.
        val res = model.eventManager.updateEventInDb(veltazaEvent)
        model.completeLocalVeltazaEventSave(veltazaEvent, event24Me, true)
        CrashReporter.logMessage(TAG, "updated events = $res")
        return res
    }

    private fun update24meTaskObjectError(it: Throwable) {
        logError(it)
    }


    /*changes in fields other than the ignored ones, or in notes, need a server update*/
    private fun needsServerUpdate(veltazaEvent: Event24Me, eveToCheck: Event24Me?): Boolean {
        // Compares the edit with the stored copy field by field, using localId as the identity
        // key, and drops fields on the ignore list. A text change is also dropped when the new
        // value equals the placeholder string resource. Example: a change only to reminders and
        // lastUpdate leaves nothing, so the result is false unless the notes changed. A new title
        // gives true.
        val lst = ObjectCompare.compare(veltazaEvent, eveToCheck) { (it as Event24Me).localId }
        val checks = ArrayList<ObjectCompare.Change>()
        lst.forEach {
            if (it.field != "syncState"
                && it.field != "reminders"
                && it.field != "lastUpdate"
                && it.field != "rev"
                && it.field != "groupPhoto"
                && it.field != "participantStatus"
                && it.field != "aggregatedDeliveryStatus"
                && it.field != "aggregatedConfirmationStatus"
                && it.field != "supplementaryGroupsIDs"
                && it.field != "timeZoneNameID"
                && it.field != "contactDetails"
                && it.field != "isRecurring"
                && it.field != "lateOriginalTime"
                && !(it.field == "text" && it.value == getApplication<VeltaZaApp>().getString(2132083731))
                && it.field != "groupErrorPhoto"
                && it.field != "groupColor"
            ) {
                checks.add(it)
            }
        }
        // This list holds the changes that passed the filter, so an empty list means no relevant
        // field changed.
        val ignorableTraffic = checks
        CrashReporter.logMessage(TAG, "checkForRemindersChangeOnly: $ignorableTraffic")
        // A notes change alone forces an upload, whatever the field comparison found.
        val notesChanged = eventManager.checkNotesChanged(VeltazaEvent(veltazaEvent), eveToCheck?.let { VeltazaEvent(it) })
        val res = ignorableTraffic.isEmpty()
        CrashReporter.logMessage(TAG, "notes $notesChanged")
        CrashReporter.logMessage(TAG, "res ${!res}")
        if (notesChanged)
            return true
        return !res

    }

    /**
     * Moves the rule's anchor day to the event's new start. A null rule gives "". If BYMONTHDAY
     * has entries, the first one becomes the start's day of month; otherwise, if BYDAY has
     * entries, the first one becomes the start's weekday passed through nextDay and
     * calendarDay2Day. Example: BYMONTHDAY=10 with the start moved to the 15th gives
     * BYMONTHDAY=15. Later entries are left unchanged.
     */
    fun adjustRecurrenceRule(event24Me: Event24Me): String {
        if (event24Me.getRecurrenceRule() == null) {
            return ""
        }
        val rule = EventRecurrence()
        rule.parse(event24Me.getRecurrenceRule()!!)
        if (rule.bymonthday.isNotEmpty()) {
            rule.bymonthday[0] = event24Me.startDateTime.dayOfMonth
        } else if (rule.byday.isNotEmpty()) {
            rule.byday[0] =
                EventRecurrence.calendarDay2Day(event24Me.startDateTime.dayOfWeek.nextDay())
        }
        CrashReporter.logMessage(TAG, "parsed $rule")
        return rule.toString()
    }


    /**
     * A recurring task with a known occurrence time follows the saved seriesTaskComplete choice: 1
     * completes only this occurrence, 2 updates the whole series, and any other value asks the
     * user. Other tasks are updated directly. The status sound plays at the end of this call, even
     * before the user answers the dialog.
     */
    @SuppressLint("CheckResult")
    fun changeTaskStatus(
        event24Me: Event24Me,
        activity: Activity,
        initialEventStartTime: String?,
        status: String,
        completable: CompletableCallback? = null
    ) {
        // initialEventStartTime must hold numeric millis, because toLong below parses it.
        if (event24Me.recurrence != null && !isBlankOrNullString(initialEventStartTime)) {
            // The flag is filled on io with whether the stored event is pending. It is passed to
            // the dialog and set whenever that lookup finishes, apart from when the dialog
            // appears.
            val mode = ObservableBoolean()
            val selectedMode = spInteractor.seriesTaskComplete
            eventManager.getEvent24MeById(event24Me.localId)
                .subscribeOn(Schedulers.io())
                .subscribe({ syncDeclineEnabled(mode, it) }) {
                    changeTaskStatusError(it)
                }

            when (selectedMode) {
                1 -> {
                    completable?.complete()
                    // For late items the occurrence is identified by the late original time,
                    // otherwise by the initial start time.
                    val observable = excludeInstance(
                        event24Me,
                        if (event24Me.isLate()) event24Me.getLateOriginalTime() else
                            initialEventStartTime?.toLong() ?: 0,
                        event24Me.localId, status
                    )
                    observable.subscribe { logCompletedInstance(it) }
                }
                2 -> {
                    /*complete all*/
                    completable?.complete()
                    // The whole-series path completes the callback before the update finishes.
                    performTaskStatusUpdate(event24Me, event24Me, status)
                }
                else -> {
                    val notes = activity.getString(R.string.editing_recurring_tasks)
                    ReminderDialogs.showApprovalDialog(
                        activity, notes,
                        { _, _ ->
                            performTaskStatusUpdate(event24Me, event24Me, status)
                            // After the whole-series choice the callback completes with cancelOnly
                            // set. The single-occurrence choice completes it normally, before the
                            // exclusion runs.
                            completable?.complete(cancelOnly = true)
                        },
                        activity.getString(2132083999),
                        activity.getString(2132083416),
                        { _, _ ->
                            completable?.complete()
                            // This branch picks the time differently from the saved-preference
                            // branch: it uses startMillis only when the item is late and has no
                            // recurrence.
                            val observable = excludeInstance(
                                event24Me,
                                if (event24Me.isLate() &&
                                    !event24Me.hasRecurrence()
                                )
                                    event24Me.startMillis else initialEventStartTime?.toLong() ?: 0L,
                                event24Me.localId,
                                status
                            )
                            observable.subscribe { logCompletedInstance(it) }
                        },
                        activity.getString(2132083891),
                        changeTaskStatusCancel(completable),
                        mode, true
                    )
                }
            }
        } else {
            // The callback completes right away, without waiting for the asynchronous status
            // update.
            performTaskStatusUpdate(event24Me, event24Me, status)
            completable?.complete()
        }
        // Statuses "1" and "2" share one sound, "3" has another, and any other status plays
        // nothing.
        when (status) {
            "1" -> mediaPlayerManager.play(2132017703)
            "2" -> mediaPlayerManager.play(2132017703)
            "3" -> mediaPlayerManager.play(2132017202)
        }
    }

    private fun syncDeclineEnabled(
        mode: ObservableBoolean,
        it: Event24Me
    ) {
        mode.set(it.isPending())
    }

    private fun changeTaskStatusError(it: Throwable) {
        logError(it)
    }

    /**
     * Completes the callback with default arguments whatever flag the cancel reports.
     */
    private fun changeTaskStatusCancel(completable: CompletableCallback?): ReminderDialogs.OnCancelCallback =
        object : ReminderDialogs.OnCancelCallback { override fun onCancelled(aBoolean: Boolean) { completable?.complete() } }


    /**
     * A null count is logged as -1.
     */
    private fun logCompletedInstance(it: Int?) {
        val res = it ?: -1
        CrashReporter.logMessage(TAG, "completeStatusInstance: $res")
    }

    /**
     * Veltaza events are never dirty. A provider event is dirty when its row is missing, or when
     * it has no syncId and its dirty flag is 1.
     */
    fun isDirty(toCheck: Event24Me): Boolean {
        if (toCheck.isVeltazaEvent)
            return false
        else {
            // This is a synchronous provider lookup on the caller's thread. showBelongList and
            // showRecurringDialog call it on the main thread.
            val me = osCalendarManager.getEventById(toCheck.localId)
            CrashReporter.logMessage(TAG, "isDirty: $me")
            return me == null || (me.getSyncId() == null && me.getDirty() == 1)
        }
    }

    /**
     * Writes the row on io and passes the updated-row count to VeltazaEventUpdatedHandler built
     * for this event. Errors are only logged.
     */
    @SuppressLint("CheckResult")
    fun updateVeltazaEvent(veltazaEvent: Event24Me) {
        CrashReporter.logMessage(TAG, "updateVeltazaEvent: updating $veltazaEvent")
        val model = this
        val observable =
            Observable.fromCallable {
                updateEventInDb(model, veltazaEvent)
            }.subscribeOn(Schedulers.io())
        observable.subscribe({ VeltazaEventUpdatedHandler(veltazaEvent, model)(it) }) {
            updateVeltazaEventError(it)
        }
    }

    private fun updateVeltazaEventError(it: Throwable) {
        logError(it)
    }

    fun trackAddEventScreen(addEventFromScreen: String) {
        analyticsManager.logAddNewItemClick(addEventFromScreen)
    }

    /**
     * The recurrence dialog appears only when the rule is not the empty string, an initial rule
     * existed and the event is already stored. Otherwise this is a plain saveUpdateEvent. On the
     * dialog path a null activity means nothing is saved. The choices lead to a whole-series
     * update with the rule re-anchored, updateInstance, or updateRecurrent.
     */
    fun handleRecurringSave(
        event24Me: Event24Me,
        initialRule: String?,
        initialTime: Long,
        activity: FragmentActivity?,
        force_recurrent: FORCE_RECURRENT,
        showMode: SHOW_MODE = SHOW_MODE.REGULAR
    ) {
        if (event24Me.getRecurrenceRule() != "" && !TextUtils.isEmpty(initialRule) && event24Me.localId > 0) {
            if (activity != null) {
                val recurringInterface = object : RecurringInterface {
                    override fun onAllEvents() {
                        if (isNonEmptyString(event24Me.getRecurrenceRule())) {
                            // The rule is re-anchored to the new start before the whole series is
                            // saved with forceAdd.
                            event24Me.setRecurrenceRule(adjustRecurrenceRule(event24Me))
                        }
                        saveUpdateEvent(event24Me, initialTime, true)
                    }

                    override fun onSingleEventAction() {
                        updateInstance(event24Me, initialTime)
                    }

                    override fun onThisAndFollowing() {
                        updateRecurrent(event24Me, initialTime)
                    }
                }
                val notes = activity.getString(R.string.save_recurring_event)
                val addition = activity.getString(R.string.save)
                showRecurringDialog(
                    activity, event24Me, recurringInterface,
                    notes, addition, force_recurrent,
                    showMode
                )
            }
        } else
            saveUpdateEvent(event24Me, initialTime)
    }

    /**
     * Each item is wrapped as a VeltazaEvent and the batch is handed to eventManager, which
     * returns the Observable the caller gets.
     */
    fun updateAllEvents(items: List<Event24Me>): Observable<Int> {
        return eventManager.updateAndSyncVeltazaEvents(items.mapTo(ArrayList()) { VeltazaEvent(it) })
    }

    /**
     * Reads the cached map picture that saveBitmap wrote for the same location name. A null or
     * empty location, or a missing file, gives null. use closes the stream after decoding.
     */
    fun loadLocalBitmap(location: String?): Bitmap? {
        if (!location.isNullOrEmpty()) {
            val cacheDir = getApplication<Application>().cacheDir
            val picFile = File(cacheDir, eventManager.getMapPicFileName(location))
            var fis: FileInputStream
            try {
                fis = FileInputStream(picFile)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return null
            }
            return fis.use { BitmapFactory.decodeStream(it) }
        }
        return null
    }

    /**
     * Clearing reloader drops the previous check, so rapid scrolling only acts on the latest page
     * position. The check runs on the computation scheduler. gap is the number of days a barrier
     * moves.
     */
    @SuppressLint("CheckResult")
    fun loadMoreIfNeeded(millis: Long, groupId: String?, gap: Int = 30) {
        reloader.clear()
        val model = this
        val observable = Single.fromCallable {
            checkIfNeedToLoadMore(model, millis, gap, groupId)
        }
            .subscribeOn(Schedulers.computation())
        reloader.add(observable.subscribe({ loadMoreDone(it) }) { loadMoreError(it) })
    }

    /**
     * Widens at most one barrier per call, by gap days, and the earlier side wins. The earlier
     * barrier moves when pageOffset is within 30 days after it or the cache holds fewer than need
     * events. Example: with gap = 30, a page 20 days after the barrier moves the barrier 30 days
     * earlier and reloads. Always returns 0.
     */
    private fun checkIfNeedToLoadMore(viewModel: EventViewModel, pageOffset: Long, gap: Int, groupId: String?): Int {
        // needLoadBefore and needLoadAfter are measured from today, not from pageOffset.
        val currentPositionDay = DateTime().withTimeAtStartOfDay()
        val need = CalendarManager.getInstance(viewModel.getApplication<Application>()).getMinEventCount()
        val beforeBarrier = eventManager.beforeTodayBarrier.millis
        val fakeBeforeBorderLoadMore = beforeBarrier + TimeUnit.DAYS.toMillis(30L)
        val fakeAfterBorderLoadMore =
            eventManager.afterTodayBarrier.millis - TimeUnit.DAYS.toMillis(30L)
        // True when the earlier barrier lies after the day ten days ago. Example: a barrier 5 days
        // back needs widening, and one 40 days back does not.
        val needLoadBefore: Boolean = eventManager.beforeTodayBarrier.withTimeAtStartOfDay()
                .isAfter(currentPositionDay.minusDays(10))
        val needLoadAfter: Boolean = eventManager.afterTodayBarrier.withTimeAtStartOfDay()
                .isBefore(currentPositionDay.plusDays(10))
        val callback = LoadMoreCallback(
            need,
            needLoadBefore,
            viewModel,
            pageOffset,
            gap,
            needLoadAfter
        )
        // The cached event count can force widening even when the page is not near the barrier.
        if (needLoadBefore &&
            (fakeBeforeBorderLoadMore >= pageOffset || eventManager.cachedEvents.size < need)
        ) {
            val newBar = eventManager.beforeTodayBarrier.minusDays(gap)
            eventManager.beforeTodayBarrier = newBar
            eventManager.reloadEvents(groupId, viewModel, callback)
        } else if (needLoadAfter &&
            (fakeAfterBorderLoadMore <= pageOffset || eventManager.cachedEvents.size < need)
        ) {
            val newBar = eventManager.afterTodayBarrier.plusDays(gap)
            eventManager.afterTodayBarrier = newBar
            eventManager.reloadEvents(groupId, viewModel, callback)
        }
        // The reload is started by the barrier change above. The returned value carries no
        // information.
        return 0
    }

    private fun loadMoreDone(it: Int) {

    }

    private fun loadMoreError(it: Throwable) {

    }

    /**
     * Buckets events under DataConverterUtils.weekKey of their start date and the firstDay
     * preference. Order within each key follows the input. getEventKey gives the same key for a
     * single event.
     */
    fun groupEventsByMonth(event24Mes: List<Event24Me>): ArrayListMultimap<String, Event24Me> {
        val res = ArrayListMultimap.create<String, Event24Me>()
        for (i in event24Mes.indices) {
            val event = event24Mes[i]
            val year = event.startDateTime
            val localeTag = spInteractor.firstDay
            res.put(DataConverterUtils.weekKey(year, localeTag), event)
        }
        return res
    }

    /**
     * Handles a this-and-following edit. App events go to updateRecurrentLocal on io. For provider
     * events the stored row is read synchronously and must exist. If its start equals the edited
     * occurrence, the edit covers the whole series and is saved with forceAdd. Otherwise the
     * series is cut at this occurrence and NewOsSeriesSaver receives the result.
     */
    @SuppressLint("CheckResult")
    fun updateRecurrent(event24Me: Event24Me, initialEventStartTime: Long) {
        if (event24Me.isVeltazaEvent) {
            val model = this
            val observable = Observable.fromCallable {
                updateRecurrentLocal(model, event24Me, initialEventStartTime)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            observable.subscribe({ updateRecurrentDone(it) }) { updateRecurrentError(it) }
        } else {
            val me = osCalendarManager.getEventById(event24Me.localId)!!
            if (me.startMillis != initialEventStartTime) {
                val observable = updateRecurrentEvent(event24Me, initialEventStartTime)
                observable.subscribe({
                    updateRecurrentEventDone(this, event24Me, it)
                }) {
                    updateRecurrentError(it)
                }
            } else {
                saveUpdateEvent(event24Me, initialEventStartTime, true)
            }
        }
    }

    /**
     * Looks up whether the edited item is the series master by id, start and end, passing "0" for
     * missing dates. A master is updated as a whole with forceAdd. Otherwise the series is cut and
     * the result goes to updateRecurrentEventDone. It always returns 0.
     */
    @SuppressLint("CheckResult")
    private fun updateRecurrentLocal(
        model: EventViewModel,
        me: Event24Me,
        initialEventStartTime: Long
    ): Int {
        val master = model.db.veltazaEventDao()
            .isVeltazaMaster(me.localId, me.effectiveStartDate ?: "0", me.endDate ?: "0")
        CrashReporter.logMessage(TAG, "master event $master")
        if (master != null)
            model.updateEvent(me, initialEventStartTime, true)
        else {
            val ob = model.updateRecurrentEvent(me, initialEventStartTime)
            ob.subscribe({ updateRecurrentEventDone(model, me, it) })
            { updateRecurrentError(it) }
        }
        return 0
    }

    private fun updateRecurrentDone(it: Int) {
    }

    /**
     * The FAILED state posted here carries no event, so observers must accept a null second value.
     */
    private fun updateRecurrentError(it: Throwable) {
        logError(it)
        statesMutableLiveData?.postValue(Pair(LOADING_STATES.FAILED, null))
    }

    /**
     * NewVeltazaSeriesSaver is used for app events and NewOsSeriesSaver for provider events.
     */
    private fun updateRecurrentEventDone(model: EventViewModel, me: Event24Me, it: Int) {
        if (me.isVeltazaEvent) NewVeltazaSeriesSaver(model, me)(it) else NewOsSeriesSaver(me, model)(it)
    }


    /**
     * Writes the reminders and attendees collected during editing to the provider row. It relies
     * on localId already naming that row. App events are skipped.
     */
    private fun processPendingData(event24Me: Event24Me) {
        CrashReporter.logMessage(TAG, "processPendingData: $event24Me")
        if (!event24Me.isVeltazaEvent) {
            //reminders
            for (reminder in event24Me.getPendingReminders()) {
                reminder.eventId = event24Me.localId
                if (reminder.itemId <= 0) { //we use this flag to detect if reminder is exist or not
                    osCalendarManager.addReminder(reminder)
                }
            }
            //attendees
            for (att in event24Me.getPendingAttendees()) {
                // Every pending attendee is added. Unlike reminders, nothing here checks for an
                // existing row.
                att.eventId = event24Me.localId
                osCalendarManager.addAttendee(att)
            }
            //add basic info about account owner as attendee
            if (event24Me.getPendingAttendees().isNotEmpty()) {
                val found = event24Me.getExistingAttendees().firstOrNull {
                    it.aEmail == event24Me.getAccountEmail()
                }
                if (found == null) {
                    osCalendarManager.addAttendee(
                        EventAttendee(
                            0L,
                            event24Me.localId,
                            event24Me.getAccountEmail(),
                            "",
                            2,
                            1,
                            1
                        )
                    )
                }
            }
        }
    }

    /**
     * Keeps events that start on or after the earlier barrier and end on or before the later one.
     * An event crossing either barrier is dropped. Example: with barriers 1 Jan and 31 Mar, an
     * event from 30 Mar to 2 Apr is left out.
     */
    fun filterEventsInRange(newYear: Int, newMonth: Int, events: List<Event24Me>): List<Event24Me> {
        val inRange = ArrayList<Event24Me>()
        for (event in events) {
            if (event.startMillis >= eventManager.beforeTodayBarrier.millis
                && event.endMillis <= eventManager.afterTodayBarrier.millis
            )
                inRange.add(event)
        }
        return inRange
    }

    fun loadContactPhoto(ownerID: String?): Bitmap? {
        return if (ownerID == null) {
            null
        } else contactsManager.getAvatar(ownerID)
    }

    fun getEventKey(event: Event24Me): String {
        return DataConverterUtils.weekKey(event.startDateTime, spInteractor.firstDay)
    }

    fun clearPending() {
        pending = null
    }

    fun loadEventBitmap(event24Me: Event24Me): Bitmap? {
        return eventManager.provideStatusPic(event24Me)
    }

    fun loadEvents(endBarrier: DateTime = eventManager.afterTodayBarrier) {
        loadAllEvents(endBarrier)
    }

    /**
     * A null start is ignored. The reschedule mark is set one hour, 3,600,000 ms, after the load
     * time.
     */
    fun saveStartTime(startTime: DateTime?) {
        if (startTime != null) {
            spInteractor.setLastEventLoad(startTime.millis)
            spInteractor.setLastServerReschedule(startTime.millis + 1000 * 60 * 60)
        }
    }

    /**
     * The DateTime is converted to a GregorianCalendar in its own zone, and the rest is left to
     * eventManager.createEvent.
     */
    fun getEventsForTime(
        time: DateTime, isPending: Boolean, isVeltaZa: Boolean,
        groupId: String?, shouldKeepDay: Boolean = false
    ): Observable<Event24Me> {
        return eventManager.createEvent(
            time.toGregorianCalendar(), isPending, isVeltaZa,
            groupId
        )
    }

    /**
     * Writes the picture that loadLocalBitmap later reads, replacing any earlier file for the same
     * location name. Android ignores the quality value for PNG. Any failure is only logged.
     */
    fun saveBitmap(bitmap: Bitmap, location: String) {
        val cacheDir = getApplication<Application>().cacheDir
        val picFile = File(cacheDir, eventManager.getMapPicFileName(location))
        CrashReporter.logMessage(TAG, "will save file " + picFile.path)
        try {
            val fileOutputStream = FileOutputStream(picFile)
            bitmap.compress(
                Bitmap.CompressFormat.PNG, 90, fileOutputStream
            )
            fileOutputStream.flush()
            fileOutputStream.close()
            CrashReporter.logMessage(
                TAG, "savePic: " + picFile.absolutePath
            )
        } catch (e: Exception) {
            CrashReporter.logError(TAG, e, TAG)
        }
    }

    /**
     * A localId of 0 means a new item, and any other value means an update. processPendingData
     * runs right after on the same thread. For new app events the insert is still running on io at
     * that point, but processPendingData skips app events anyway.
     */
    fun saveUpdateEvent(
        event24Me: Event24Me,
        initialTime: Long,
        forceAdd: Boolean = false
    ) {
        CrashReporter.logMessage(TAG, "saveUpdateObject: $event24Me")
        if (event24Me.localId == 0L)
            saveEvent(event24Me, false)
        else
            updateEvent(event24Me, initialTime, forceAdd)
        processPendingData(event24Me)
    }

    /**
     * Only events with a serverId are declined. A successful status write starts a sync, and
     * errors are dropped.
     */
    @SuppressLint("CheckResult")
    fun declineEvent(event24Me: Event24Me) {
        if (event24Me.serverId != null) {
            val new = ParticipantStatus("13", "3")
            val observable = eventManager.setSyncParticipantStatus(new, event24Me.serverId!!)
            observable.subscribe({
                declineEventDone(it)
            }) { declineEventError(it) }
        }
    }

    private fun declineEventDone(it: VeltazaEvent) {
        CrashReporter.logMessage(TAG, "updated $it")
        SynchronizationManager.syncNow(getApplication<Application>())
    }

    private fun declineEventError(it: Throwable) {

    }

    fun setEventColor(colorModified: Int) {
        eventColor?.postValue(colorModified)
    }

    fun setGroupId(groupId: String?) {
        this.groupId = groupId
    }

    /**
     * Deletes the event from whichever store isLocalEvent picks. For attendee events of type
     * GroupEvent or Task, an update is also logged to analytics.
     */
    fun handleEventInfo(event24Me: Event24Me) {
        if (isLocalEvent(event24Me))
            deleteOsCalendarEvent(event24Me)
        else
            deleteVeltazaEvent(event24Me)
        if (event24Me.isAttendee()) {
            when (event24Me.type) {
                "GroupEvent" -> analyticsManager.logItemUpdated("GroupEvent", "Event Info screen")
                "Task" -> analyticsManager.logItemUpdated("Task", "Event Info screen")
            }
        }
    }

    fun showColorPicker(
        context: Context,
        colorPickListener: ColorManager.ColorPickListener,
        cancelListener: DialogInterface.OnCancelListener
    ) {
        colorManager.showColorPicker(context, colorPickListener, cancelListener)
    }

    /**
     * Read-only items are declined instead of deleted and keep their fields. Otherwise the item is
     * marked status "3" and NEED_TO_SYNC, its reminders are cancelled before eventManager deletes
     * it, and for special tasks the linked Google task is removed on io.
     */
    @SuppressLint("CheckResult")
    fun deleteVeltazaEvent(event24Me: Event24Me) {
        CrashReporter.logMessage(TAG, "deleteVeltazaEvent: need to delete $event24Me")
        if (event24Me.isReadOnly())
            declineEvent(event24Me)
        else {
            event24Me.status = "3"
            event24Me.syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal
            event24Me.userID = spInteractor.userId
            event24Me.lastUpdate = System.currentTimeMillis().toString()
            //delete reminders
            ScheduleVeltazaReminderReceiver.cancelReminders(
                getApplication<Application>(), event24Me
            )
            eventManager.deleteVeltazaEvent(VeltazaEvent(event24Me))
            //delete gTasks
            if (event24Me.isSpecialTask) {
                val model = this
                val observable = Single.fromCallable {
                    deleteGoogleTaskFor(model, event24Me)
                }.subscribeOn(Schedulers.io())
                observable.subscribe({
                    deleteGoogleTaskDone(it)
                }) {
                    deleteGoogleTaskError(it)
                }
            }
        }
    }

    private fun deleteGoogleTaskFor(model: EventViewModel, veltazaEvent: Event24Me) {
        model.googleTasksManager.deleteGoogleTask(veltazaEvent)
    }

    private fun deleteGoogleTaskDone(it: Unit) {

    }

    private fun deleteGoogleTaskError(it: Throwable) {

    }

    /**
     * The list is built on io, which also posts it to eventBelongLD, and the dialog is shown on
     * the main thread. Errors are only logged.
     */
    @SuppressLint("CheckResult")
    fun showEventBelongDialog(
        event24Me: Event24Me?,
        context: Activity,
        onItemClick: EventBelongAdapter.OnItemClick,
        negativeListener: DialogInterface.OnClickListener,
        cancelListener: DialogInterface.OnCancelListener?, selected: String?
    ) {
        val model = this
        val observable = Flowable.fromCallable {
            model.getEventBelongItems()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            showBelongList(
                event24Me,
                context, negativeListener, onItemClick, selected, cancelListener, it
            )
        }) {
            showEventBelongError(
                it
            )
        }
    }

    /**
     * The Done button has no listener, so it only closes the dialog. Delete runs negativeListener.
     */
    private fun showBelongList(
        veltazaEvent: Event24Me?,
        activity: Activity,
        negativeListener: DialogInterface.OnClickListener,
        onItemClick: EventBelongAdapter.OnItemClick,
        selected: String?,
        cancelListener: DialogInterface.OnCancelListener?,
        list: ArrayList<EventBelongModel>
    ) {
        val builder = AlertDialog.Builder(
            activity
        )
        builder.setCustomTitle(
            ReminderDialogs.createTitleView(
                activity.getString(R.string.event_belong_list),
                activity
            )
        )
        builder.setPositiveButton(activity.getString(R.string.done), null)
        builder.setOnCancelListener(cancelListener)
        builder.setNegativeButton(
            activity.getString(R.string.delete), negativeListener
        )
        val inflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.list_placeholder, null, false)
        val recyclerView =
            view.findViewById<RecyclerView>(
                R.id.lv
            )
        val linearLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = linearLayoutManager
        builder.setView(view)
        val belongDialog = builder.create()
        // The adapter dismisses the dialog after every pick.
        val eventBelongAdapter = EventBelongAdapter(veltazaEvent, onItemClick, belongDialog, selected)
        eventBelongAdapter.replaceItems(list)
        recyclerView.adapter = eventBelongAdapter
        belongDialog.show()
        // For provider events, isDirty runs a provider lookup on the main thread here, after the
        // dialog is already showing.
        if (veltazaEvent != null && isDirty(veltazaEvent))
            ReminderDialogs.styleButtons(belongDialog)
    }

    private fun showEventBelongError(it: Throwable) {
        logError(it)
    }

    /**
     * Writes status "4", not the "3" used by deleteVeltazaEvent; the two stay distinct values.
     */
    fun markVeltazaEventDeleted(veltazaEvent: Event24Me, withSound: Boolean) {
        veltazaEvent.status = "4"
        veltazaEvent.syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal
        veltazaEvent.userID = spInteractor.userId
        veltazaEvent.lastUpdate = System.currentTimeMillis().toString()
        ScheduleVeltazaReminderReceiver.cancelReminders(
            getApplication<Application>(), veltazaEvent
        )
        eventManager.deleteVeltazaEvent(VeltazaEvent(veltazaEvent), withSound)
    }

    /**
     * Offers two choices that start on the first one. The positive button's listener is replaced
     * once the dialog shows, so pressing Save does not close the dialog by itself. Choice 0 calls
     * onForAllDelete and choice 1 calls onForMeDelete, and both then call onDeleted. Cancel posts
     * CANCELED and closes the dialog.
     */
    fun showVeltazaDeleteDialog(
        activity: Activity,
        event24Me: Event24Me,
        deleteVeltazaEventInterface: DeleteVeltazaEventInterface,
        disableExceptAll: Boolean
    ) {
        val builder = AlertDialog.Builder(
            activity
        )
        val deleteText = activity.getString(R.string.delete_veltaza_event)
        builder.setCustomTitle(
            ReminderDialogs.createTitleView(
                deleteText,
                activity
            )
        )
        builder.setPositiveButton(R.string.save, null)
        // A mutable holder shared by the selection listener and the Save listener.
        val which = AtomicInteger(0)
        val choices = activity.resources.getStringArray(R.array.delete_group_event)
        val enabledChoices = booleanArrayOf(true, false)
        // Picking a row only records its position. Nothing is deleted until Save is pressed.
        builder.setSingleChoiceItems(choices, 0) { dialog, position -> which.set(position) }
        builder.setNegativeButton(2132082889) { dialog, _ ->
            statesMutableLiveData?.postValue(Pair(LOADING_STATES.CANCELED, event24Me))
            dialog.dismiss()
        }
        val deleteDialog = builder.create()
        deleteDialog.setOnShowListener {
            val btn = deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            btn.setOnClickListener {
                when (which.get()) {
                    0 -> {
                        deleteVeltazaEventInterface.onForAllDelete()
                        deleteVeltazaEventInterface.onDeleted()
                    }
                    1 -> {
                        deleteVeltazaEventInterface.onForMeDelete()
                        deleteVeltazaEventInterface.onDeleted()
                    }
                }
            }
        }
        deleteDialog.show()
        ReminderDialogs.styleButtons(deleteDialog)
        // With enabledChoices set to true then false, only the first choice stays usable when
        // disableExceptAll is set.
        if (disableExceptAll)
            deleteDialog.listView.setOnHierarchyChangeListener(deleteDialogHierarchyListener(choices, enabledChoices))
    }

    /*enables only the choices marked in enabledChoices*/
    private fun deleteDialogHierarchyListener(
        choices: Array<String>,
        enabledChoices: BooleanArray
    ): ViewGroup.OnHierarchyChangeListener {
        return object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                // Rows are matched to choices by their text, and rows whose text is not a choice
                // are left as they are.
                val index = choices.indexOf((child as? TextView)?.text?.toString())
                if (index >= 0)
                    child?.isEnabled = enabledChoices[index]
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
            }
        }
    }

    fun removeLocation(location: String) {
        eventManager.deleteMapPic(location)
    }

    fun deleteOsEvent(id: Long) {
        osCalendarManager.removeEvent(id)
    }

    /**
     * After the exclusion, accounts are refreshed and completeLocalVeltazaEventSave runs with the
     * same event as both arguments; the emitted count passes through unchanged.
     */
    @SuppressLint("CheckResult")
    fun excludeInstance(
        event24Me: Event24Me,
        initialEventStartTime: Long,
        parentId: Long,
        newStatus: String
    ): Observable<Int> {
        val observable = eventManager.excludeThisInstance(
            event24Me, initialEventStartTime,
            parentId, newStatus
        )
        // The account refresh and completeLocalVeltazaEventSave run inside map, on the thread
        // where excludeThisInstance emits.
        return observable.map {
            localCalendarSyncManager.refreshAccounts(
                calendarToRefresh = event24Me.getCalendarId()
            )//accounts was changed, updated needed
            completeLocalVeltazaEventSave(event24Me, event24Me, true)
            it
        }
    }

    /**
     * The RecurrenceTypeFragment is always created, but it is shown only when the event is dirty
     * or no forced choice is given. Otherwise the forced choice runs at once without UI. Example:
     * FORCE_RECURRENT.ALL on a clean event calls onAllEvents directly. Each isDirty call is a
     * separate provider lookup for provider events.
     */
    fun showRecurringDialog(
        activity: FragmentActivity,
        event24Me: Event24Me,
        recurringInterface: RecurringInterface,
        title: String, positiveButton: String, force_recurrent: FORCE_RECURRENT,
        showMode: SHOW_MODE, forDelete: Boolean = false
    ) {
        CrashReporter.logMessage(TAG, "showRecurringDialog: for event $event24Me")
        CrashReporter.logMessage(TAG, "showRecurringDialog: ${isDirty(event24Me)}")
        val fragment = RecurrenceTypeFragment.create(
            event24Me, title, forDelete,
            positiveButton, showMode, force_recurrent)
        fragment.recurringInterface = recurringInterface
        if (isDirty(event24Me) || force_recurrent == FORCE_RECURRENT.NONE) {
            val manager = activity.supportFragmentManager
            fragment.show(manager, "Recur")
        } else
            when (force_recurrent) {
                FORCE_RECURRENT.ALL -> recurringInterface.onAllEvents()
                FORCE_RECURRENT.SINGLE -> recurringInterface.onSingleEventAction()
                FORCE_RECURRENT.THIS_AND_FOLLOWING -> recurringInterface.onThisAndFollowing()
                else -> {}
            }
    }

    //update nested events to one day before current
    @SuppressLint("CheckResult")
    fun updateRecurrentEvent(event24Me: Event24Me, initialEventStartTime: Long): Observable<Int> {
        // The series ends 24 hours before the edited occurrence. Example: an occurrence on 10 Mar
        // 09:00 gives an end of 9 Mar 09:00. Provider events get their UNTIL rewritten on io. For
        // app events, deleteRecurrence is started on its own, not chained to the end date write,
        // and a sync starts when that write completes.
        val endRecurrent = event24Me.startMillis - TimeUnit.DAYS.toMillis(1)
        if (!event24Me.isVeltazaEvent) {
            val model = this
            return Observable.fromCallable {
                updateRecurrentEventLocal(model, event24Me, initialEventStartTime, endRecurrent)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
        val recurrence = event24Me.recurrence
        if (recurrence != null)
            event24Me.recurrence = recurrence
        val model = this
        val seriesId = event24Me.localId // read now: the done step sets it to 0 for the new series, maybe before this io task runs
        val stopEvents = Observable.fromCallable {
            stopRecurrentEventsHere(model, seriesId)
        }.subscribeOn(Schedulers.io())
        stopEvents.subscribe({ logUpdated(it) }
        ) { stopRecurrentError(it) }
        // Sets the end on the in-memory recurrence as well as in the stored row written next.
        event24Me.recurrence?.recurEndDate = endRecurrent.toString()
        return Observable.fromCallable {
            updateVeltazaEventCount(
                model, event24Me, endRecurrent
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { clearStopRecurrent(model) }
    }

    /**
     * Returns 0 when the master row is gone, otherwise the provider update count. The rule comes
     * from the edited event, not from the master. A rule without UNTIL gets a trailing ";" if
     * needed and then an UNTIL from appendUntil. A rule that has one gets it replaced. Account
     * name and type are copied from the edited event before the update.
     */
    private fun updateRecurrentEventLocal(
        model: EventViewModel, me: Event24Me,
        initialEventStartTime: Long, endRecurrent: Long
    ): Int {
        val master = model.osCalendarManager.getEventById(me.localId) ?: return 0
        if (master.startMillis == initialEventStartTime) {
            // When the cut falls on the master's own start, the master row is deleted before the
            // update below.
            model.osCalendarManager.deleteEvent(master.localId)
        }
        val rule = me.getRecurrenceRule()
        if (rule != null && !rule.contains("UNTIL")) {
            val sb = StringBuilder(me.getRecurrenceRule()!!)
            if (sb.toString().toCharArray()[sb.length - 1] != ';') {
                sb.append(';')
            }
            RecurrenceUtils.appendUntil(sb, endRecurrent)
            master.setRecurrenceRule(sb.toString())
        } else {
            val masterRule = me.getRecurrenceRule()
            master.setRecurrenceRule(masterRule?.let {
                // Only an UNTIL value of exactly 16 word characters is replaced. A value of any
                // other length stays unchanged.
                Regex("(UNTIL=([\\w]{16}))")
                    .replace(it, "UNTIL=" + RecurrenceUtils.sdf.format(Date(endRecurrent)))
            })
        }
        master.recurrence?.recurEndDate = endRecurrent.toString()
        master.setAccName(me.getAccName())
        master.setAccType(me.getAccType())
        val res = model.osCalendarManager.updateEvent(master)
        model.localCalendarSyncManager.refreshAccounts(calendarToRefresh = master.getCalendarId())
        return res.toInt()
    }

    private fun stopRecurrentEventsHere(model: EventViewModel, localId: Long): Int {
        return model.eventManager.deleteRecurrence(localId)
    }

    private fun logUpdated(it: Int?) {

    }

    private fun stopRecurrentError(it: Throwable) {

    }

    private fun updateVeltazaEventCount(
        model: EventViewModel,
        event24Me: Event24Me,
        endRecurrent: Long
    ): Int {
        // Returns the number of rows the DAO updated with the new end date string.
        return model.db.veltazaEventDao().updateRecurrenceEndDate(event24Me.localId, endRecurrent.toString())
    }

    private fun clearStopRecurrent(model: EventViewModel) {
        // Runs after the end date write completes and only starts a sync.
        SynchronizationManager.syncNow(model.getApplication<Application>())
    }

    fun getLocalCalendarSyncManager(): CalendarSyncManager {
        return localCalendarSyncManager
    }

    fun getMediaPlayerManager(): SoundPlayer {
        return mediaPlayerManager
    }

    override fun onCleared() {
        // eventLoader is non-null here because initLoaders sets it during construction.
        eventLoader!!.clear()
        loadAgenda.clear()
        reloader.clear()
        super.onCleared()
    }

    fun getProcrastinationManager(): ProcrastinationManager {
        return procrastinationManager
    }

    /**
     * Preparation and insert run on io. saveEventAndNotify, and with it
     * completeLocalVeltazaEventSave, then runs on the main thread. The subscription is not kept,
     * so onCleared does not dispose it.
     */
    @SuppressLint("CheckResult")
    fun addVeltazaEventToDb(
        event24Me: Event24Me,
        fromRecurring: Boolean
    ) {
        val model = this
        val observable = Observable.fromCallable {
            prepareVeltazaEventForDb(event24Me, model, fromRecurring)
        }.subscribeOn(Schedulers.io())
        observable.map {
            addVeltazaEventToDbMapper(
                event24Me,
                it
            )
        }
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { saveEventAndNotify(it, event24Me) }
            ) { addVeltazaEventToDbError(it) }
    }

    /**
     * Must be called before a save for its outcome to be observed, because posts made earlier are
     * dropped.
     */
    fun getStatesLiveData(): LiveData<Pair<LOADING_STATES, Event24Me?>> {
        if (statesMutableLiveData == null) {
            statesMutableLiveData = MutableLiveData()
        }
        return statesMutableLiveData!!
    }

    /**
     * Counts the series' occurrences within the range from CalendarUtils.provideBigTimeFrame.
     */
    fun getEventCountFor(veltazaEvent: Event24Me): Int {
        val timeFrame = CalendarUtils.provideBigTimeFrame()
        return eventManager.parseVeltazaRecurrence(VeltazaEvent(veltazaEvent), timeFrame.first, timeFrame.second).size
    }

    fun getWatchManager(): WearEventSyncManager {
        return watchManager
    }

    /*Task actions*/
    fun executeTaskAction(
        veltazaEvent: Event24Me,
        activity: Activity
    ) {
        taskActionsManager.handleTaskType(veltazaEvent, activity)
    }

    /**
     * Only the first call starts a load. Later calls return the same LiveData, and loadEvents or
     * loadAllEvents reload it.
     */
    fun getAllEvents(): LiveData<List<Event24Me>> {
        if (allEventsLD == null) {
            allEventsLD = MutableLiveData()
            loadAllEvents()
        }
        return allEventsLD!!
    }

    /**
     * Moves an item between stores when its ownership no longer matches. A provider event that now
     * belongs in Room is deleted from the provider and inserted into Room. A Room event that now
     * counts as local is deleted from Room, inserted into the provider and gets its pending data.
     * Anything else is a normal save that uses its own start as the initial time.
     */
    fun updateEventLocal(event24Me: Event24Me) {
        if (!event24Me.isVeltazaEvent && !isLocalEvent(event24Me)) {
            deleteOsCalendarEvent(event24Me)
            addVeltazaEventToDb(event24Me, false)
        } else if (event24Me.isVeltazaEvent && isLocalEvent(event24Me)) {
            deleteVeltazaEvent(event24Me)
            addRegularEventToDb(event24Me)
            processPendingData(event24Me)
        } else
            saveUpdateEvent(event24Me, event24Me.startMillis)
    }

    fun getRemovedEvents(): LiveData<List<Event24Me>> {
        if (removedLD == null) {
            removedLD = MutableLiveData()
            initRemoved()
        }
        return removedLD!!
    }


    /**
     * Each emission of eventsLiveData switches to a fresh observeEvents(groupId) LiveData. A null
     * emission switches to an empty LiveData that never emits.
     */
    @SuppressLint("CheckResult")
    fun subscribeOnAllEvents(groupId: String?): LiveData<List<Event24Me>> {
        return Transformations.switchMap(eventManager.eventsLiveData) { subscribeOnAllEventsHandler(this, groupId, it) }
    }

    private fun subscribeOnAllEventsHandler(model: EventViewModel, groupId: String?, it: Any?): LiveData<List<Event24Me>> {
        return if (it != null) {
            model.eventManager.observeEvents(groupId)
        } else MutableLiveData()
    }

    @SuppressLint("CheckResult")
    fun initRemoved() {
        val model = this
        // Runs on io. The result is delivered to removedDone and ignored.
        val observable = Flowable.fromCallable {
            initRemovedEvents(model)
        }.subscribeOn(Schedulers.io())
        observable.subscribe({ removedDone(it) }) { removedError(it) }
    }

    /**
     * Mutates the loaded items in place. Blank titles get the placeholder string. The items are
     * sorted by a numeric sortDate, and a value that does not parse becomes null and sorts first.
     * Items with both dates blank get Long.MAX_VALUE minus one day (9223372036768375807) and
     * recurring ones Long.MAX_VALUE, so dated items come first, then someday items, then recurring
     * ones.
     */
    private fun initRemovedEvents(model: EventViewModel) {
        val removed = model.eventManager.localEvents
        val events = removed.map {
            CrashReporter.logMessage(TAG, "event $it")
            if (isBlankOrNullString(it.text))
                it.text = model.getApplication<VeltaZaApp>().getString(2132083731)
            if (isBlankOrNullString(it.effectiveStartDate) &&
                isBlankOrNullString(it.endDate)) {
                val millisSomeday = Long.MAX_VALUE -
                        TimeUnit.DAYS.toMillis(1)
                it.sortDate = millisSomeday.toString()
                it.setSomeday(true)
            } else if (it.recurrence != null) {
                it.sortDate = Long.MAX_VALUE.toString()
            } else {
                it.sortDate = it.effectiveStartDate
            }
            it
        }.sortedWith { o1: Event24Me, o2: Event24Me ->
            compareValues(o1.sortDate?.toLongOrNull(), o2.sortDate?.toLongOrNull())
        }
        model.removedLD?.postValue(events)
    }

    private fun removedDone(it: Unit) {}

    private fun removedError(it: Throwable) {
    }

    /**
     * Refreshes an event being opened from its stored source. Provider events take ids, times,
     * organizer and account from the provider row, or the default calendar when no row exists. App
     * group events may first be pulled from the server, then every app event is merged with its
     * Room row. The server calls block with blockingFirst, so this must run off the main thread.
     */
    @SuppressLint("CheckResult")
    fun adoptEventToOriginValues(event24Me: Event24Me) {
        if (!event24Me.isVeltazaEvent) {
            val master = osCalendarManager.getEventById(event24Me.localId)
            CrashReporter.logMessage(TAG, "master event $master")
            when {
                master != null -> {
                    event24Me.setUid(master.getUid())
                    event24Me.setSyncId(master.getSyncId())
                    //for not recurring events - has  wrong end accidentally
                    if (isBlankOrNullString(master.getRecurrenceRule())) {
                        event24Me.setStartMillis(master.startMillis)
                        event24Me.setEndMillis(master.endMillis)
                    } else if (event24Me.getMultiDayEndMillis() != 0L &&
                        event24Me.getMultiDayStartMillis() != 0L
                    ) {
                        event24Me.setStartMillis(event24Me.getMultiDayStartMillis())
                        event24Me.setEndMillis(event24Me.getMultiDayEndMillis())
                    }
                    // The all-day end moves back one day and is never earlier than the start.
                    // Example: 1 Mar 00:00 to 2 Mar 00:00 becomes an end of 1 Mar 00:00, equal to
                    // the start.
                    if (master.isAllDay()) {
                        event24Me.setEndMillis(
                            event24Me.endMillis - TimeUnit.DAYS.toMillis(
                                1
                            )
                        )
                        if (event24Me.endMillis < event24Me.startMillis) {
                            event24Me.setEndMillis(event24Me.startMillis)
                        }
                    }
                    event24Me.setOrganizer(master.getOrganizer())
                    event24Me.setCalendarId(master.getCalendarId())
                    event24Me.setAccountEmail(master.getAccountEmail())
                    event24Me.setAccName(master.getAccName())
                    event24Me.setAccType(master.getAccType())
                    val found =
                        osCalendarManager.calendarAccounts.firstOrNull { it.calendarId == master.getCalendarId() }
                    // The display name is copied only for calendars above access level 200.
                    if (found != null && found.accessLevel > 200) {
                        event24Me.setCalendarDisplayName(master.getCalendarDisplayName())
                    }
                    event24Me.setReadOnly(master.isReadOnly())
                    event24Me.setParentStart(master.startMillis)
                    event24Me.setParentEnd(master.endMillis)
                }
                else -> {
                    val selected = osCalendarManager.defaultCalendar
                    event24Me.setCalendarId(selected.calendarId)
                    event24Me.setAccName(selected.accName)
                    event24Me.setAccType(selected.accType)
                    event24Me.setCalendarDisplayName(selected.displayName)
                }
            }
        } else {
            if (isNonEmptyString(event24Me.serverId)
                && event24Me.type == "GroupEvent"
            ) {
                try {
                    val copy = event24Me.effectiveStartDate
                    val copyEnd = event24Me.endDate
                    val temp =
                        eventManager.getEventByServerIdSync(event24Me.serverId!!)
                    //use check for current user status
                    val res =
                        if (event24Me.getParticipantStatus() == null ||
                            event24Me.getParticipantStatus()!![spInteractor.userId] != null &&
                            event24Me.getParticipantStatus()!![spInteractor.userId]!!.status != "13"
                        ) {
                            // Online, the batch status update returns events, and the one with the
                            // same serverId is used as the source. Offline, the status is written
                            // for sync, a sync starts, and the source is fetched from the server
                            // below.
                            if (NetworkUtils.isOnline(getApplication<Application>())) {
                                val updates =
                                    ArrayList<UpdateParticipantStatusItem>()
                                val item = UpdateParticipantStatusItem()
                                item.setEventId(event24Me.serverId)
                                item.setUserId(spInteractor.userId)
                                item.setStatus(
                                    ParticipantStatus(
                                        "13",
                                        null
                                    )
                                )
                                updates.add(item)
                                val updateResults =
                                    eventManager.updateEventParticipantStatus(updates)
                                        .blockingFirst()
                                val found =
                                    updateResults.firstOrNull { it.serverId == event24Me.serverId }
                                CrashReporter.logMessage(
                                    TAG,
                                    "adoptEventToOriginValues: update read result $updateResults"
                                )
                                found
                            } else {
                                val new = ParticipantStatus(
                                    "13",
                                    null
                                )
                                /*mark as read*/
                                val readResult =
                                    eventManager.setSyncParticipantStatus(
                                        new,
                                        event24Me.serverId!!
                                    ).blockingFirst()
                                CrashReporter.logMessage(
                                    TAG,
                                    "adoptEventToOriginValues: res $readResult"
                                )
                                SynchronizationManager.syncNow(getApplication<Application>())
                                null
                            }
                        } else
                            null
                    val source = res
                        ?: eventManager.getEventFromServer(event24Me.serverId!!)
                            .blockingFirst()
                    // Reminders always come from the locally stored copy, not from the server.
                    source.reminders = temp.reminders
                    event24Me.copyEventFields(DataConverterUtils.toRegularEvent(source, spInteractor.userId))
                    // When the group check passes and the source recurs, the occurrence's own
                    // dates and the local recurrence are restored over the server values.
                    if (eventManager.checkForShowingPossibilityAndAppendGroupData(
                            source, CALENDAR_MODE.GROUP,
                            userDataManager.userSettings,
                            groupsManager.getGroupByIdSync(source.groupID)
                        ) && source.recurrence != null
                    ) {
                        event24Me.setStartDate(copy)
                        event24Me.endDate = copyEnd
                        event24Me.recurrence = temp.recurrence
                    }
                    event24Me.localId = source.localId
                    CrashReporter.logMessage(TAG, "adoptEventToOriginValues: event from server $source")
                } catch (d: Exception) {
                    Log.e(TAG, "error while get event from server ${Log.getStackTraceString(d)}")
                }
            }
            val local = eventManager.findEventByLocalId(event24Me.localId)
            CrashReporter.logMessage(TAG, "adoptEventToOriginValues: local $local")
            CrashReporter.logMessage(TAG, "adoptEventToOriginValues: recur ${local?.recurrence}")
            if (local != null) {
                // The occurrence's start and end are read before copyEventFields overwrites them.
                // The start uses !!, so a stored local row requires a non-null start date string.
                // A non-numeric start gives 0.
                val start = event24Me.effectiveStartDate!!.toLongOrNull() ?: 0L
                val end = event24Me.endMillis
                event24Me.copyEventFields(local)
                // The literal "null" dates that prepareVeltazaEventForDb writes mark a someday
                // item. That case falls to the else branch, which gives a start and end from
                // provideStartEndForTask one hour from now.
                if (local.effectiveStartDate != "null" && local.endDate != "null") {
                    if (!event24Me.hasRecurrence()) {
                        // A late non-recurring item keeps the row's startMillis and endMillis.
                        // Others parse the stored date strings.
                        if (event24Me.getLateOriginalTime() != 0L) {
                            event24Me.setStartMillis(local.startMillis)
                            event24Me.setEndMillis(local.endMillis)
                        } else {
                            event24Me.setStartMillis(local.effectiveStartDate?.toLong() ?: 0L)
                            event24Me.setEndMillis(local.endDate?.toLong() ?: 0L)
                        }
                    } else {
                        // Late recurring items take the master's dates. Multi-day items with
                        // payload "1" take their multi-day bounds. Others keep the occurrence
                        // times captured before the copy. The rule string is then rebuilt from the
                        // recurrence object.
                        if (event24Me.recurrence != null) {
                            if (event24Me.isLate()) {
                                /*use start date from master*/
                                val master = eventManager.getMasterEvent(local)
                                if (master.effectiveStartDate != null)
                                    event24Me.setStartMillis(master.effectiveStartDate!!.toLong())
                                if (master.endDate != null)
                                    event24Me.setEndMillis(master.endDate!!.toLong())
                            } else if (event24Me.getMultiDayStartMillis() != 0L &&
                                event24Me.getMultiDayEndMillis() != 0L &&
                                event24Me.getPayload() == "1"
                            ) {
                                event24Me.setStartMillis(event24Me.getMultiDayStartMillis())
                                event24Me.setEndMillis(event24Me.getMultiDayEndMillis())
                            } else {
                                event24Me.setStartMillis(start)
                                event24Me.setEndMillis(end)
                            }
                        }
                        val allTasks = eventManager.parseVeltaZaRule(
                            event24Me.recurrence
                        )
                        event24Me.setRecurrenceRule(allTasks)
                        if (event24Me.isAttendee())
                            event24Me.recurrence = local.recurrence
                    }
                    // The payload is normalised: "1" stays "1", and null or any other value
                    // becomes "0".
                    event24Me.setPayload(
                        if (local.getPayload() == null || local.getPayload() != "1") "0" else "1")
                } else {
                    event24Me.setSomeday(true)
                    val dateTime = DateTime().plusHours(1)
                    val res = CalendarUtils.provideStartEndForTask(dateTime.toGregorianCalendar())
                    event24Me.setStartMillis(res.first)
                    event24Me.setEndMillis(res.second)
                }
            } else {
                // A non-numeric date such as "null" throws here, which is caught and logged. A
                // failing start leaves the end unparsed as well.
                try {
                    val startDate = event24Me.effectiveStartDate
                    if (startDate != null)
                        event24Me.setStartMillis(startDate.toLong())
                    val endDate = event24Me.endDate
                    if (endDate != null)
                        event24Me.setEndMillis(endDate.toLong())
                } catch (e: Exception) {
                    Log.e(TAG, "gr event adopt ${Log.getStackTraceString(e)}")
                }
            }
        }
    }

    /**
     * initColor applies only on the first call, and later calls return the existing LiveData
     * unchanged. The first call sets value directly, so it must be made on the main thread.
     */
    fun getRemovedEventsLiveDataColor(initColor: Int): LiveData<Int> {
        if (eventColor == null) {
            val liveData = MutableLiveData<Int>()
            eventColor = liveData
            liveData.value = initColor
        }
        return eventColor!!
    }

    fun refreshLocalCalendars() {
        localCalendarSyncManager.refreshAccounts(true)
    }


    /**
     * Passed unchanged to RecurrenceTypeFragment.create.
     */
    enum class SHOW_MODE {
        REGULAR, ONLY_ALL
    }


    /**
     * NONE always shows the recurrence dialog. The other values skip the dialog and run that
     * choice directly, unless the event is dirty.
     */
    enum class FORCE_RECURRENT {
        NONE,
        SINGLE,
        ALL,
        THIS_AND_FOLLOWING
    }

    /**
     * True only when a calendar with this id is in allAccounts and its visible flag is true. A
     * missing calendar or any exception gives false.
     */
    fun isCalendarLinked(calendarId: Long): Boolean {
        return try {
            osCalendarManager.allAccounts.firstOrNull {
                it.calendarId == calendarId
            }?.visible == true
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        /**
         * Holds the fully qualified class name and can only be set inside this class.
         */
        var TAG: String = EventViewModel::class.java.name
            private set
    }

    /**
     * In this class, SAVED follows a device-calendar insert, UPDATED follows updates and app-event
     * saves, FAILED marks errors, and CANCELED comes from the delete dialog.
     */
    enum class LOADING_STATES {
        LOADING, SAVED, UPDATED, FAILED, COMPLETE_UNSYNCED, CANCELED
    }
}
