/*
 * Runs one full pass from the device calendars into veltaza and returns whether any new group was
 * inserted. It reads the device accounts, stored groups, user settings, device event instances in
 * the window from CalendarUtils.provideTimeFrameBothSides(366), the parent events and all
 * converted veltaza events. It first gives uids to parents of LOCAL accounts that lack one and
 * copies parent uids onto their instances. Then, for each account, it builds a group, inserts it
 * if no stored one matches, and syncs that calendar's events. finishSync is called once at the
 * end, even when there are no accounts.
 */
package a24me.veltaza.managers

import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.Const
import a24me.veltaza.utils.Const.STATES
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.isNullOrEmptyOrStringNull

import java.util.UUID
import java.util.concurrent.Callable

/**
 * Callable for syncing local db with veltaza
 */
internal class SyncRegularDatabaseCallable(
        private val manager: LocalCalendarSyncManager,
        private val calendarToRefresh: Long,
        private val firstPopulate: Boolean,
        private val entireProcess: Long
) : Callable<Boolean> {

    override fun call(): Boolean {
        val regularAttributes = manager.eventManager.osCalendarManager.provideListOfAccounts(true)
        val allInstalledGroups = manager.eventManager.groupsManager.allSharedCalendars
        val userSettings = manager.eventManager.userDataManager.provideUserSettings()
        val processedRegularCalendars = ArrayList<String>()

        val dateFrame = CalendarUtils.provideTimeFrameBothSides(366)

        val regularCalendarEventsAll =
                manager.eventManager.osCalendarManager.provideListOfEvents(
                        dateFrame.first,
                        dateFrame.second,
                        false,
                        manager.eventManager.spInteractor.getFirstDayOfWeek()
                )
        val parentsOnly = manager.eventManager.osCalendarManager.processSelectionForParents(regularCalendarEventsAll.size)
        val allConvertedEvents = manager.eventManager.getAllConvertedEventsSync()

        // Parents on LOCAL accounts without a uid get a random UUID, written both to the object
        // and to the device calendar. This gives veltaza events a uid to match against in
        // assignLocalIdsIfNeeded.
        val parentsWithUids = parentsOnly.values.map {
            val foundEntry = parentsOnly[it.id]
            if (foundEntry != null) {
                val correspondedAccount = regularAttributes.firstOrNull { acc -> acc.calendarId == foundEntry.calendarId }
                if (correspondedAccount != null && correspondedAccount.accType == "LOCAL"
                        && it.uid.isNullOrEmptyOrStringNull()) {
                    val uid = UUID.randomUUID().toString()
                    it.uid = uid
                    manager.eventManager.osCalendarManager.updateEventUid(it.id,
                            uid,
                            correspondedAccount.accName,
                            correspondedAccount.accType)
                }
            }
            it
        }

        // Each instance row takes its parent's uid. The rows are changed in place, so
        // regularCalendarEventsAll passed below carries the uids.
        val alleventsUpdated = regularCalendarEventsAll.map {
            if (parentsOnly[it.id] != null) {
                val foundEntry = parentsOnly[it.id]
                it.uid = foundEntry!!.uid
            }
            it
        }

        manager.syncing = if (calendarToRefresh != 0L) 1 else regularAttributes.size
        return if (regularAttributes.isNotEmpty()) {
            var currentEmail = ""
            var added = false
            for (calendarAccount in regularAttributes) {
                if (currentEmail.isEmpty() || currentEmail != calendarAccount.accName) {
                    currentEmail = calendarAccount.accName
                }
                // When one calendar is requested, every other account is skipped, though the
                // others still count toward nothing else here.
                if (calendarToRefresh != 0L && calendarAccount.calendarId != calendarToRefresh) {
                    continue
                }

                var accountId = calendarAccount.accName

                val isValidEmail = Const.VALID_EMAIL_ADDRESS_REGEX
                        .matcher(accountId).find()

                // Account names that look like an email become "name*owner*type", so two calendars
                // with the same account name but different owners or types get different group
                // keys. Other names are used as they are.
                if (isValidEmail) {
                    accountId += "*" + calendarAccount.ownerAcc + "*" + calendarAccount.accType
                }

                val convertedGroup = manager.createGroupFromCalendar(accountId, calendarAccount)

                val sameGroup =
                        allInstalledGroups.firstOrNull { gr -> gr.regularCalendarId == accountId }

                // An existing group supplies its localId, id and rev, so any later insert or
                // update targets the stored row.
                if (sameGroup != null) {
                    manager.updateLocalCalendarIdIfNeeded(sameGroup, calendarAccount.calendarId)
                    convertedGroup.localId = sameGroup.localId
                    convertedGroup.id = sameGroup.id
                    convertedGroup.rev = sameGroup.rev
                }

                // True only when no converted group is stored for this key. The group is then
                // inserted flagged for sync, and the method's result becomes true.
                if (manager.checkCalendarForValidProcess(convertedGroup, userSettings)) {
                    convertedGroup.syncState = STATES.NEED_TO_SYNC.ordinal
                    val insertedAt =
                            manager.eventManager.groupsManager.addGroupToLocalDBFromServer(convertedGroup, isNeedCheck = false, isFromSharedCalendar = false)
                    LoggingUtils.logDebug(
                            manager.TAG,
                            "added $convertedGroup with local id $insertedAt"
                    )
                    added = true
                } else {
                    LoggingUtils.logDebug(manager.TAG, "no need to update $convertedGroup")
                }

                // The events are synced under the group id, which checkCalendarForValidProcess may
                // have replaced with the stored group's id.
                if (convertedGroup.id != null && convertedGroup.regularCalendarId != null) {
                    manager.updateEventsForACalendar(
                            parentsOnly,
                            regularCalendarEventsAll,
                            calendarAccount,
                            convertedGroup.id!!,
                            allConvertedEvents,
                            firstPopulate,
                            dateFrame.first,
                            dateFrame.second, convertedGroup.regularCalendarId!!
                    )
                }
                processedRegularCalendars.add(accountId)
            }
            manager.finishSync(entireProcess)
            // True when at least one new group was inserted during this pass.
            added
        } else {

            manager.finishSync(entireProcess)
            false
        }
    }
}
