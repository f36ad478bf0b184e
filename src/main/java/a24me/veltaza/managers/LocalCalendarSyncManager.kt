/*
 * Mirrors the device calendars into veltaza: each device calendar becomes a veltaza group, and its
 * events become veltaza events of that group. updateEventsForACalendar handles one calendar in
 * fixed steps. It counts veltaza recurrence instances, links veltaza events to device parents by
 * uid, collects new events in prepareArraysForProcess and changed ones in
 * fillArrayByEventsForProcessing, marks vanished ones deleted, and then addEventsToDb rebuilds
 * exclusions and inserts the batch. The working maps are created for each call and filled in that
 * order, because each step reads what the previous one wrote. SyncRegularDatabaseCallable calls
 * the group methods once per account and finishSync once at the end.
 */
package a24me.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.eventbus.RefreshGroups
import a24me.veltaza.mvvm.model.CalendarAccount
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Exclusion
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.GroupSettings
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.model.veltazaModels.GroupsSettings
import a24me.veltaza.mvvm.model.veltazaModels.Participant
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeTitleModel
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.utils.Const.STATES
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.DateTimeUtils
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.RecurrenceUtils
import a24me.veltaza.utils.isNullOrEmptyOrStringNull

import android.content.Intent
import android.provider.CalendarContract
import android.text.TextUtils

import com.google.common.collect.ArrayListMultimap

import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.joda.time.DateTime

/**
 * Class for syncing local calendar db with veltaza
 */
class LocalCalendarSyncManager(val eventManager: EventManager) {

    val TAG = javaClass.simpleName
    /**
     * Starts at -1. SyncRegularDatabaseCallable sets it to 1 when a single calendar is refreshed,
     * and otherwise to the number of device calendar accounts.
     */
    internal var syncing = -1

    private var executorService: ExecutorService =
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2)

    /**
     * Cleared by SyncCompleteConsumer after a successful run and by SyncErrorConsumer after a
     * failure.
     */
    var loadingState = AtomicBoolean(false)

    fun syncRegularDatabaseToVeltaza(
        firstPopulate: Boolean = false,
        calendarToRefresh: Long = 0L
    ) {
        LoggingUtils.logDebug(TAG, "current state: $loadingState")
    }

    /**
     * Links each veltaza event to the device parent with the same uid in the same calendar. The
     * events are changed in place, so the original list carries the new parentLocalId values.
     */
    private fun assignLocalIdsIfNeeded(parents: HashMap<Long, Event24Me>, veltazaEventsAll: List<VeltazaEvent>, calendarId: Long) {
        var needToUpdate = false
        // The lambda mutates each veltaza event and returns the same object, so the changes are
        // visible through veltazaEventsAll, which is the list that gets saved.
        val veltazaEventsUpdatedLocals = veltazaEventsAll.map {

            // The first parent with the same uid in this calendar wins. A veltaza event with no
            // match keeps its current parentLocalId.
            val foundEntry = parents.values.firstOrNull { curEvent -> curEvent.uid == it.localUid && curEvent.calendarId == calendarId }

            // A missing match gives 0, and 0 is treated as "no link". The device id is narrowed
            // from Long to Int to fit parentLocalId.
            val localParentId = foundEntry?.id?.toInt() ?: 0
            if (localParentId != 0) {
                needToUpdate = true
                it.parentLocalId = localParentId
            }
            it
        }

        LoggingUtils.logDebug(TAG, "should update local ids? $needToUpdate")
        if (needToUpdate) {
            // The whole list is written, not only the events that were relinked, and only when at
            // least one link was found.
            val updateVeltazaEvents = eventManager.updateVeltazaEvents(veltazaEventsAll)
            LoggingUtils.logDebug(TAG, "updated local ids $updateVeltazaEvents")
        }
    }

    internal fun updateLocalCalendarIdIfNeeded(group: Group, calendarId: Long) {
        // Only groups already stored locally (localId set) that still lack a device calendar id
        // are updated. Groups that already have a localCalendarId keep it.
        if (group.localId != 0L && group.localCalendarId == 0) {
            // The write runs in the background after this method returns, so the caller's next
            // steps may still see the old localCalendarId in the database.
            doAsync {
                group.localCalendarId = calendarId.toInt()
                val profileContainer = eventManager.groupsManager.updateGroupInLocalDb(group)
                LoggingUtils.logDebug(TAG, "updated $profileContainer")
            }
        }
    }

    internal fun finishSync(started: Long) {
        LoggingUtils.logFinishedProcessing(TAG, "entire local sync ", started)
        // Sends an app broadcast so receivers registered for this action can reload.
        eventManager.application.sendBroadcast(Intent("refreshTHis"))
        // Sticky, so a subscriber that registers after the sync still receives the latest
        // RefreshGroups.
        EventBus.getDefault().postSticky(RefreshGroups())
    }

    /**
     * Method processes entire process for adding or updating Veltaza Events based on local calendar events
     */
    internal fun updateEventsForACalendar(
        parentEvents: HashMap<Long, Event24Me>,
        allRegularEvents: ArrayList<Event24Me>,
        calendarAccount: CalendarAccount,
        veltazaGroupId: String,
        veltazaEventsAll: List<VeltazaEvent>,
        firstPopulate: Boolean,
        from: Calendar,
        to: Calendar, regularCalendarId: String
    ) {
        // Sorting by start time makes the first row of a recurring series its earliest instance in
        // the window. prepareArraysForProcess relies on that first row.
        val regularCalendarEvents: List<Event24Me> = allRegularEvents.filter {
                it.calendarId == calendarAccount.calendarId
        }.sortedBy { it.startTimeMillis }

        val correspondedVeltazaEvents = veltazaEventsAll.filter { it.groupID == veltazaGroupId }

        // Events to insert or update, keyed by device event id as a string. Deleted events are
        // keyed by their parentLocalId.
        val veltazaEventsForProcess = HashMap<String, VeltazaEvent>()
        // Veltaza events that already have a device counterpart, keyed "deviceId*calendarId".
        // fillArrayByEventsForProcessing looks them up with the same key.
        val existingVeltazaEventsForProcess = HashMap<String, VeltazaEvent>()
        // Device parent id mapped to the start millis of each of its instances in the window. Only
        // events with a non-empty rrule are added.
        val instancesArrayPerParentEventId = ArrayListMultimap.create<Long, Long>()
        // Veltaza localId mapped to how many instances its own recurrence yields in the same
        // window. doesInstancesChanged compares this with the device count.
        val instancesAmountMap = HashMap<Long, Int>()

        // Only a calendar with no events in the window and no veltaza events returns here; one
        // whose events were all deleted goes on, so they are marked deleted.
        if (regularCalendarEvents.isEmpty() && correspondedVeltazaEvents.isEmpty()) {
            return
        }

        // Counts the expanded instances of each recurring veltaza event inside the window.
        // parseVeltazaRecurrence can move startDate and endDate, so both are saved and restored.
        correspondedVeltazaEvents.forEach {
            if (it.recurrence != null) {
                val prevStart = it.startDate
                val prevEnd = it.endDate
                val parsedInstances = eventManager.parseVeltazaRecurrence(it, from, to)
                it.startDate = prevStart
                it.endDate = prevEnd
                instancesAmountMap[it.localId] = parsedInstances.size
            }
        }

        // Same filter as correspondedVeltazaEvents. Its events are the same objects, so the links
        // set below also appear in correspondedVeltazaEvents and veltazaEventsAll.
        val onyVeltazaEvents = veltazaEventsAll.filter { it.groupID == veltazaGroupId }

        // Must run before prepareArraysForProcess, which matches veltaza events to device events
        // by parentLocalId.
        assignLocalIdsIfNeeded(parentEvents, onyVeltazaEvents, calendarAccount.calendarId)

        prepareArraysForProcess(
            regularCalendarEvents,
            instancesArrayPerParentEventId,
            veltazaEventsForProcess,
            veltazaGroupId,
            calendarAccount,
            veltazaEventsAll, existingVeltazaEventsForProcess
        )

        fillArrayByEventsForProcessing(
            regularCalendarEvents,
            instancesArrayPerParentEventId,
            veltazaGroupId,
            calendarAccount,
            veltazaEventsForProcess,
            existingVeltazaEventsForProcess,
            instancesAmountMap
        )

        // delete events to veltaza, which deleted on mobile calendar
        correspondedVeltazaEvents.forEach {
            // Deletions are marked only for calendars with more than read access. A veltaza event
            // whose parent has no instance left in the window gets status "3" and is keyed by its
            // parentLocalId. One starting after the window or ending before it (a series: by its
            // end date) has no instance there and is kept.
            if (calendarAccount.accessLevel > CalendarContract.Calendars.CAL_ACCESS_READ) {
                val regularEvent = regularCalendarEvents.firstOrNull { reg -> reg.id == it.parentLocalId.toLong() }
                // A series without a recurEndDate counts as never ending. A single event whose
                // endDate is missing or not a number counts as ending at 0, so it is never marked
                // deleted.
                val lastEnd = if (it.recurrence != null) it.recurrence!!.recurEndDate?.toLongOrNull() ?: Long.MAX_VALUE else it.endDate?.toLongOrNull() ?: 0L
                if (regularEvent == null && (it.startDate?.toLongOrNull() ?: 0L) <= to.timeInMillis && lastEnd >= from.timeInMillis) {
                    it.status = "3"
                    // Status "3" is the same value written into exclusions in addEventsToDb.
                    veltazaEventsForProcess.put(it.parentLocalId.toString(), it)
                }
            }
        }
        // Runs even when the map is empty, but addEventsToDb then inserts nothing.
        addEventsToDb(veltazaEventsForProcess, instancesArrayPerParentEventId, from, to, veltazaGroupId, firstPopulate, regularCalendarId)
    }

    /**
     * Method prepares events for adding to db if event's id not found in [existingVeltazaEventsForProcess]
     */
    private fun prepareArraysForProcess(
        regularCalendarEvents: List<Event24Me>,
        instancesArrayPerParentEventId: ArrayListMultimap<Long, Long>,
        veltazaEventsForProcess: HashMap<String, VeltazaEvent>,
        veltazaGroupId: String,
        calendarAccount: CalendarAccount,
        veltazaEventsAll: List<VeltazaEvent>, existingVeltazaEventsForProcess: HashMap<String, VeltazaEvent>
    ) {
        // Device rows are instances, so a recurring event appears once per occurrence. Each row
        // adds its start time to the multimap before the skip check below.
        regularCalendarEvents.forEach { regularEvent ->
            if (regularEvent.rrule != null && regularEvent.rrule!!.isNotEmpty()) {
                instancesArrayPerParentEventId.put(regularEvent.id, regularEvent.startTimeMillis)
            }

            // process event which contains in events array only once. Infinity/limited recurrence event
            if (instancesArrayPerParentEventId.containsKey(regularEvent.id) && instancesArrayPerParentEventId[regularEvent.id].size > 1) {
                // The second and later instances of a series are skipped, so each series is
                // matched once, on its earliest row. Example: a weekly event with 4 rows is
                // handled only on the first, and the multimap ends with 4 start times.
                return@forEach
            }

            // Matching uses parentLocalId, which assignLocalIdsIfNeeded may have just set from the
            // uid. The match must also be in this group.
            val correspondedVeltazaEvent = veltazaEventsAll.firstOrNull { it.parentLocalId == regularEvent.id.toInt() && it.groupID == veltazaGroupId }

            if (correspondedVeltazaEvent == null) {
                LoggingUtils.logDebug(TAG, "no local for $regularEvent")
                // No counterpart exists yet, so a new veltaza event is built with localId 0.
                veltazaEventsForProcess[regularEvent.id.toString()] =
                    mergeData(regularEvent, correspondedVeltazaEvent, veltazaGroupId, calendarAccount)
            } else {
                // Existing counterparts are not saved here. fillArrayByEventsForProcessing decides
                // whether they changed.
                existingVeltazaEventsForProcess[regularEvent.id.toString() + "*" + calendarAccount.calendarId] = correspondedVeltazaEvent
            }
        }
    }

    /**
     * Method iterate through save prepared events into array and processing those events if on mobile something changed
     * and also if instances for event changed
     */
    private fun fillArrayByEventsForProcessing(
        regularCalendarEvents: List<Event24Me>,
        instancesArrayPerParentEventId: ArrayListMultimap<Long, Long>,
        veltazaGroupId: String,
        calendarAccount: CalendarAccount,
        veltazaEventsForProcess: HashMap<String, VeltazaEvent>,
        existingVeltazaEventsForProcess: HashMap<String, VeltazaEvent>, instancesAmountMap: HashMap<Long, Int>
    ) {
        // Runs over every row, including every instance of a series. By now the multimap holds all
        // instance times, because prepareArraysForProcess has already gone through every row.
        // Repeated instances map to the same key, so the last merge for a series replaces the
        // earlier ones.
        regularCalendarEvents.forEach { regularEvent ->
            val correspondedVeltazaEvent = existingVeltazaEventsForProcess[regularEvent.id.toString() + "*" + calendarAccount.calendarId]

            val instancesChanged = doesInstancesChanged(
                regularEvent,
                correspondedVeltazaEvent,
                regularEvent,
                instancesArrayPerParentEventId,
                instancesAmountMap
            )
            // Only events that already have a counterpart are checked. New events were queued by
            // prepareArraysForProcess.
            val needToChange = correspondedVeltazaEvent != null && checkEventForValidProcess(
                regularEvent,
                correspondedVeltazaEvent,
                calendarAccount
            )

            if (correspondedVeltazaEvent != null && (instancesChanged || needToChange)) {
                // The merge keeps the existing localId, openDate, rank, serverId and rev, so the
                // update replaces the stored event rather than adding one.
                val mergedEvent = mergeData(regularEvent, correspondedVeltazaEvent, veltazaGroupId, calendarAccount)
                LoggingUtils.logDebug(TAG, "will save $mergedEvent")
                veltazaEventsForProcess[regularEvent.id.toString()] = mergedEvent
            }
        }
    }

    /**
     * Method prepares recurrence exclusions from the regular instances and inserts events to db
     */
    private fun addEventsToDb(
        veltazaEventsForProcess: HashMap<String, VeltazaEvent>,
        instancesArrayPerParentEventId: ArrayListMultimap<Long, Long>,
        from: Calendar,
        to: Calendar,
        veltazaGroupId: String,
        firstPopulate: Boolean, regularCalendarId: String
    ) {
        LoggingUtils.logDebug(TAG, "events to add/update ${veltazaEventsForProcess.size}")
        // add events to db
        if (veltazaEventsForProcess.isNotEmpty()) {

            // insert recurrence and exclusions for all events
            for (currentParentId in instancesArrayPerParentEventId.keySet()) {
                val event = veltazaEventsForProcess[currentParentId.toString()]
                val exArr = ArrayList<Exclusion>()
                val exclusionHashMap = HashMap<Long, Exclusion>()
                if (event != null) {
                    val prevStart = event.startDate
                    val prevEnd = event.endDate
                    // parseVeltazaRecurrence can shift startDate and endDate, so they are restored
                    // right after, as in updateEventsForACalendar.
                    val parsedInstances = eventManager.parseVeltazaRecurrence(event, from, to)
                    event.startDate = prevStart
                    event.endDate = prevEnd

                    val listOfRegularInstances = instancesArrayPerParentEventId[currentParentId]

                    // Exclusions are rebuilt only when the counts differ. Each veltaza instance
                    // with no device instance on the same day becomes an exclusion keyed by the
                    // start of that day. Example: veltaza expands 5 weekly instances and the
                    // device has 4, giving one exclusion.
                    if (event.recurrence != null && listOfRegularInstances.size != parsedInstances.size) {
                        parsedInstances.forEach {
                            // An instance with no startDate is treated as starting at 0.
                            val startDate = it.startDate?.toLong() ?: 0L
                            if (!listOfRegularInstances.any { DateTimeUtils.isSameDayFast(it, startDate) }) {
                                // The exclusion key is the start of that day in the default time
                                // zone, not the instance's exact time.
                                val instanceDate = DateTime(startDate).withTimeAtStartOfDay().millis
                                val newExclusion = Exclusion(instanceDate.toString(), "3")
                                exArr.add(newExclusion)
                                exclusionHashMap[instanceDate] = newExclusion
                            }
                        }
                        // Both the list and the map form of the exclusions are replaced, so
                        // exclusions left from an earlier run are dropped.
                        event.recurrence?.setExArr(exArr)
                        event.recurrence?.exclusion = exclusionHashMap
                    }
                }
            }

            // The whole batch is inserted in one call, covering new, changed and deletion-marked
            // events of this group. firstPopulate is passed for three of the flags.
            eventManager.insertVeltazaEvents(
                veltazaGroupId,
                veltazaEventsForProcess.values.toList(),
                firstPopulate,
                eventManager.userDataManager.provideUserSettings(),
                firstPopulate, firstPopulate, true, regularCalendarId
            )
        }
    }

    /**
     * True only when the device event recurs and its veltaza counterpart also recurs, and the
     * stored instance count is missing or differs. Example: 12 device instances against 10 stored
     * returns true.
     */
    private fun doesInstancesChanged(
        eventToProcess: Event24Me,
        localVeltaza: VeltazaEvent?,
        regularEvent: Event24Me,
        instancesArrayPerParentEventId: ArrayListMultimap<Long, Long>,
        instancesAmountMap: HashMap<Long, Int>
    ): Boolean {
        if (eventToProcess.rrule != null && eventToProcess.rrule!!.isNotEmpty() && localVeltaza != null) {
            // The device instance count comes from the multimap filled in prepareArraysForProcess.
            val regularInstances = instancesArrayPerParentEventId[regularEvent.id]
            // Null when the veltaza event has no recurrence, because instancesAmountMap only holds
            // events whose recurrence was expanded.
            val localVeltazaAmount = instancesAmountMap[localVeltaza.localId]
            if (
                localVeltaza.recurrence != null && (localVeltazaAmount == null || regularInstances.size != localVeltazaAmount)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Method merge runtime data to data exists locally
     */
    private fun mergeData(
        regularEvent: Event24Me,
        local: VeltazaEvent?,
        veltazaGroupId: String,
        calendarAccount: CalendarAccount
    ): VeltazaEvent {
        val conversionEvent = DataConverterUtils.toVeltazaEvent(regularEvent)
        if (!TextUtils.isEmpty(regularEvent.rrule)) {
            // Device rows of a series carry one instance's times. The parent's start and end are
            // stored instead, so the veltaza event describes the whole series.
            // checkEventForValidProcess compares against the same parent values.
            conversionEvent.startDate = regularEvent.parentStart.toString()
            conversionEvent.endDate = regularEvent.parentEnd.toString()
        }
        // A missing, empty or "null" device title is stored as the localized no-title string.
        conversionEvent.text = if (regularEvent.name.isNullOrEmptyOrStringNull())
            eventManager.application.getString(R.string.no_title)
        else regularEvent.name

        // 0 when there is no counterpart. Otherwise the existing localId is kept, so saving
        // updates that row.
        conversionEvent.localId = local?.localId ?: 0
        conversionEvent.userID = eventManager.spInteractor.userId
        conversionEvent.groupID = veltazaGroupId
        conversionEvent.parentLocalId = regularEvent.id.toInt()
        conversionEvent.localUid = regularEvent.uid
        conversionEvent.deviceChangeID = eventManager.spInteractor.deviceUniqueUUID

        // The current user is owner when the device marks them as organizer ("1") or when the
        // event's account email equals the calendar account name. Otherwise the owner is left
        // empty.
        conversionEvent.ownerID =
            if (regularEvent.isOrganazier == "1" || calendarAccount.accName == regularEvent.accountEmail) {
                eventManager.spInteractor.userId
            } else {
                ""
            }

        conversionEvent.rank = System.currentTimeMillis().toString()
        // Replaces any participant statuses with a single entry for the current user.
        conversionEvent.participantStatus = java.util.HashMap()
        conversionEvent.participantStatus?.put(eventManager.spInteractor.userId, a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus("9", "2"))

        conversionEvent.type = "GroupEvent"
        conversionEvent.lastUpdate = System.currentTimeMillis().toString()
        conversionEvent.openDate = System.currentTimeMillis().toString()
        conversionEvent.convertDate = System.currentTimeMillis()
        // Every merged event is flagged for sync, both new ones and updates.
        conversionEvent.syncState = STATES.NEED_TO_SYNC.ordinal
        // Only these four fields survive from the stored event. All the others are overwritten
        // from the device row or by the fresh timestamps above.
        if (local != null) {
            conversionEvent.openDate = local.openDate
            conversionEvent.rank = local.rank
            conversionEvent.serverId = local.serverId
            conversionEvent.rev = local.rev
        }
        return conversionEvent
    }

    /**
     * Method converts a mobile calendar to a veltaza group.
     */
    internal fun createGroupFromCalendar(compositeRegularCalendarId: String, calendarAccount: CalendarAccount): Group {
        val newGroup = Group()

        // Both id and regularCalendarId start as the composite calendar key. The caller replaces
        // id with the stored group's id when one exists.
        newGroup.id = compositeRegularCalendarId
        newGroup.regularCalendarId = compositeRegularCalendarId
        newGroup.name = calendarAccount.displayName
        newGroup.userId = eventManager.spInteractor.userId
        newGroup.lastChange = System.currentTimeMillis()
        newGroup.lastUpdate = System.currentTimeMillis().toString()
        newGroup.privacyMode = "1"
        newGroup.creationDate = System.currentTimeMillis().toString()
        newGroup.deviceChangeId = eventManager.spInteractor.deviceUniqueUUID
        // Starts as synced. SyncRegularDatabaseCallable switches it to NEED_TO_SYNC only when the
        // group is inserted.
        newGroup.syncState = STATES.SYNCED.ordinal
        newGroup.participants = HashMap()
        newGroup.participants?.put(
            eventManager.spInteractor.userId,
            Participant(
                "1",
                if (calendarAccount.accessLevel <= CalendarContract.Calendars.CAL_ACCESS_READ) "1" else "2",
                eventManager.spInteractor.userPhone
            )
        )

        newGroup.groupColor = ColorManager.colorToHex(ColorManager.getDisplayColor(calendarAccount.color))

        newGroup.groupSettings = GroupSettings("0", "0", "0")
        newGroup.localCalendarId = calendarAccount.calendarId.toInt()

        // Updates the settings in the background on every conversion, even when the group itself
        // turns out to need no insert.
        updateGroupsSettings(compositeRegularCalendarId, calendarAccount)
        LoggingUtils.logDebug(TAG, "converted $newGroup")
        return newGroup
    }

    private fun updateGroupsSettings(groupId: String, account: CalendarAccount) {
        doAsync {
            val settings = eventManager.userDataManager.provideUserSettings()
            if (settings != null) {
                // An existing entry keeps its groupStatus, and a new one starts at "1". In both
                // cases showOnAllCalendars follows the device calendar's visibility.
                var groupSetting = settings.groupsSettingsHashMap[groupId]
                if (groupSetting == null) {
                    groupSetting = GroupsSettings()
                    groupSetting.groupStatus = "1"
                }
                groupSetting.showOnAllCalendars = if (account.visible) "1" else "0"
                settings.groupsSettingsHashMap[groupId] = groupSetting
                // The settings are saved before RefreshGroups is posted, so listeners read the new
                // values. With no user settings, nothing is written or posted.
                eventManager.userDataManager.upsertUserSettings(settings)

                EventBus.getDefault().postSticky(RefreshGroups())
            }
        }
    }

    /**
     * Method checks is event need to processed based on events fields or not. If not, group and event won't process
     */
    private fun checkEventForValidProcess(regularEvent: Event24Me, local: VeltazaEvent, account: CalendarAccount): Boolean {
        val allDayState = if (regularEvent.isAllDay) "1" else "0"

        // The device rule is parsed with the instance's start time, then compared by equality with
        // the stored recurrence object.
        val recurrence = RecurrenceUtils.parseRegularEventRule(regularEvent.rrule, regularEvent.startTimeMillis)
        val locationAndTitle = local.location?.address ?: ""

        // A rule added, changed or removed on the device counts as a change.
        val needUpdateRecurrence = recurrence != local.recurrence
        // A missing device location counts as empty, so it matches a stored event with no address.
        val needUpdateLocation = regularEvent.location ?: "" != locationAndTitle
        val needUpdateAllDayStatus = local.allDay != allDayState
        // A missing or empty device title is not compared, because mergeData stores the no-title
        // string instead and the two would never match.
        val needUpdateTitle = if (regularEvent.name.isNullOrEmptyOrStringNull()) {
            false
        } else {
            local.text != regularEvent.name
        }
        // Both sides use parent times, as mergeData stores them. A missing stored date counts as
        // changed. Example: a series whose device parentStart moved one hour returns true.
        val needUpdateStartDate = ((local.startDate?.toLong() != regularEvent.parentStart))
        val needUpdateEndDate = (local.endDate?.toLong() != regularEvent.parentEnd)
        val needUpdateUid = local.localUid != regularEvent.uid

        // A change is reported only when the stored event still points to this device event in
        // this calendar.
        val idSame = local.parentLocalId.toLong() == regularEvent.id && regularEvent.calendarId == account.calendarId
        val valid = idSame && (needUpdateTitle || needUpdateRecurrence || needUpdateAllDayStatus || needUpdateLocation || needUpdateStartDate || needUpdateEndDate || needUpdateUid)

        if (valid) {
            LoggingUtils.logDebug(TAG, "event $local")
            LoggingUtils.logDebug(TAG, "regul $regularEvent")
            LoggingUtils.logDebug(
                TAG,
                "recurrence $needUpdateRecurrence; allday $needUpdateAllDayStatus; location $needUpdateLocation; startdate $needUpdateStartDate; enddate $needUpdateEndDate; uid $needUpdateUid"
            )
        }

        return valid
    }

    /**
     * Method checks is group need to processed based on group fields or not. If not, group and event won't process
     */
    internal fun checkCalendarForValidProcess(group: Group, userSettings: UserSettings?): Boolean {
        // Looks up the group already converted from this device calendar by its composite
        // regularCalendarId.
        val sameInstalledCalendar =
            eventManager.groupsManager.getLocalConvertedGroupByIdSync(group.regularCalendarId, userSettings)

        if (sameInstalledCalendar == null) {
            // no calendar - need to add
            LoggingUtils.logDebug(TAG, "local ${group.regularCalendarId} not found")
            return true
        }
        // The stored group's id is copied onto the group before returning false. The caller then
        // uses it for the event sync.
        group.id = sameInstalledCalendar.id

        LoggingUtils.logDebug(TAG, "local $sameInstalledCalendar")

        if (sameInstalledCalendar.name != group.name) {
            // Keeps the stored creationDate on the renamed group.
            group.creationDate = sameInstalledCalendar.creationDate

            // calendar has another name - need to process
            val changeTitleModel = ChangeTitleModel("3", eventManager.spInteractor.userId, sameInstalledCalendar.id)
            changeTitleModel.name = group.name
            // The rename is sent to the server in the background, and the UI is refreshed when it
            // succeeds. Errors are only logged.
            group.id?.let { groupId ->
                eventManager.groupsManager.updateGroupOnServer(changeTitleModel, groupId)
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        LoggingUtils.logDebug(TAG, "name updated for group $it")
                        eventManager.groupsManager.notifyUIAboutGroups(group.id!!)
                    }, { LoggingUtils.logError(it, TAG) })
            }
        } else if (group.groupColor != null && group.id != null && sameInstalledCalendar.groupColor != group.groupColor) {
            eventManager.groupsManager.changeGroupColor(group.groupColor!!, group.id!!)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    LoggingUtils.logDebug(TAG, "color updated");
                }, { LoggingUtils.logError(it, TAG) })
        }

        // False means the group already exists locally. Renames and color changes go straight to
        // the server instead of going through an insert.
        return false
    }
}
