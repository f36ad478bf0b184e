/*
 * Mirrors the device's calendars into app groups and their events into group events, then asks for
 * a server sync. refreshAccounts starts runLocalSync on this class's thread pool, guarded by
 * syncInProgress. runLocalSync reads OS accounts and events over one time window, gives blank-UID
 * parents on "LOCAL" accounts a new UID, and builds and stores one Group per account. For each
 * group, syncGroupEvents runs updateLocalIds, matchLocalEvents, collectEventsToSave, the removal
 * check and applyExclusionsAndSave in that order, handing shared maps between them. Group name,
 * color, settings and calendar id updates go out on RxJava schedulers without being awaited, and
 * notifySyncFinished broadcasts a refresh when the pass ends.
 */
package app.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.CalendarAccount
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Exclusion
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.GroupSettings
import a24me.veltaza.mvvm.model.veltazaModels.GroupsSettings
import a24me.veltaza.mvvm.model.veltazaModels.Participant
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeTitleModel
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.RecurrenceUtils
import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import io.reactivex.Maybe
import io.reactivex.Observable
import com.google.common.collect.ArrayListMultimap
import a24me.veltaza.eventbus.RefreshGroups
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Takes the event manager, which also gives access to prefs, groups, user settings and the
 * application; the OS calendar reader; and the store of accounts whose events are read.
 */
class CalendarSyncManager constructor(val eventManager: EventManager, private val osCalendarManager: OsCalendarManager, private val calendarAccountsManager: CalendarAccountSync) {
    /**
     * Tag for every log and exception record this class writes.
     */
    val simpleName: String = CalendarSyncManager::class.java.simpleName

    private var accountsToSync = -1
    /**
     * Pool sized at twice the processor count, e.g. 8 threads on 4 cores; refreshAccounts runs
     * each local sync on it.
     */
    private var executor: ExecutorService
    /**
     * Set before a run starts and cleared in both the success and the error callback, so
     * refreshAccounts can start again after a failure; while it is true, refreshAccounts does
     * nothing.
     */
    val syncInProgress: AtomicBoolean = AtomicBoolean(false)

    init {
        val threadsSize = Runtime.getRuntime().availableProcessors() * 2
        executor = Executors.newFixedThreadPool(threadsSize)
    }

    inner class EventStartComparator : Comparator<Event24Me> {
        override fun compare(o1: Event24Me?, o2: Event24Me?): Int {
            // Orders by startMillis ascending. Both arguments must be non-null, since !! throws on
            // null. syncGroupEvents sorts with it so that the first instance of a series to reach
            // matchLocalEvents is its earliest one.
            return java.lang.Long.valueOf(o1!!.startMillis)
                .compareTo(java.lang.Long.valueOf(o2!!.startMillis))
        }
    }

    /**
     * Turns an OS event into a group event for groupId. local is the matched stored event, or null
     * for a new one.
     */
    private fun buildVeltazaEvent(
        regularEvent: Event24Me,
        local: Event24Me?,
        groupId: String?,
        calendarAccount: CalendarAccount
    ): Event24Me {
        // Any field not set below comes from DataConverterUtils.copyEvent of the OS event.
        val me = DataConverterUtils.copyEvent(regularEvent)
        // For a series, start and end are set again from getStartTimeMillis and getEndTimeMillis
        // and stored as millisecond strings.
        if (!TextUtils.isEmpty(regularEvent.getRecurrenceRule())) {
            me.setStartDate(regularEvent.getStartTimeMillis().toString())
            me.endDate = regularEvent.getEndTimeMillis().toString()
        }
        // A blank or null OS title becomes the no_title string resource.
        me.text =
            if (AppUiUtils.isBlankOrNullString(regularEvent.name)) eventManager.application.getString(R.string.no_title) else regularEvent.name
        // 0 marks an event that has no stored row yet.
        me.localId = local?.localId?:0
        me.userID = eventManager.prefs.userId
        me.setGroupID(groupId)
        // The OS localId is narrowed to Int here. matchLocalEvents and isEventChanged compare
        // against this value.
        me.setParentLocalId(regularEvent.localId.toInt())
        me.setLocalUid(regularEvent.getUid())
        me.deviceChangeID = eventManager.prefs.deviceUuid
        // The current user owns the event when the organizer field is "1" or when the account name
        // equals the event's account email. Otherwise ownerID is empty.
        me.ownerID = if (regularEvent.getOrganizer() == "1" || calendarAccount.accName == regularEvent.getAccountEmail()) eventManager.prefs.userId else ""
        me.setRank(System.currentTimeMillis().toString())
        // Participant status is reset to a map that holds only the current user.
        me.setParticipantStatus(HashMap())
        me.getParticipantStatus()?.put(eventManager.prefs.userId, ParticipantStatus("9", "2"))
        me.type = "GroupEvent"
        me.lastUpdate = System.currentTimeMillis().toString()
        me.openDate = System.currentTimeMillis().toString()
        me.setConvertDate(System.currentTimeMillis())
        // Every built event is flagged NEED_TO_SYNC, whether it is new or rebuilt.
        me.syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal
        // For a rebuilt event, openDate, rank, serverId and rev come from the stored event
        // instead, which keeps its server identity and order.
        if (local != null) {
            me.openDate = local.openDate
            me.setRank(local.rankOrFallback)
            me.serverId = local.serverId
            me.rev = local.rev
        }
        return me
    }

    /**
     * Splits this account's sorted OS events into new events, which are built and queued in
     * veltazaEvents, and events that already have a stored counterpart, which are collected for
     * collectEventsToSave. Along the way it records every series instance's start time.
     */
    private fun matchLocalEvents(
        regularCalendarEvents: List<Event24Me>,
        instancesArrayPerParentEventId: ArrayListMultimap<Long, Long>,
        veltazaEvents: HashMap<String, Event24Me>,
        groupId: String?, calendarAccount: CalendarAccount,veltazaEventsAll: List<Event24Me>,
        existingVeltazaEventsToProcess: HashMap<String, Event24Me>
    ) {
        for (regularEvent in regularCalendarEvents) {
            if (regularEvent.getRecurrenceRule() != null && regularEvent.getRecurrenceRule()!!.isNotEmpty()) {
                // Each instance of a series adds its start to its parent's list. After the loop,
                // the list holds every instance start in the window.
                instancesArrayPerParentEventId.put(regularEvent.localId, regularEvent.startMillis)
            }
            // Only the first instance of a series goes on: after its put the list has size 1, and
            // each later instance makes it 2 or more. Single events never enter the multimap, so
            // containsKey is false for them. Example: instances at t1, t2 and t3 give sizes 1, 2
            // and 3, and only t1 is matched.
            if (instancesArrayPerParentEventId.containsKey(regularEvent.localId) && instancesArrayPerParentEventId.get(
                    regularEvent.localId
                ).size > 1
            ) {
                continue
            }

            // A stored event matches when its parentLocalId equals the OS localId as an Int and it
            // belongs to this group. The first such event is used.
            val local = veltazaEventsAll.firstOrNull { it.getParentLocalId() == regularEvent.localId.toInt() && it.getGroupID() == groupId }
            //checking ids
            if (local == null) {
                CrashReporter.instance.logMessage(simpleName, "no local for $regularEvent")
                // New events are queued under the OS localId string. applyExclusionsAndSave later
                // saves everything in this map.
                veltazaEvents[regularEvent.localId.toString()] =
                    buildVeltazaEvent(regularEvent, local, groupId, calendarAccount)
            } else {
                // Matched events are keyed "localId*calendarId", the same key collectEventsToSave
                // builds.
                existingVeltazaEventsToProcess[regularEvent.localId.toString() + "*" + calendarAccount.calendarId] = local
            }
        }
    }

    /**
     * calendarToRefresh 0 means every calendar account. Any other value limits the pass to the
     * account with that calendarId.
     */
    fun refreshAccounts( firstPopulate: Boolean = false,  calendarToRefresh: Long = 0) {
        CrashReporter.instance.logMessage(simpleName , "current state: "+syncInProgress +"; event manager "+eventManager )
        // Runs only when AppConfig.isDebug is set, local sync is enabled in prefs and no run is in
        // progress. Otherwise the call does nothing beyond the log line above.
        if (AppConfig.isDebug && eventManager.prefs.isLocalSyncEnabled && !syncInProgress.get()) {
            syncInProgress.set(true)
            val startMillis = System.currentTimeMillis()

            // The success callback asks for a server sync whatever Boolean runLocalSync returns.
            Observable.fromCallable { runLocalSync(calendarToRefresh, firstPopulate, startMillis) }
                .subscribeOn(Schedulers.from(executor))
                .subscribe({
                    CrashReporter.instance.logMessage(
                        simpleName,
                        "need server sync after ${System.currentTimeMillis() - startMillis}"
                    )
                    SynchronizationManager.requestSync(eventManager.application)
                    syncInProgress.set(false);

                }, { throwable ->
                    syncInProgress.set(false);
                    // On error no server sync is requested; the exception is only recorded.
                    CrashReporter.instance.recordException(throwable, simpleName)
                })
        }
    }

    /**
     * Returns true only when syncGroupMetadata found no local group for at least one account and
     * that group was saved with NEED_TO_SYNC. Server-side name or color changes and event saves do
     * not set it.
     */
    private fun runLocalSync(
        calendarToRefresh: Long,
        firstPopulate: Boolean,
        startMillis: Long
    ):Boolean {
        var needServerSync = false
        val calendarAccountsFromMobileOs = osCalendarManager.getCalendarAccounts(true)

        val groupsAll = eventManager.groupsManager.getGroups()
        val currentUserSettings = eventManager.userDataManagerInstance.userSettings
        val refreshedAccountNamesList = ArrayList<String>()
        // One window, from provideTimeFrameBothSides(366), bounds the OS event read, the filter on
        // recurrence expansions and the removal check in syncGroupEvents.
        val fromAndTo = CalendarUtils.provideTimeFrameBothSides(366).let { Pair(DateTime(it.first.timeInMillis), DateTime(it.second.timeInMillis)) }
        // Events are read only for calendars held by calendarAccountsManager and are filtered by
        // the events filter in prefs. Groups, however, are built for every OS account.
        val regularCalendarEvents = osCalendarManager.getEvents(
            fromAndTo.first,
            fromAndTo.second,
            false,
            eventManager.prefs.eventsFilter,
            calendarAccountsManager.getAccounts()
        )
        // Map from OS localId to parent event. Both loops below look parents up by localId.
        val parentEventsHolder = osCalendarManager.getParentEvents(regularCalendarEvents.size)
        val veltazaEventsAll = eventManager.allEvents
        val parentEvents = ArrayList<Event24Me>()
        for (parentEvent in parentEventsHolder.values) {
            val findEvent = parentEventsHolder.get(parentEvent.localId)
            if (findEvent != null) {
                val acc =
                    calendarAccountsFromMobileOs.firstOrNull { it.calendarId == findEvent.getCalendarId() }
                if (acc != null) {
                    // Only parents on "LOCAL" accounts with a blank UID get a new random UUID. It
                    // is written both to the object and back to the OS calendar, so later passes
                    // see the same UID.
                    if (acc.accType == "LOCAL") {
                        if (AppUiUtils.isBlankOrNullString(parentEvent.getUid())) {
                            val uid = UUID.randomUUID().toString()
                            parentEvent.setUid(uid)
                            osCalendarManager.updateEventUid(
                                parentEvent.localId,
                                uid,
                                acc.accName ?: "",
                                acc.accType
                            )
                        }
                    }
                }
            }
            parentEvents.add(parentEvent)
        }
        val regularEvents = ArrayList<Event24Me>()
        // Each read event takes the UID of the parent with its localId, so all instances of a
        // series share the parent's UID. buildVeltazaEvent stores that UID as localUid, and
        // updateLocalIds matches on it.
        for (regularEvent in regularCalendarEvents) {
            val findEvent = parentEventsHolder.get(regularEvent.localId)
            if (findEvent != null) {
                regularEvent.setUid(findEvent.getUid())
            }
            regularEvents.add(regularEvent)
        }

        val singleCalendar = calendarToRefresh != 0L
        accountsToSync = if (singleCalendar) 1 else calendarAccountsFromMobileOs.size

        if (calendarAccountsFromMobileOs.isNotEmpty()) {
            var idPrevious = ""
            for (acc in calendarAccountsFromMobileOs) {
                if (idPrevious.isEmpty() || idPrevious != acc.accName) {
                    idPrevious = acc.accName ?: ""
                }
                if (!singleCalendar || acc.calendarId == calendarToRefresh) {
                    // Group key: for an account name matching AppConfig.emailPattern, the name,
                    // owner account and type are joined with "*"; otherwise the account name alone
                    // is used. This key becomes both the group's id and its regularCalendarId.
                    val regularCalendarId =
                        if (AppConfig.emailPattern.matcher(acc.accName).find()) acc.accName + "*" + acc.ownerAcc + "*" + acc.accType else acc.accName
                    // A fresh Group is built on every pass. createGroup also schedules a settings
                    // update for this key.
                    val local = createGroup(
                        regularCalendarId ?: "",
                        acc
                    )
                    // When a stored group has the same key, its localId, id and rev are carried
                    // over, and a missing calendar id is filled in asynchronously.
                    val localExists = groupsAll.firstOrNull { it.regularCalendarId == regularCalendarId }
                    if (localExists != null) {
                        updateGroupCalendarIdAsync(localExists, acc.calendarId)
                        local.localId = localExists.localId
                        local.id = localExists.id
                        local.rev = localExists.rev
                    }
                    // The group is saved locally only when syncGroupMetadata finds no converted
                    // group for this key. Otherwise any name or color change is sent to the server
                    // from there.
                    if (syncGroupMetadata(local, currentUserSettings)) {
                        needServerSync = true
                        local.syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal
                        val l = eventManager.groupsManager.addGroupToLocalDBFromServer(local, false, false)
                        CrashReporter.instance.logMessage(
                            simpleName,
                            "added $local with local id $l"
                        )
                    } else {
                        CrashReporter.instance.logMessage(simpleName, "no need to update $local")
                    }
                    // syncGroupMetadata can overwrite id with the stored group's id, so a null id
                    // skips event sync for this account.
                    if (local.id != null && local.regularCalendarId != null) {
                        // Each account gets its own copy of the event list. syncGroupEvents keeps
                        // only the events with this account's calendarId.
                        syncGroupEvents(
                            parentEventsHolder,
                            ArrayList(regularCalendarEvents),
                            acc,
                            local.id!!,
                            veltazaEventsAll,
                            firstPopulate,
                            fromAndTo.first,
                            fromAndTo.second,
                            local.regularCalendarId!!
                        )
                    }
                    refreshedAccountNamesList.add(regularCalendarId ?: "")
                }
            }
            // Both branches end with one notifySyncFinished call, so listeners refresh even when
            // there are no OS accounts.
            notifySyncFinished(startMillis)

        } else {
            notifySyncFinished(startMillis)
        }
        return needServerSync;
    }

    /**
     * Brings one group's stored events in line with its OS calendar. The maps built here carry
     * state between the steps. veltazaEvents holds what gets saved, existingVeltazaEventsToProcess
     * holds matched stored events, the multimap holds OS instance starts per series, and
     * instancesAmountMap holds stored expansion counts.
     */
    @SuppressLint("CheckResult")
    private fun syncGroupEvents(
        parentEventsHolder: HashMap<Long, Event24Me>,
        regularCalendarEvents: ArrayList<Event24Me>,
        acc: CalendarAccount,
        groupId: String,
        veltazaEventsAll: List<Event24Me>,
        firstPopulate: Boolean,
        sinceDate: DateTime,
        endDate: DateTime,
        regularCalendarId: String
    ) {
        val eventsForThisAccount = ArrayList<Event24Me>()
        for (regularEvent in regularCalendarEvents) {
            if (regularEvent.getCalendarId() == acc.calendarId) {
                eventsForThisAccount.add(regularEvent)
            }
        }
        val sortedEventsForThisAccount = eventsForThisAccount.sortedWith(EventStartComparator())
        val groupEvents = ArrayList<Event24Me>()
        for (me in veltazaEventsAll) {
            if(me.getGroupID() == groupId) {
                groupEvents.add(me)
            }
        }
        val veltazaEvents = HashMap<String, Event24Me>()
        val existingVeltazaEventsToProcess = HashMap<String, Event24Me>()
        val instancesArrayPerParentEventId = ArrayListMultimap.create<Long, Long>()
        // Maps a stored event's localId to how many of its recurrence instances start in the
        // window. hasInstanceCountChanged compares this count with the OS count.
        val instancesAmountMap = HashMap<Long,Int>()
        // An empty list means the calendar's events were deleted only when its events were read,
        // that is, when it is among the stored calendar accounts runLocalSync reads them for.
        if (sortedEventsForThisAccount.isNotEmpty() || groupEvents.isNotEmpty() && calendarAccountsManager.getAccounts().any { it.calendarId == acc.calendarId }) {
            for (veltazaEvent in groupEvents) {
                if(veltazaEvent.recurrence != null){
                    val startDate = veltazaEvent.effectiveStartDate;
                    val savedEndDate = veltazaEvent.endDate
                    // Expansion runs from the event's own start up to the window end. Only
                    // instances starting at or after the window start are counted, and an instance
                    // whose start does not parse is taken as 0.
                    val expandRecurrence =  eventManager.expandRecurrences(veltazaEvent, endDate, Calendar.getInstance().apply { timeInMillis = veltazaEvent.getStartMillis() })
                        .filter { (it.effectiveStartDate?.toString()?.toLongOrNull() ?: 0L) >= sinceDate.millis }
                    // Start and end are saved before the expansion and set back after it, so the
                    // stored event keeps its own dates whatever expandRecurrences leaves on it.
                    veltazaEvent.setStartDate(startDate)
                    veltazaEvent.endDate = savedEndDate
                    instancesAmountMap[veltazaEvent.localId] = expandRecurrence.size
                }

            }
            val groupEventsAll = ArrayList<Event24Me>()
            for (me in veltazaEventsAll) {
                if(me.getGroupID() == groupId) {
                    groupEventsAll.add(me)
                }
            }
            // This must run before matchLocalEvents, which finds existing events by parentLocalId.
            // The list holds the same objects as veltazaEventsAll, so the rematched ids are
            // visible there too.
            updateLocalIds(parentEventsHolder, groupEventsAll,acc.calendarId)

            //comparing regular event with veltaza
            matchLocalEvents(
                sortedEventsForThisAccount,
                instancesArrayPerParentEventId,
                veltazaEvents,
                groupId,
                acc,
                veltazaEventsAll,
                existingVeltazaEventsToProcess
            )

            collectEventsToSave(
                sortedEventsForThisAccount,
                instancesArrayPerParentEventId,
                groupId,
                acc,
                veltazaEvents,
                existingVeltazaEventsToProcess,
                instancesAmountMap
            )

            //checking for the events that are in veltaza but not in regular events anymore
            for (veltazaEvent in groupEvents) {
                // Removal is marked only for accounts with accessLevel above 200. Events whose OS
                // parent is gone get status "3" and are saved with the rest. One starting after the
                // queried window or ending before it (a series: by its end date) is not among the
                // OS events and is kept.
                if (acc.accessLevel > 200) {
                    val find =            sortedEventsForThisAccount.firstOrNull { it.localId == veltazaEvent.getParentLocalId().toLong() }
                    // A series with no parsable recurEndDate gets lastEnd Long.MAX_VALUE, so it
                    // always passes the window-start test.
                    val lastEnd = if (veltazaEvent.recurrence != null) veltazaEvent.recurrence!!.recurEndDate?.toLongOrNull() ?: Long.MAX_VALUE else veltazaEvent.getEndMillis()
                    if (find == null && veltazaEvent.getStartMillis() <= endDate.millis && lastEnd >= sinceDate.millis) {
                        veltazaEvent.status = "3"
                        // Queued under parentLocalId, the key new and rebuilt events also use, so
                        // the status change is saved with this account's other events.
                        veltazaEvents[veltazaEvent.getParentLocalId().toString()] = veltazaEvent
                    }
                }
            }

            // Runs even when nothing was queued; in that case it returns without saving.
            applyExclusionsAndSave(
                veltazaEvents,
                instancesArrayPerParentEventId,
                sinceDate,
                endDate,
                groupId,
                firstPopulate,
                regularCalendarId
            )

        }
    }

    @SuppressLint("CheckResult")
    private fun updateGroupSettingsAsync(groupId: String, calendarAccount: CalendarAccount) {
        // Runs updateGroupSettings on the computation scheduler without waiting for it. Errors are
        // recorded, not thrown.
        Maybe.fromCallable { updateGroupSettings(groupId, calendarAccount) }
            .subscribeOn(Schedulers.computation())
            .subscribe(
                {
                    CrashReporter.instance.logMessage(
                        simpleName,
                        "group settings updated"
                    )
                }, { throwable ->
                    CrashReporter.instance.recordException(
                        throwable,
                        simpleName
                    )
                })
    }

    /**
     * Does nothing when user settings are absent. A group without settings gets new ones with
     * status "1". In both cases visible is set from the account's visible flag ("1" or "0"), the
     * settings are upserted and a sticky RefreshGroups is posted.
     */
    private fun updateGroupSettings(groupId: String, calendarAccount: CalendarAccount) {
        val currentUserSettings = eventManager.userDataManagerInstance.userSettings
        if (currentUserSettings != null) {
            var groupsSettings: GroupsSettings? = currentUserSettings.getGroupsSettingsHashMap()[groupId]
            if (groupsSettings == null) {
                groupsSettings = GroupsSettings()
                groupsSettings.status = "1"
            }
            groupsSettings.visible = if (calendarAccount.visible) "1" else "0"
            currentUserSettings.getGroupsSettingsHashMap().put(groupId, groupsSettings)

            eventManager.userDataManagerInstance.upsertUserSettings(currentUserSettings)
            EventBus.getDefault().postSticky(RefreshGroups())

        }
    }

    @SuppressLint("CheckResult")
    private fun updateGroupCalendarIdAsync(group: Group, calendarId: Long) {
        // Equivalent to localId != 0 and localCalendarId == 0: only a stored group that has no
        // calendar id yet is updated, and a group that already has one is left alone.
        if (!(group.localId == 0L || group.localCalendarId != 0)) {
            Maybe.fromCallable { updateGroupCalendarId(group, calendarId) }
                .subscribeOn(Schedulers.computation())
                .subscribe { CrashReporter.instance.logMessage(simpleName, "updated group id") }
        }
    }

    private fun updateGroupCalendarId(group: Group, calendarId: Long) {
        group.localCalendarId = calendarId.toInt()
        // The returned value is only logged.
        val update = eventManager!!.groupsManager.updateGroupInLocalDb(group)
        CrashReporter.instance.logMessage(simpleName, "updated $update")
    }

    /**
     * Writes exclusions onto queued series whose OS instance count differs from the count the
     * stored rule expands to. It then saves all queued events for the group in one
     * insertVeltazaEvents call.
     */
    private fun applyExclusionsAndSave(
        veltazaEvents: HashMap<String, Event24Me>,
        instancesArrayPerParentEventId: ArrayListMultimap<Long, Long>,
        sinceDate: DateTime,
        endDate: DateTime,
        groupId: String?,
        firstPopulate: Boolean,
        regularCalendarId: String
    ) {

        CrashReporter.instance.logMessage(
            simpleName,
            "events to add/update " + veltazaEvents.size
        )
        // With nothing queued, nothing is saved.
        if (veltazaEvents.isNotEmpty()) {
            // Only recurring OS parents are iterated, and only those already queued in
            // veltazaEvents get exclusions computed.
            for (id in instancesArrayPerParentEventId.keySet()) {
                var needExclusion = false
                val veltazaEvent = veltazaEvents[id.toString()]
                val exclusions = ArrayList<Exclusion>()
                val exclusionMap = HashMap<Long, Exclusion>()
                if(veltazaEvent != null){
                 val startDate = veltazaEvent.effectiveStartDate;
                 val savedEndDate = veltazaEvent.endDate
                 // Same expansion and date restore as in syncGroupEvents, applied here to the
                 // queued event, which may be new or rebuilt.
                 val expandRecurrence =  eventManager.expandRecurrences(veltazaEvent, endDate, Calendar.getInstance().apply { timeInMillis = veltazaEvent.getStartMillis() })
                     .filter { (it.effectiveStartDate?.toString()?.toLongOrNull() ?: 0L) >= sinceDate.millis }
                 veltazaEvent.setStartDate(startDate)
                 veltazaEvent.endDate = savedEndDate
                 //now we check if regular events contain each veltaza event
                    val instanceTimes = instancesArrayPerParentEventId[id]
                    if(veltazaEvent.recurrence != null) {
                        // Exclusions are rebuilt only when the OS instance count differs from the
                        // expansion count. Equal counts leave the recurrence as it is.
                        if (instanceTimes.size != expandRecurrence.size) {
                            needExclusion = true
                            for (item in expandRecurrence) {
                                val instanceStart = if (item.effectiveStartDate == null) 0L else java.lang.Long.valueOf(
                                    item.effectiveStartDate.toString())
                                // An expanded instance is excluded when no OS instance falls on
                                // the same epoch day. Example: an expansion of Mon, Tue and Wed
                                // against OS instances on Mon and Wed gives one exclusion, for
                                // Tue.
                                if (instanceTimes.firstOrNull { DateUtils.isSameEpochDay(it, instanceStart) } == null) {
                                    // The exclusion's text form is the instance time in the
                                    // event's time zone, printed as yyyyMMdd'T'HHmmss. Its key, by
                                    // contrast, is the start of the day in the default zone.
                                    val timeWithZone =
                                        DateTime(instanceStart, DateTimeZone.forID(veltazaEvent.getTimeZoneId()))
                                    val DATETIME_FORMATTER: DateTimeFormatter =
                                        DateTimeFormat.forPattern("yyyyMMdd\'T\'HHmmss")
                                    val millis = DateTime(instanceStart).withTimeAtStartOfDay().millis
                                    val exclusion = Exclusion(
                                        millis.toString(),
                                        "3",
                                        DATETIME_FORMATTER.print(timeWithZone)
                                    )
                                    exclusions.add(exclusion)
                                    // exArr and the map keyed by start-of-day millis hold the same
                                    // Exclusion objects.
                                    exclusionMap[millis] = exclusion
                                }
                            }

                            // needExclusion is already true on any count mismatch, so empty lists
                            // are written when every expanded instance has a same-day OS instance.
                            if(needExclusion){
                                veltazaEvent.recurrence!!.exArr = exclusions
                                veltazaEvent.recurrence!!.exclusion = exclusionMap
                            }
                        }
                    }
                }
            }


            // groupId must be non-null here. Each queued event is wrapped as a VeltazaEvent, and
            // firstPopulate is passed for two of the flags.
            eventManager!!.insertVeltazaEvents(
                groupId!!,
                veltazaEvents.values.map { VeltazaEvent(it) },
                firstPopulate,
                eventManager!!.userDataManagerInstance.userSettings,
                firstPopulate,
                true, true, regularCalendarId
            )
        }
    }

    /**
     * Points stored events back at OS parents that are found again by UID. A stored event whose
     * localUid equals a parent's UID in this calendar takes that parent's localId as its
     * parentLocalId. Example: an OS event recreated with localId 57 but the same UID sets the
     * stored event's parentLocalId to 57. Each stored event scans all parents.
     */
    private fun updateLocalIds(
        parentEventsHolder: HashMap<Long, Event24Me>,
        veltazaEventsAll: List<Event24Me>, calendarId: Long
    ) {
        var needserverEvent = false
        val eventsToUpdate = ArrayList<Event24Me>()
        for (me in veltazaEventsAll) {
            val localParent = parentEventsHolder.values.firstOrNull {
                it.getUid() == me.getLocalUid() && it.getCalendarId() == calendarId
            }
            val intId = localParent?.localId?.toInt() ?: 0
            // No match gives 0 and leaves the event as it is. A match sets the flag even when the
            // id was already the same.
            if (intId != 0) {
                me.setParentLocalId(intId)
                needserverEvent = true
            }
            eventsToUpdate.add(me)
        }

        CrashReporter.instance.logMessage(simpleName, "should update local ids? $needserverEvent")
        if (needserverEvent) {
            // When any event matched, the whole list is written back, not just the matched events.
            val updated = eventManager.updateVeltazaEvents(eventsToUpdate.map { VeltazaEvent(it) })
            CrashReporter.instance.logMessage(simpleName, "updated local ids $updated")
        }
    }

    /**
     * Returns true only when no converted group exists locally for this key, which tells
     * runLocalSync to save it. Otherwise it copies the stored id onto the new group and sends at
     * most one change to the server per pass: the name when it differs, or else the color when it
     * differs.
     */
    @SuppressLint("CheckResult")
    private fun syncGroupMetadata(local: Group, userSettings: UserSettings?): Boolean {
       val localCalendarExists = eventManager.groupsManager.getLocalConvertedGroupByIdSync(local.regularCalendarId, userSettings)
        if (localCalendarExists == null) {
            CrashReporter.instance.logMessage(simpleName, "local "+local.regularCalendarId+" not found")
            return true //group doesn't exist locally
        }

        //group exists locally
        local.id = localCalendarExists.id
        CrashReporter.instance.logMessage(simpleName, "local $localCalendarExists")
        if (localCalendarExists.name != local.name) {
            // Takes the stored creation date before the title change is sent.
            local.creationDate = localCalendarExists.creationDate
            val changeTitleModel = ChangeTitleModel("3", eventManager.prefs.userId, localCalendarExists.id)
            changeTitleModel.name = local.name
            if (local.id != null) {
                eventManager.groupsManager.updateGroupOnServer(changeTitleModel, local.id!!).subscribeOn(Schedulers.io())
                    .subscribe(
                        { group: Group? ->
                            CrashReporter.instance.logMessage(simpleName, "name updated for group " + group)
                            // Listeners are told of the change only after the server call
                            // succeeds.
                            eventManager.groupsManager.notifyGroupUpdated(local.id!!)

                        }, { throwable ->
                        CrashReporter.instance.recordException(
                            throwable,
                            simpleName
                        )
                    })
            }

        } else if (local.groupColor != null && local.id != null && localCalendarExists.groupColor != local.groupColor) {
            eventManager.groupsManager.changeGroupColor(local.groupColor!!,local.id!!)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        CrashReporter.instance.logMessage(
                            simpleName,
                            "color updated"
                        )
                    }
                , { throwable -> CrashReporter.instance.recordException(throwable, simpleName) })
        }
        // Also false when a server change was sent; runLocalSync then does not save the group
        // locally.
        return false;
    }


    /**
     * Reports whether a matched stored event differs from its OS event. It is true only when the
     * stored event still points at this OS localId and calendar, and at least one of title,
     * recurrence, all-day flag, location, start, end or UID differs.
     */
    private fun isEventChanged(
        regularEvent: Event24Me,
        local: Event24Me,
        calendarAccount: CalendarAccount
    ): Boolean {
        val newAllDay = if (regularEvent.isAllDay()) "1" else "0"
        // The OS rule is parsed against the event's start and compared with the stored recurrence
        // by equality. Any inequality counts as a change.
        val newRecurrence =
            RecurrenceUtils.parseRegularEventRule(
                regularEvent.getRecurrenceRule(),
                regularEvent.startMillis
            )
        val location = local.getLocation()
        val oldAddress = location?.address ?: ""
        val changedRecurrence =
            newRecurrence != local.recurrence
        // A missing OS location and a missing stored address both count as empty, so that pair is
        // no change.
        val changedLocation = (regularEvent.locationString ?: "") != oldAddress
        val allDayChanged = local.allDay != newAllDay
        // A blank or missing OS title is never counted as a title change.
        val titleChanged = !(AppUiUtils.isBlankOrNullString(regularEvent.name) || local.text == regularEvent.name)
        var startDateChanges = false
        var endDateChanges = false
        // Start and end are compared on every pass for a single event. A series is compared here
        // once for each of its instances, so its start and end only when the all-day flag flips.
        if (allDayChanged || TextUtils.isEmpty(regularEvent.getRecurrenceRule())) {
            // A stored event with no start, or with no end, counts as changed on that field.
            startDateChanges =
                if (local.effectiveStartDate == null) true else local.effectiveStartDate!!.toLong() != regularEvent.getStartTimeMillis()
            endDateChanges = if(local.endDate == null) true else local.endDate!!.toLong() != regularEvent.getEndTimeMillis()
        }
        val uidChanged = local.getLocalUid() != regularEvent.getUid()
        if (local.getParentLocalId().toLong() == regularEvent.localId && regularEvent.getCalendarId() == calendarAccount.calendarId
            &&
            (
                titleChanged || changedRecurrence || allDayChanged
                        || changedLocation || startDateChanges || endDateChanges
                        || uidChanged
            )
        ) {
            CrashReporter.instance.logMessage(
                simpleName,
                "event $local"
            )
            CrashReporter.instance.logMessage(
                simpleName,
                "regul $regularEvent"
            )
            CrashReporter.instance.logMessage(
                simpleName,
                "recurrence $changedRecurrence; allday $allDayChanged; location $changedLocation; " +
                        "startdate $startDateChanges; enddate $endDateChanges; uid $uidChanged"
            )
            return true
        }

        return false;
    }

    /**
     * Builds an in-memory group for one OS account, keyed by the composite id. Its only
     * participant is the current user, with "1" as the second field at accessLevel 200 or below
     * and "2" above. The color is the account color mapped through ColorManager and stored as hex.
     * Every call also schedules updateGroupSettingsAsync, so group visibility follows the account
     * on every pass.
     */
    private fun createGroup(
        compositeRegularCalendarId: String,
        calendarAccount: CalendarAccount
    ): Group {
        val group = Group()
        group.id = compositeRegularCalendarId
        group.regularCalendarId = compositeRegularCalendarId
        group.name = calendarAccount.displayName
        group.userId = eventManager.prefs.userId
        group.lastChange = System.currentTimeMillis()
        group.lastUpdate = System.currentTimeMillis().toString()
        group.privacyMode = "1"
        group.creationDate = System.currentTimeMillis().toString()
        group.deviceChangeId = eventManager.prefs.deviceUuid
        // Starts as SYNCED. runLocalSync switches it to NEED_TO_SYNC only when it saves the group.
        group.syncState = AppConfig.SyncState.SYNCED.ordinal
        group.participants = HashMap()
        group.participants?.put(eventManager.prefs.userId,
            Participant(
                "1",
                if (calendarAccount.accessLevel <= 200) "1" else "2",
                eventManager.prefs.userName
            ))
        group.groupColor =
            ColorManager.toHex(ColorManager.mapToDisplayColor(calendarAccount.color))
        group.groupSettings = GroupSettings("0", "0", "0", "0")
        group.localCalendarId = calendarAccount.calendarId.toInt()
        updateGroupSettingsAsync(compositeRegularCalendarId, calendarAccount)
        CrashReporter.instance.logMessage(simpleName, "converted $group")
        return group
    }

    /**
     * True only for a recurring OS event whose matched stored event has a recurrence and whose OS
     * instance count in the window differs from the stored expansion count. Example: 10 OS
     * instances against 11 expanded instances returns true. A stored event missing from
     * instancesAmountMap gives null, which never equals a size, so it also returns true.
     */
    private fun hasInstanceCountChanged(
        eventToProcess: Event24Me,
        veltazaEvent: Event24Me?,
        regularEvent: Event24Me,
        instancesArrayPerParentEventId: ArrayListMultimap<Long, Long>,
        instancesAmountMap: HashMap<Long, Int>
    ): Boolean {

        // eventToProcess and regularEvent are the same object in the one call in
        // collectEventsToSave.
        if (eventToProcess.getRecurrenceRule() != null && eventToProcess.getRecurrenceRule()!!.isNotEmpty()) {
            if (veltazaEvent != null) {
                val instances =  instancesArrayPerParentEventId[regularEvent.localId]
                val currentAmount = instancesAmountMap[veltazaEvent.localId]
              if (veltazaEvent.recurrence != null && (instances.size != currentAmount) ) {
                  return true
              }
          }
        }

        return false;
    }


    /**
     * Goes over every OS event of the account, including each instance of a series. For each
     * matched stored event whose instance count or fields changed, it queues a rebuilt event under
     * the OS localId. For a series, a later instance's rebuild therefore replaces an earlier one.
     */
    private fun collectEventsToSave(
        regularCalendarEvents: List<Event24Me>,
        instancesArrayPerParentEventId: ArrayListMultimap<Long, Long>,
        groupId: String,
        calendarAccount: CalendarAccount,
        veltazaEvents: HashMap<String, Event24Me>,
        existingVeltazaEventsToProcess: HashMap<String, Event24Me>,
        instancesAmountMap: HashMap<Long, Int>
    ) {
        for (regularEvent in regularCalendarEvents) {
            // Same key matchLocalEvents used. OS events without a match were already queued there
            // as new.
            val eventToProcessIdentifier = regularEvent.localId.toString() + "*" + calendarAccount.calendarId
            val veltazaEvent = existingVeltazaEventsToProcess[eventToProcessIdentifier]
            val instanceCountChanged = hasInstanceCountChanged(
                regularEvent, veltazaEvent, regularEvent, instancesArrayPerParentEventId,
                instancesAmountMap)
            var eventChanged = false
            if (veltazaEvent != null) {
                eventChanged = isEventChanged(regularEvent, veltazaEvent, calendarAccount)
            }
            var rebuiltEvent: Event24Me
            if (veltazaEvent != null && (instanceCountChanged || eventChanged)) {
                rebuiltEvent = buildVeltazaEvent(regularEvent, veltazaEvent, groupId, calendarAccount)
                CrashReporter.instance.logMessage(
                    simpleName,
                    "will save " + rebuiltEvent
                )
                veltazaEvents[regularEvent.localId.toString()] = rebuiltEvent
            }

        }
    }

    /**
     * Logs the time since startMillis, sends a broadcast with action "refreshTHis" and posts a
     * sticky RefreshGroups. runLocalSync calls it once per pass.
     */
    private fun notifySyncFinished(startMillis: Long) {
        CrashReporter.instance.logProcessTime(
            simpleName,
            "entire local sync ",
            startMillis
        )
        eventManager.application.sendBroadcast(Intent("refreshTHis"))
        EventBus.getDefault().postSticky(RefreshGroups())
    }
}
