/*
 * Keeps the app's shared calendars (groups) in the local database in step with the server and with
 * the user's per-group settings. Rows from the server go through addGroupToLocalDBFromServer,
 * which compares each row with the stored one to pick a last-change time and a one-line activity
 * message. Event changes reach the same message through updateLastChange(VeltazaEvent). Lists for
 * the screens come from provideGroupListObs, which joins each row with the user's GroupsSettings
 * (unread, muted, hidden, archived, colour) and refills the shared groupsCache. Setting changes
 * edit the UserSettings map, mark it needSync, save it and ask SynchronizationManager to send it;
 * most then post RefreshGroups so lists reload.
 */
package app.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.eventbus.RefreshGroups
import a24me.veltaza.eventbus.ScrollToTop
import a24me.veltaza.mvvm.model.body.JoinGroupBody
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.GroupsSettings
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import a24me.veltaza.mvvm.model.veltazaModels.Participant
import a24me.veltaza.mvvm.model.veltazaModels.PendingParticipant
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.BaseGroupDetailModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.SetLinkModel
import a24me.veltaza.mvvm.model.responses.changes.Doc
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.retrofit.ApiRetryRepository
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.Const
import a24me.veltaza.utils.DataConverterUtils.secondsToMillis
import a24me.veltaza.utils.DateTimeUtils
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.LoggingUtils.logDebug
import a24me.veltaza.utils.LoggingUtils.logError
import a24me.veltaza.utils.LoggingUtils.logErrorToFirebase
import a24me.veltaza.utils.PicUtils
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.isNullOrEmptyOrStringNull
import a24me.veltaza.utils.notNullNotEmptyNotStringNull

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.Log

import androidx.core.content.ContextCompat

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import org.joda.time.DateTime
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync

/**
 * Action of the broadcast that notifyUIAboutGroups sends after a group changes; receivers read the
 * group's server id under groupIdExtra.
 */
const val groupUpdateReceiverName = "groupUpdated"

/**
 * Extra key of that broadcast; its value is the changed group's server id.
 */
const val groupIdExtra = "87386deff94764c4aa2c339721026785"

class GroupManager(val spInteractor: AppPreferences, private val restService: ApiRetryRepository,
                   private val veltazaDatabase: VeltazaDatabase, private val application: Application,
                   private val contactsManager: ContactsManager,
                   val userDataManager: UserDataManager,
                   val osCalendarManager: OsCalendarManager,
                   val iapBillingManager: IapBillingManager) {

    /**
     * Log tag built from the runtime class name; logTag further down holds the simple name
     * instead.
     */
    private val TAG : String = this::class.java.name

    /**
     * In-memory bitmaps keyed by group server id. flushPhoto drops one entry, and
     * silentUpdatePhotos drops the entry of every stored group so pictures are loaded again.
     */
    val groupPhotos = hashMapOf<String, Bitmap>()

    /**
     * Groups of the last list load or cache rebuild. Being copy-on-write, readers such as
     * seekInLocalCache and getGroupEvents iterate a snapshot while another thread refills it.
     * seekInLocalCache also appends rows it had to read from the database.
     */
    val groupsCache = CopyOnWriteArrayList<Group>()

    /**
     * One pool, sized to the CPU count, runs this class's database reads and link building off the
     * main thread.
     */
    private val groupsExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())

    /**
     * Full-size icon, made on the first request and then reused.
     */
    private var allCalendarIcon: Bitmap? = null

    /**
     * Scaled copy of that icon; it is always made together with the full-size one.
     */
    private var allCalendarIconSmall: Bitmap? = null

    /**
     * Emits the groups to show and recomputes them whenever the group table emits. For each row
     * the user belongs to, unseenEvents comes from the user's settings. For example, an
     * unreadEvents map with 3 entries gives 3, an empty map with unread "1" gives -1, and anything
     * else gives 0. With ignoreArchived, only groups whose groupStatus is missing or "1" pass.
     * Otherwise every group except status "3" passes, and status "2" sets archived. Any exception
     * while filtering yields an empty list.
     */
    fun provideGroupListObs(ignoreArchived: Boolean): Observable<ArrayList<Group>> {
        // Clears the cached pictures of every stored group in the background, so the list draws
        // fresh ones.
        silentUpdatePhotos()
        return veltazaDatabase.groupDao()
                .getAllGroups()
                .subscribeOn(Schedulers.from(groupsExecutor))
                .map { groups ->
                    var groupsSettings: GroupsSettings?
                    val settings = veltazaDatabase.userSettingsDao().getByUserIdSync(spInteractor.userId)
                    logDebug(TAG, "user settings $settings")
                    groupsCache.clear()
                    for (group in groups) {
                        // Reset for each group, so one group's settings never carry over to the
                        // next.
                        groupsSettings = null
                        // Only groups that list the current user as a participant get unread,
                        // muted and hidden values here. Other rows keep the values they were
                        // stored with.
                        if (group.participants != null && group.participants!!.containsKey(spInteractor.userId)) {
                            if (settings?.getGroupsSettingsHashMap() != null) {
                                groupsSettings = settings.getGroupsSettingsHashMap()[group.id]
                            }
                            if (groupsSettings != null) {
                                logDebug(TAG, "groupSettings for ${group.id} : $groupsSettings")
                                group.unseenEvents = groupsSettings!!.unreadEvents.size
                                if (groupsSettings!!.unreadEvents.size > 0) {
                                    group.unseenEvents = groupsSettings!!.unreadEvents.size
                                } else if (groupsSettings!!.unread == "1") {
                                    group.unseenEvents = -1
                                } else {
                                    group.unseenEvents = 0
                                }
                                // Each flag is true only for the exact string "0"; a missing value
                                // leaves the group unmuted and visible.
                                group.isMuted = groupsSettings!!.activeReminders == "0"
                                group.isInvisible = groupsSettings!!.showOnAllCalendars == "0"
                            } else {
                                group.unseenEvents = 0
                            }
                        }
                        // Runs for every row, member or not: a non-empty colour in the user's
                        // settings overrides the stored one.
                        updateGroupColorIfNeeded(settings, group)
                    }
                    // The refill replaces the contents under the cache's lock, so loads at once
                    // leave each group in it once.
                    synchronized(groupsCache) {
                        groupsCache.clear()
                        groupsCache.addAll(groups)
                    }
                    try {
                        if (ignoreArchived) {
                            ArrayList(groups
                                    .filter {
                                        // A group with no settings entry, or with no status,
                                        // yields null here and passes through the default true.
                                        settings?.getGroupsSettingsHashMap()?.get(it.id)?.groupStatus?.let { status ->
                                            status == "1"
                                        } ?: true
                                    }
                            )
                        } else {
                            ArrayList(groups
                                    .filter { settings?.getGroupsSettingsHashMap()?.get(it.id)?.groupStatus != "3" }
                                    .map {
                                        it.archived = settings != null && settings.getGroupsSettingsHashMap().containsKey(it.id) &&
                                                settings.getGroupsSettingsHashMap()?.get(it.id)?.groupStatus == "2"
                                        it
                                    }.toList())
                        }
                    } catch (e: Exception) {
                        logErrorToFirebase(TAG, e, TAG)
                        arrayListOf<Group>()
                    }
                }.map {
                    // Runs on each emitted list, so a default calendar that stops accepting events
                    // is swapped as soon as the list reloads.
                    setDefaultSharedCalendarIfNeeded(it)
                    it
                }.toObservable()
    }

    /**
     * Acts only when a default shared calendar is set. It looks for the case where the user cannot
     * add events to that group, or the group's status is "2". In that case it stores the first
     * group in list order that accepts events into defaultSharedCalendarAccount. The loop stops
     * once both the default and a substitute are known, so the substitute may come before or after
     * the default. Example: for the list [A addable, B default and read-only], found is set at B,
     * the substitute is A, and A is stored. If no group accepts events, nothing changes.
     */
    private fun setDefaultSharedCalendarIfNeeded(it: List<Group>) {
        if (spInteractor.defaultSharedCalendar.notNullNotEmptyNotStringNull()) {
            var substituteGroup: String? = null
            var found = false
            for (group in it) {
                if (checkEventAddPosibility(group) && substituteGroup == null) {
                    substituteGroup = group.id
                }
                if (group.id == spInteractor.defaultSharedCalendar &&
                        (!checkEventAddPosibility(group) || group.status == "2")) {
                    found = true
                }
                if (found && substituteGroup != null) {
                    spInteractor.defaultSharedCalendarAccount = substituteGroup
                    return
                }
            }
        }
    }

    /**
     * Returns the unread-event map the user's settings keep for this group. It returns null when
     * the settings or the group's entry are missing. Reads the database on the calling thread.
     */
    fun provideUnseenArrayByGroupId(groupId: String): HashMap<String, String>? {
        val userSettings = veltazaDatabase.userSettingsDao().getByUserIdSync(spInteractor.userId)
        if (userSettings?.getGroupsSettingsHashMap() != null) {
            val groupsSettings = userSettings.getGroupsSettingsHashMap()?.get(groupId)
            if (groupsSettings != null) {
                return groupsSettings.unreadEvents
            }
        }
        return null
    }

    /**
     * Copies the user's colour onto the group only when it is a non-empty string; otherwise the
     * stored colour stays.
     */
    private fun updateGroupColorIfNeeded(userSettings: UserSettings?, group: Group) {
        if (userSettings != null) {
            val groupsSettings = userSettings.getGroupsSettingsHashMap()?.get(group.id)
            if (groupsSettings != null) {
                groupsSettings.groupColor?.let {
                    if (it.isNotEmpty()) {
                        group.groupColor = groupsSettings.groupColor
                    }
                }
            }
        }
    }

    /**
     * Takes one snapshot of the group table on the group pool and drops each group's cached
     * bitmap; errors are only logged.
     */
    private fun silentUpdatePhotos() {
        veltazaDatabase.groupDao().getAllGroups().take(1).subscribeOn(Schedulers.from(groupsExecutor)).subscribe(Consumer<List<Group>> { groups ->
            groups.forEach { group ->
                group.id?.let { flushPhoto(it) }
            }
        }, Consumer {
            Log.e(TAG, "error while silent update photos ${Log.getStackTraceString(it)}")
        })
    }

    /**
     * The user's color for the group, when present, overrides the stored one; muted and invisible
     * come from the user's settings too.
     */
    fun getGroupById(currentGroup: String): Observable<Group> {
        return veltazaDatabase.groupDao().getGroupByServerId(currentGroup)!!.map {
            logDebug(TAG, "getGroupById: $it")
            val settings = userDataManager.provideUserSettings()
            val color = userDataManager.getColorForGroup(currentGroup, settings)
            logDebug(TAG, "getGroupById: color $color")
            it.groupColor = color ?: it.groupColor
            // muted and invisible are the user's settings for the group, read as provideGroupListObs reads them
            settings?.getGroupsSettingsHashMap()?.get(currentGroup)?.let { s ->
                it.isMuted = s.activeReminders == "0"
                it.isInvisible = s.showOnAllCalendars == "0"
            }
            it
        }.toObservable()
    }

    /**
     * Reads the row by server id on the calling thread and overlays the user's colour. Pass
     * userSettings when calling in a loop so the settings are not reloaded for each group. A null
     * id returns null. A failed colour lookup is logged, and the row comes back with its stored
     * colour.
     */
    fun getGroupByIdSync(currentGroup: String?, userSettings: UserSettings? = null): Group? {
        return currentGroup?.let {
            val group = veltazaDatabase.groupDao().getGroupByServerIdSync(it)
            if (group != null) {
                try {
                    val color = userDataManager.getColorForGroup(it, userSettings
                            ?: userDataManager.provideUserSettings())
                    group.groupColor = color ?: group.groupColor
                } catch (e: Exception) {
                    Log.e(TAG, "getGroupByIdSync: error for groupid $currentGroup ${Log.getStackTraceString(e)}")
                }
            }
            group
        }
    }

    /**
     * Works like getGroupByIdSync, but finds the group by the id of the regular calendar it was
     * converted from.
     */
    fun getLocalConvertedGroupByIdSync(regularCalendarId: String?, userSettings: UserSettings? = null): Group? {
        return regularCalendarId?.let {
            val group = veltazaDatabase.groupDao().getConvertedGroupByServerIdSync(regularCalendarId)
            if (group != null) {
                try {
                    val color = userDataManager.getColorForGroup(group.id, userSettings
                            ?: userDataManager.provideUserSettings())
                    group.groupColor = color ?: group.groupColor
                } catch (e: Exception) {
                    Log.e(TAG, "getGroupByIdSync: error for groupid $group.id ${Log.getStackTraceString(e)}")
                }
            }
            group
        }
    }

    /**
     * Lookup by local row id, used by updates that only know the local key.
     */
    private fun getGroupByIdSync(id: Long): Group? {
        return veltazaDatabase.groupDao().getGroupByIdSync(id)
    }

    /**
     * Stores a group received from the server. Unless ignoreLocal is set, it first looks for a
     * stored row. If one exists, the new copy replaces it and keeps its localId. lastChange comes
     * from updateLastChange, and the message from buildMessageForGroupUpdate or
     * buildCreateMessage. Returns 0 when skipped, -1 for a sample group that abUser "B" excludes,
     * the updated row count for updates, and the id from addEntity for inserts.
     */
    @Synchronized // each group list joins a cached link, so two joins may store one group at once: one look-then-add at a time
    fun addGroupToLocalDBFromServer(groupToAdd: Group, ignoreLocal: Boolean = false, fromJoin: Boolean = false): Long {
        // A creation date containing "." is converted by secondsToMillis before anything compares
        // or stores it.
        if (groupToAdd.creationDate?.contains(".") == true) {
            groupToAdd.creationDate = secondsToMillis(groupToAdd.creationDate)
        }
        if (!ignoreLocal) {
            var oldGroupFound = false
            try {
                // Resolves to the server-id overload, which also applies the user's colour.
                val oldGroup = getGroupByIdSync(groupToAdd.id)
                if (oldGroup != null) {
                    oldGroupFound = true
                    // Skips the row when the server marks the user as confirmed removed ("3"). It
                    // also skips when the user was already removed ("2") in both copies, so a
                    // repeated removal adds no new message.
                    if (checkForConfirmRemoved(groupToAdd) || groupToAdd.isUserRemoved(spInteractor.userId) &&
                            oldGroup.isUserRemoved(spInteractor.userId)) {
                        return 0
                    }

                    // A join always gets the joined wording; otherwise the message describes what
                    // changed between the two copies.
                    val messageForGroup = if (!fromJoin) buildMessageForGroupUpdate(groupToAdd, oldGroup) else {
                        application.getString(R.string.you_joined_shared_calendar)
                    }

                    // When the user goes from active "1" to removed "2", the stored row is kept.
                    // Only its time, message and the user's own participant entry are refreshed,
                    // so the rest of the group stays as it was before the removal.
                    if (checkForMeRemovedFromGroup(oldGroup, groupToAdd)) {
                        oldGroup.lastChange = updateLastChange(groupToAdd, oldGroup)
                        oldGroup.lastUpdateMessage = messageForGroup
                        groupToAdd.participants?.get(spInteractor.userId)?.let { oldGroup.participants?.put(spInteractor.userId, it) }
                        return veltazaDatabase.groupDao().update(oldGroup).toLong()
                    } else {
                        groupToAdd.localId = oldGroup.localId
                        groupToAdd.lastChange = updateLastChange(groupToAdd, oldGroup)
                        // A creationDate equal to lastUpdate means the group has not changed since
                        // it was created, so the creation wording is used.
                        if (groupToAdd.creationDate == groupToAdd.lastUpdate) {
                            buildCreateMessage(groupToAdd, oldGroup, fromJoin)
                        } else {
                            groupToAdd.lastUpdateMessage = messageForGroup
                        }
                        return veltazaDatabase.groupDao().update(groupToAdd).toLong()
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "addGroupToLocalDBFromServer: error ${Log.getStackTraceString(e)}")
                // After a stored row was found, a failure returns 0 instead of falling through to
                // the insert below. A failure during the lookup itself still reaches the insert
                // path.
                if (oldGroupFound) {
                    return 0
                }
            }
        }

        // Reached for new groups and with ignoreLocal: a group the user left or was confirmed
        // removed from is not inserted.
        if (checkForConfirmRemoved(groupToAdd) || groupToAdd.isUserRemoved(spInteractor.userId)) {
            return 0
        }


        groupToAdd.lastUpdate?.let { groupToAdd.lastChange = it.toLong() }

        try {
            // Passes the group as its own old copy, so the update-wording fallback compares the
            // group with itself.
            buildCreateMessage(groupToAdd, groupToAdd, fromJoin)
        } catch (e: Exception) {
            Log.e(TAG, "addGroupToLocalDBFromServer: error set message ${Log.getStackTraceString(e)}")
        }

        // Sample groups are recognised by deviceChangeId. Their names come from local strings
        // chosen by suffix, and an unknown suffix keeps the server name.
        val prepopulated = groupToAdd.deviceChangeId?.contains("Prepopulated_Group")
        if (prepopulated == true) {

            // When abUser is "B", sample groups are not stored, and -1 reports that nothing was
            // written.
            if (spInteractor.abUser == "B") {
                return -1
            }

            groupToAdd.lastUpdateMessage = application.getString(R.string.sample_group)
            groupToAdd.deviceChangeId?.let {
                when (it) {
                    "Prepopulated_Group_work" -> groupToAdd.name = application.getString(R.string.work_calendar)
                    "Prepopulated_Group_vacation" -> groupToAdd.name = application.getString(R.string.vacation_schedule)
                    "Prepopulated_Group_family" -> groupToAdd.name = application.getString(R.string.family_calendar)
                }
            }
        }
        // Inserts the row and returns the id that addEntity reports.
        return veltazaDatabase.groupDao().addEntity(groupToAdd)
    }

    /**
     * Fills each participant's phone from the contact with the same server id. It blocks on the
     * first contacts emission, so it must run off the main thread. The phones are set on the
     * participant objects held in the group's map, because participantsAsList returns those same
     * objects.
     */
    private fun updateParticipantsWithNumbers(group: Group) {
        val contacts = contactsManager.observeAllContacts().blockingFirst()
        group.participantsAsList.map { part ->
            contacts.map { contact ->
                if (contact.serverId == part.getServerId()) {
                    part.setPhone(contact.phone)
                }
            }
        }
    }

    /**
     * True when the server gives the current user's participant status as "3".
     */
    private fun checkForConfirmRemoved(groupToAdd: Group) =
            groupToAdd.participants?.get(spInteractor.userId)?.getStatus() == "3"

    /**
     * Sets the creation-time message. A join gets the joined wording. For a group unchanged since
     * creation, the current user as creator gets "synced" when the stored copy has a
     * localCalendarId and "added" otherwise. Another creator gets an added-by text with their
     * name, or the general wording when no name is found. A group that has changed since creation
     * falls back to the update message.
     */
    private fun buildCreateMessage(groupToAdd: Group, group: Group, fromJoin: Boolean) {
        if (fromJoin) {
            groupToAdd.lastUpdateMessage = application.getString(R.string.you_joined_shared_calendar)
        } else {
            val addedBy = provideUserName(groupToAdd.userId)
            if (groupToAdd.creationDate == groupToAdd.lastUpdate) {
                if (groupToAdd.userId == spInteractor.userId) {
                    if (group.localCalendarId != 0) {
                        groupToAdd.lastUpdateMessage = application.getString(R.string.you_synced_group)
                    } else {
                        groupToAdd.lastUpdateMessage = application.getString(R.string.you_added_group)
                    }
                } else {
                    if (addedBy == "") {
                        groupToAdd.lastUpdateMessage = application.getString(R.string.group_added_general)
                    } else {
                        groupToAdd.lastUpdateMessage = application.getString(R.string.group_added_by, addedBy)
                    }
                }
            } else {
                groupToAdd.lastUpdateMessage = buildMessageForGroupUpdate(groupToAdd, group)
            }
        }
    }

    /**
     * True only when both copies have a status for the user and it moved from "1" to "2"; a
     * missing status on either side gives false.
     */
    private fun checkForMeRemovedFromGroup(oldGroup: Group, groupToAdd: Group): Boolean {
        return oldGroup.participants?.get(spInteractor.userId)?.getStatus()?.let {
            groupToAdd.participants?.get(spInteractor.userId)?.getStatus()?.let { st ->
                it == "1" && st == "2"
            }
        } ?: false
    }

    /**
     * Returns the first matching message, checked in a fixed order: user left, user removed by
     * someone else, metadata change, admin gained, admin lost, pending member became active,
     * members added, members removed, permissions changed. If none match, the old message is kept.
     * When the user was just re-added, or the stored copy has localId 0, the "added to group"
     * wording is used instead. Messages about the current user set ignoreMessage.
     */
    private fun buildMessageForGroupUpdate(groupToSave: Group, oldGroup: Group): String {
        var addedBy = provideUserName(groupToSave.userId)
        val isBigChange = checkForBigChange(groupToSave, oldGroup)
        val res = ""
        // After a big revision jump, addedBy is blanked so the texts below fall back to the
        // general wording without a name.
        if (isBigChange) {
            addedBy = ""
        }

        groupToSave.apply {
            if ((oldGroup.isUserAdded(spInteractor.userId) || this.id == oldGroup.id) &&
                    isUserRemoved(spInteractor.userId)) {
                participants?.get(spInteractor.userId)?.let {
                    // Left voluntarily: the user's removedBy equals their own id.
                    if (it.removedBy != null && participants!![spInteractor.userId]?.removedBy == spInteractor.userId) {
                        this.ignoreMessage = true
                        return application.getString(R.string.you_left_group)
                    }
                }
            }

            // Removed by another user, named by the group's userId.
            if (oldGroup.isUserAdded(spInteractor.userId) && isUserRemoved(spInteractor.userId) && this.userId != spInteractor.userId) {
                this.ignoreMessage = true
                return application.getString(R.string.you_removed_from, provideUserName(userId ?: ""))
            }

            if (!isUserJustAdded(this, oldGroup) && oldGroup.localId != 0L) {

                // A name change is checked before a photo change; the returned item name is put
                // into the message.
                val groupName = checkGroupMetadataChange(oldGroup, this)
                if (groupName != null) {
                    if (userId == spInteractor.userId) {
                        return application.getString(R.string.you_updated_group_item, groupName)
                    }
                    if (addedBy == "") {
                        return application.getString(R.string.group_updated_by_item_general, groupName)
                    }
                    return application.getString(R.string.group_updated_by, addedBy, groupName)
                }

                // Admin changes only concern the current user; they come before membership
                // changes, so a single update reports only the admin change.
                if (checkBecomeAdmin(oldGroup, this, spInteractor.userId)) {
                    return application.getString(R.string.you_are_now_admin)
                }
                if (checkLostAdmin(oldGroup, this, spInteractor.userId)) {
                    return application.getString(R.string.you_are_no_admin)
                }

                val activeUserId = checkBecomeActive(oldGroup, this)
                // Activations of the current user themself are skipped.
                if (activeUserId != null && activeUserId != spInteractor.userId) {
                    return application.getString(R.string.became_active, provideUserName(activeUserId), application.getString(R.string.app_name))
                }

                if (checkForAddedParticipants(this, oldGroup)) {
                    if (this.userId == spInteractor.userId) {
                        return application.getString(R.string.you_added_participants)
                    } else {
                        if (addedBy == "") {
                            return application.getString(R.string.added_participant_general)
                        } else {
                            // When the group's userId is one of the new members, the text says
                            // that user joined instead of being added.
                            var joinedGroupMessage = checkForJoinedViaLink(this, oldGroup)
                            if (joinedGroupMessage.isEmpty()) {
                                joinedGroupMessage = application.getString(R.string.added_participant, addedBy)
                            }
                            return joinedGroupMessage
                        }
                    }
                }

                if (checkForRemovedParticipants(this, oldGroup)) {
                    val userDeactivated = userId
                    // A participant key missing from the new copy is reported as having left, by
                    // name.
                    checkDeactivated(this, oldGroup)?.let {
                        return application.getString(R.string.user_left_group, it)
                    }

                    // The group's userId went from "1" to "2" and removed themself, so the text
                    // reports them as leaving under addedBy, which is blank after a big change.
                    if (participants?.containsKey(userDeactivated) == true && participants?.get(userDeactivated)?.getStatus() == "2" &&
                            oldGroup.participants?.containsKey(userDeactivated) == true && oldGroup.participants?.get(userDeactivated)?.getStatus() == "1" &&
                            participants?.get(userDeactivated)?.removedBy == userDeactivated) {
                        return application.getString(R.string.user_left_group, addedBy)
                    }
                    if (this.userId == spInteractor.userId) {
                        return application.getString(R.string.you_removed_participants)
                    } else {
                        if (addedBy == "") {
                            return application.getString(R.string.removed_participant_general)
                        } else {
                            return application.getString(R.string.removed_participant, addedBy)
                        }
                    }
                }

                if (checkGroupPermissionsChange(this, oldGroup)) {
                    if (this.userId == spInteractor.userId) {
                        return application.getString(R.string.you_updated_group_item, application.getString(R.string.permissions))
                    } else {
                        if (addedBy == "") {
                            return application.getString(R.string.group_updated_by_item_general, application.getString(R.string.permissions))
                        } else {
                            return application.getString(R.string.group_updated_by, addedBy, application.getString(R.string.permissions))
                        }
                    }
                }
                // No recognised change keeps the previous message, or an empty string when there
                // was none.
                return oldGroup.lastUpdateMessage ?: res

            } else {
                this.ignoreMessage = true
                // No inviter recorded for the user means they created or added the group
                // themselves.
                if (participants?.get(spInteractor.userId)?.let { it.invitedBy.isNullOrEmptyOrStringNull() } == true) {
                    return application.getString(R.string.you_added_group)
                }
                if (this.userId == spInteractor.userId) {
                    return application.getString(R.string.you_joined_shared_calendar)
                } else {
                    if (addedBy == "") {
                        return application.getString(R.string.you_added_to_group)
                    } else {
                        return application.getString(R.string.added_you_to_group, provideUserName(userId ?: ""))
                    }
                }
            }
        }
    }

    /**
     * Collects the participants who are new or were not active ("1") in the old copy. Returns the
     * "other joined" text when the group's userId is among them. Otherwise returns an empty
     * string, and the caller falls back to the added text.
     */
    private fun checkForJoinedViaLink(groupToSave: Group, oldGroup: Group): String {
        var id: String? = null

        val usersList = arrayListOf<String?>()
        groupToSave.participants?.keys?.forEach { k ->
            if (oldGroup.participants?.get(k) == null || oldGroup.participants?.get(k)?.getStatus() != "1") {
                usersList.add(k)
            }
        }

        usersList.forEach {
            if (it == groupToSave.userId) {
                id = it
                return@forEach
            }
        }

        if (id != null) {
            return application.getString(R.string.other_joined_shared_calendar, provideUserName(id))
        }

        return ""
    }

    /**
     * Returns the localised item name for a name change. Failing that, it returns the photo name
     * when a photo was newly set or replaced by a different non-null value. Otherwise returns
     * null; a photo changed to null is not reported.
     */
    private fun checkGroupMetadataChange(oldGroup: Group, groupToSave: Group): String? {
        if (groupToSave.name != oldGroup.name) {
            return application.getString(R.string.name)
        } else if (!TextUtils.isEmpty(groupToSave.photo) && TextUtils.isEmpty(oldGroup.photo) ||
                groupToSave.photo != null && groupToSave.photo != oldGroup.photo) {
            return application.getString(R.string.photo)
        }
        return null
    }

    /**
     * Compares the numbers before the first "-" in the two rev strings. Example: "4-ab" to "5-cd"
     * is a step of 1, so not big, while "4-ab" to "7-ef" is big. A missing or non-numeric rev
     * throws, is logged, and counts as big.
     */
    private fun checkForBigChange(groupToSave: Group, oldGroup: Group): Boolean {
        var isBigChange = true
        try {
            val oldRev = oldGroup.rev?.split("-")?.get(0)?.toInt()
            val newRev = groupToSave.rev?.split("-")?.get(0)?.toInt()
            if (newRev!! - oldRev!! <= 1) {
                isBigChange = false
            }
        } catch (e: Exception) {
            logError(e, TAG)
        }
        return isBigChange
    }

    /**
     * Returns the name of the first participant key in the old copy that the new copy lacks, or
     * null.
     */
    private fun checkDeactivated(groupToSave: Group, oldGroup: Group): String? {
        oldGroup.participants?.keys?.forEach { k ->
            if (groupToSave.participants?.keys?.contains(k) == false) {
                return provideUserName(k)
            }
        }

        return null
    }


    /**
     * Returns the server id of the first participant in the new copy whose phone matches a pending
     * participant of the old copy. Phones are filled from contacts first; pending entries take
     * their phone from their map key.
     */
    private fun checkBecomeActive(oldGroup: Group, groupToSave: Group): String? {
        updateParticipantsWithNumbers(groupToSave)
        logDebug(TAG, "checkBecomeActive: new parts ${groupToSave.participantsAsList}")
        logDebug(TAG, "checkBecomeActive: old parts ${oldGroup.pendingParticipantsAsList}")
        groupToSave.participantsAsList.forEach { part ->
            if (oldGroup.pendingParticipantsAsList.any { it.getPhone() == part.getPhone() }) {
                return part.getServerId()
            }
        }
        return null
    }

    /**
     * Compares groupSettings with equals; any difference counts as a permissions change.
     */
    private fun checkGroupPermissionsChange(groupToSave: Group, oldGroup: Group): Boolean =
            oldGroup.groupSettings != groupToSave.groupSettings

    /**
     * True when the user was removed ("2") in the stored copy and is a regular participant in the
     * new one.
     */
    private fun isUserJustAdded(groupToSave: Group, oldGroup: Group) =
            oldGroup.isUserRemoved(spInteractor.userId) && groupToSave.isUserAdded(spInteractor.userId)

    /**
     * True when the user's type goes from "2" (admin, as checkUserForAdmin reads it) to "1"; false
     * when either type is missing.
     */
    private fun checkLostAdmin(localGroup: Group, groupFromServer: Group, userId: String): Boolean {
        return localGroup.participants?.get(userId)?.type?.let {
            groupFromServer.participants?.get(userId)?.type?.let { localType ->
                return it == "2" && localType == "1"
            }
        } ?: false
    }

    /**
     * Counts only entries with status "1", for members and pending invitees separately; a drop in
     * either count means a removal. Example: 3 active and 1 pending before, 3 and 0 after, gives
     * true.
     */
    private fun checkForRemovedParticipants(groupToSave: Group, oldGroup: Group): Boolean {
        val oldPendingCount = countExisting(oldGroup.pendingParticipantsAsList)
        val newPendingCount = countExisting(groupToSave.pendingParticipantsAsList)
        val oldCount = countExisting(oldGroup.participantsAsList)
        val newCount = countExisting(groupToSave.participantsAsList)
        return newPendingCount < oldPendingCount || newCount < oldCount
    }

    /**
     * Number of entries whose status is "1"; every other status is ignored.
     */
    private fun <T : ParticipantModel> countExisting(oldGroup: List<T>) =
            oldGroup.foldIndexed(0) { _, acc, participant ->
                if (participant.getStatus() == "1") {
                    acc + 1
                } else {
                    acc
                }
            }


    /**
     * Mirror of checkForRemovedParticipants: a rise in either active count means members were
     * added.
     */
    private fun checkForAddedParticipants(groupToSave: Group, oldGroup: Group): Boolean {
        val oldPendingCount = countExisting(oldGroup.pendingParticipantsAsList)
        val newPendingCount = countExisting(groupToSave.pendingParticipantsAsList)
        val oldCount = countExisting(oldGroup.participantsAsList)
        val newCount = countExisting(groupToSave.participantsAsList)
        return newPendingCount > oldPendingCount || newCount > oldCount
    }

    /**
     * Finds a display name for a user id. It tries the contact name, then the server's full name,
     * then the phone, skipping any value containing "null". Returns "" for a blank id, an unknown
     * contact or any failure. Callers test for "" to choose the general wording.
     */
    private fun provideUserName(userId: String?): String {
        if (userId.isNullOrEmptyOrStringNull()) {
            return ""
        }
        try {
            val contact = contactsManager.findContactById(userId!!)!!
            val name = contact.name
            if (name != null && name.isNotEmpty() && !name.contains("null")) {
                return name
            }
            val fullNameFromServer = contact.fullNameFromServer
            if (fullNameFromServer != null && fullNameFromServer.isNotEmpty() && !fullNameFromServer.contains("null")) {
                return fullNameFromServer
            }
            return contact.phone ?: ""
        } catch (e: Exception) {
        }

        return ""
    }


    /**
     * Inserts the row as given, without the comparison and message logic of
     * addGroupToLocalDBFromServer.
     */
    fun insertGroupToLocalDb(group: Group) = veltazaDatabase.groupDao().addEntity(group)


    /**
     * True when the user's status newly becomes "1" or newly becomes "2"; false when either copy
     * has no status for the user. Example: "2" to "1" gives true, and "1" to "1" gives false.
     */
    fun checkAddDelete(group: Group, groupToAdd: Group, userId: String): Boolean {
        group.participants?.get(userId)?.getStatus()?.let {
            groupToAdd.participants?.get(userId)?.getStatus()?.let { st ->
                return it != "1" && st == "1" || it != "2" && st == "2"
            }
        }

        return false
    }

    /**
     * If current user was just upgraded to admin
     * @param localGroup - old group version
     * @param groupFromServer - new group
     * @param userId - user ID that should be checked
     * @return true when user was upgraded to admin
     */
    private fun checkBecomeAdmin(localGroup: Group, groupFromServer: Group, userId: String): Boolean {
        return localGroup.participants?.get(userId)?.type?.let {
            groupFromServer.participants?.get(userId)?.type?.let { localType ->
                return it == "1" && localType == "2"
            }
        } ?: false
    }

    /**
     * Sends a new group to the server and stores the returned copy with SYNCED state. It keeps the
     * local row id and calendar links, which the server copy lacks. ignoreLocal=true skips the
     * comparison with the stored row. The server's lastUpdate goes through secondsToMillis before
     * storing.
     */
    fun uploadGroup(group: Group): Observable<Group> {
        logDebug(TAG, "uploadGroup: upload to server $group")
        return restService.addGroup(group).map { addedGroup ->
            addedGroup.syncState = Const.STATES.SYNCED.ordinal
            addedGroup.localId = group.localId
            addedGroup.lastUpdate = secondsToMillis(addedGroup.lastUpdate)
            addedGroup.regularCalendarId = group.regularCalendarId
            addedGroup.localCalendarId = group.localCalendarId
            logDebug(TAG, "uploadGroup: from server $addedGroup")
            val addGroupToLocalDBFromServer = addGroupToLocalDBFromServer(addedGroup, true)
            logDebug(TAG, "uploadGroup: $addGroupToLocalDBFromServer")
            addedGroup
        }
    }

    /**
     * Sends a detail change and stores the server's copy. When a stored row exists, its last
     * change, message and localCalendarId are carried over first. addGroupToLocalDBFromServer then
     * compares the copies again and sets the time and message once more.
     */
    fun updateGroupOnServer(baseGroupDetailModel: BaseGroupDetailModel, groupId: String): Observable<Group> =
            restService.updateGroupOnServer(baseGroupDetailModel, groupId).map { doc: Doc? ->
                val model = Group(doc!!)
                val localVersion = getGroupByIdSync(groupId)
                logDebug(TAG, "updateGroupOnServer: from server $model")
                logDebug(TAG, "updateGroupOnServer: local $localVersion")
                if (localVersion != null) {
                    model.lastChange = updateLastChange(model, localVersion)
                    model.lastUpdateMessage = buildMessageForGroupUpdate(model, localVersion)
                    model.localCalendarId = localVersion.localCalendarId
                }
                EventBus.getDefault().postSticky(ScrollToTop())
                val res = addGroupToLocalDBFromServer(model)
                logDebug(TAG, "updateGroupOnServer: res $res")
                model
            }


    /**
     * Removes the cached bitmap for the group, if any, so it is loaded again on the next draw.
     */
    fun flushPhoto(groupId: String) {
        groupPhotos.apply {
            val iterator = keys.iterator()
            while (iterator.hasNext()) {
                if (iterator.next() == groupId) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Sets lastChange to now for a name change, an admin gain or loss, or the user joining or
     * being removed; every other update keeps the stored time.
     */
    private fun updateLastChange(groupFromServer: Group, localGroup: Group): Long {
        logDebug(TAG, "updateLastChange: from server $groupFromServer")
        logDebug(TAG, "updateLastChange: local $localGroup")
        val meAdmin = checkBecomeAdmin(localGroup, groupFromServer, spInteractor.userId)
        val lostAdmin = checkLostAdmin(localGroup, groupFromServer, spInteractor.userId)
        val addDelete = checkAddDelete(localGroup, groupFromServer, spInteractor.userId)
        logDebug(TAG, "updateLastChange: meAdmin $meAdmin lostAdmin $lostAdmin")
        if (groupFromServer.name != localGroup.name || meAdmin || lostAdmin || addDelete) {
            return System.currentTimeMillis()
        }

        return localGroup.lastChange
    }


    /**
     * Update group's last change by modified event
     * @param veltazaEvent - modified event
     * @return Chainable [Observable]
     */
    fun updateLastChange(veltazaEvent: VeltazaEvent, ignoreLocal: Boolean = false): Observable<Group> {
        logDebug(TAG, "updateLastChange: event $veltazaEvent")
        // Runs on the group pool. It updates the main group's message and time, then those of each
        // supplementary group, and emits the main group.
        return Observable.fromCallable {
            val group = getGroupByIdSync(veltazaEvent.groupID)

            processGroupForLastMessage(group, veltazaEvent, ignoreLocal)


            if (veltazaEvent.supplementaryGroupsIDs != null && veltazaEvent.supplementaryGroupsIDs!!.isNotEmpty()) {
                veltazaEvent.supplementaryGroupsIDs?.forEach { id ->
                    val supplementaryGroup = getGroupByIdSync(id)
                    processGroupForLastMessage(supplementaryGroup, veltazaEvent, ignoreLocal)
                }
            }
            group!!
        }.subscribeOn(Schedulers.from(groupsExecutor))
    }
    /**
     * Acts only when the event's lastUpdate is later than the group's stored lastUpdate, both read
     * as numbers, so an older event never overwrites a newer message. lastChange becomes the event
     * time, unless the current user's decline is new (declined now, not in the stored copy). The
     * message is rewritten whenever the time check passes, and ScrollToTop is posted unless
     * ignoreLocal is set.
     */
    private fun processGroupForLastMessage(group: Group?, veltazaEvent: VeltazaEvent, ignoreLocal: Boolean) {
        if (group != null && veltazaEvent.lastUpdate.notNullNotEmptyNotStringNull() &&
                group.lastUpdate!!.toLong() < veltazaEvent.lastUpdate!!.toLong()) {
            val newLastChange = try {
                veltazaEvent.lastUpdate!!.toLong()
            } catch (e: Exception) {
                Log.e(TAG, "updateLastChange: ${Log.getStackTraceString(e)}")
                System.currentTimeMillis()
            }
            if (veltazaEvent.serverId != null) {
                val localEvent = veltazaDatabase.veltazaEventDao().getEventByServerIdSync(veltazaEvent.serverId!!)
                //don't update group lastchange if current user declined this event right now
                if (!userDataManager.isUserDeclined(veltazaEvent) || userDataManager.isUserDeclined(localEvent)) {
                    group.lastChange = newLastChange
                }
            } else group.lastChange = newLastChange
            var updated = updateGroupLastMessageWithEvent(veltazaEvent, group, ignoreLocal)
            logDebug(TAG, "last change updated $updated")
            if (!ignoreLocal) {
                EventBus.getDefault().postSticky(ScrollToTop())
            }
        }
    }


    /**
     * Builds and saves the group's message for an event change. Status "3" gives a removed text.
     * Otherwise the added text is used when the event has a lastUpdate, its owner made the change,
     * and either no stored copy exists or the supplementary groups changed while this group is not
     * the main one. Everything else is an update, which is replaced by a declined text when the
     * current user's decline is new. Returns the update count.
     */
    private fun updateGroupLastMessageWithEvent(veltazaEvent: VeltazaEvent, group: Group, ignoreLocal: Boolean = false): Int {
        val userName = provideUserName(veltazaEvent.userID)
        if (veltazaEvent.status == "3") {
            if (veltazaEvent.userID == spInteractor.userId) {
                group.lastUpdateMessage = application.getString(R.string.you_removed_event, generateEventText(veltazaEvent))
            } else {
                if (userName != "") {
                    group.lastUpdateMessage = application.getString(R.string.event_removed_by, userName, generateEventText(veltazaEvent))
                } else {
                    group.lastUpdateMessage = application.getString(R.string.event_removed_general, generateEventText(veltazaEvent))
                }
            }
        } else {
            var localEvent: VeltazaEvent? = null
            if (!ignoreLocal) {
                try {
                    // Blocks on the current thread. A failure is logged and leaves localEvent
                    // null, which the check below treats as a new event.
                    localEvent = veltazaEvent.serverId?.let { veltazaDatabase.veltazaEventDao().getEventByServerId(it).blockingGet() }
                    logDebug(TAG, "local $localEvent")
                    logDebug(TAG, "groupcalevent $veltazaEvent")
                } catch (e: Exception) {
                    Log.e(TAG, "updateGroupLastMessageWithEvent: local event not found ${Log.getStackTraceString(e)}")
                }
            }

            if (!TextUtils.isEmpty(veltazaEvent.lastUpdate) &&
                    (localEvent == null || veltazaEvent.supplementaryGroupsIDs != localEvent.supplementaryGroupsIDs
                            && veltazaEvent.groupID != group.id) &&
                    veltazaEvent.ownerID == veltazaEvent.userID) {
                if (veltazaEvent.userID == spInteractor.userId) {
                    group.lastUpdateMessage = application.getString(R.string.you_added_event, generateEventText(veltazaEvent))
                    return veltazaDatabase.groupDao().update(group)

                } else {
                    if (userName == "") {
                        group.lastUpdateMessage = application.getString(R.string.event_added_general, generateEventText(veltazaEvent))
                        return veltazaDatabase.groupDao().update(group)
                    } else {
                        group.lastUpdateMessage = application.getString(R.string.event_added_by, userName, generateEventText(veltazaEvent))
                        return veltazaDatabase.groupDao().update(group)
                    }
                }
            } else {
                if (veltazaEvent.userID == spInteractor.userId) {
                    group.lastUpdateMessage = application.getString(R.string.you_updated_event, generateEventText(veltazaEvent))
                } else {
                    if (userName == "") {
                        group.lastUpdateMessage = application.getString(R.string.event_updated_general, generateEventText(veltazaEvent))
                    } else {
                        group.lastUpdateMessage = application.getString(R.string.event_updated_by, userName, generateEventText(veltazaEvent))
                    }
                }


                if (localEvent != null) {
                    if (userDataManager.isUserDeclined(veltazaEvent) && !userDataManager.isUserDeclined(localEvent)) {
                        group.lastUpdateMessage = application.getString(R.string.you_declined_event, generateEventText(veltazaEvent))
                    }
                }
            }


        }
        return veltazaDatabase.groupDao().update(group)
    }

    /**
     * Builds a short event text for messages: the formatted start date, then ", ". All-day events
     * then get the title; other events get the formatted start time, " - " and the title. A blank
     * title becomes the no-title string. Returns "" when the event has no start date, which is
     * read as epoch milliseconds.
     */
    fun generateEventText(veltazaEvent: VeltazaEvent): String {
        val builder = StringBuilder()
        if (veltazaEvent.getStartDate().notNullNotEmptyNotStringNull()) {
            val longStartDate = veltazaEvent.getStartDate()!!.toLong()
            builder.append(DateTimeUtils.shortMonthWithDay.format(Date(longStartDate)))
            builder.append(", ")
            if (veltazaEvent.allDay != null && veltazaEvent.allDay == "1") {
                builder.append(if (!TextUtils.isEmpty(veltazaEvent.text)) veltazaEvent.text
                else application.getString(R.string.no_title))
            } else {
                builder.append(DateTimeUtils.getTimeFormat(application).format(Date(longStartDate)))
                builder.append(" - ")
                builder.append(if (!TextUtils.isEmpty(veltazaEvent.text)) veltazaEvent.text
                else application.getString(R.string.no_title))
            }
        }
        return builder.toString()
    }


    /**
     * Stores the chosen picture path on the group row; returns the number of rows changed.
     */
    fun setLocalPhoto(selectedGroupPic: String, groupId: String): Int {
        return veltazaDatabase.groupDao().updateLocalPic(selectedGroupPic, groupId)
    }

    /**
     * Sets the sync state on the stored row, posts RefreshGroups, then saves the row.
     */
    fun updateGroupState(localId: Long, state: Int): Int {
        val group = getGroupByIdSync(localId)
        group!!.syncState = state
        EventBus.getDefault().postSticky(RefreshGroups())
        return veltazaDatabase.groupDao().update(group)
    }

    /**
     * Looks in groupsCache first, then in the database, and appends a database hit to the cache.
     * Returns null for a null id, a missing group or a database error.
     */
    fun seekInLocalCache(groupID: String?): Group? {
        if (groupID == null) {
            return null
        }
        try {
            groupsCache.forEach {
                if (it.id != null && it.id == groupID) {
                    return it
                }
            }
        } catch (e: Exception) {
        }
        val groupById: Group?
        try {
            groupById = getGroupByIdSync(groupID)
            if (groupById != null && !groupsCache.contains(groupById)) {
                groupsCache.add(groupById)
            }
            return groupById
        } catch (e: Exception) {
            Log.e(TAG, "seekInLocalCache: Error seek group in DB${Log.getStackTraceString(e)}")
        }
        return null
    }

    fun updateUnseen(key: String): Int {
        return userDataManager.updateUnreadEvents(key, null)
    }

    fun syncGroupWithServer(group: Group) = uploadGroup(group)


    /**
     * Overwrites the stored row's message with the given text and saves it.
     */
    fun updateGroupLastMessage(localId: Long, string: String): Int {
        val groupByIdSync = getGroupByIdSync(localId)
        groupByIdSync!!.lastUpdateMessage = string
        return veltazaDatabase.groupDao().update(groupByIdSync)
    }

    /**
     * Check that current user allowed to add events to specified group
     * @param groupId - server id of group that is need to be checked
     * @return true, when current user has rules for adding events to group (admin or normal), false otherwise
     */
    fun checkAddEventsToGroupPossibility(groupId: String?): Boolean {
        val group = veltazaDatabase.groupDao().getGroupByServerIdSync(groupId!!)
        return group?.let {
            checkEventAddPosibility(it)
        } ?: false
    }

    /**
     * Takes one snapshot of the group table on the group pool, swaps the default calendar if
     * needed, and refills groupsCache under its lock. The caller waits until this is done, so it
     * must not run on the main thread. The "refreshTHis" broadcast is sent afterwards.
     */
    fun rebuildGroupCache() {
        silentUpdatePhotos()
        veltazaDatabase.groupDao().getAllGroups()
                .take(1)
                .subscribeOn(Schedulers.from(groupsExecutor))
                .map { groups: List<Group> ->
                    setDefaultSharedCalendarIfNeeded(groups)
                    synchronized(groupsCache) {
                        groupsCache.clear()
                        groupsCache.addAll(groups)
                    }
                    groupsCache
                }.blockingFirst().let {
                    logDebug(TAG, "updated: ${it.size}")
                }
        application.applicationContext.sendBroadcast(Intent("refreshTHis"))
    }

    /**
     * Returns the full icon, building it and the small copy on the first call. The date passed
     * only matters on that first call; later calls return the cached icon for any date.
     */
    fun provideDefaultCalendarIcon(calendar: Calendar): Bitmap {
        if (allCalendarIcon == null) {
            allCalendarIcon = generateAllCalendarIcon(calendar)
            allCalendarIconSmall = PicUtils.scaleBitmap(allCalendarIcon!!, application.resources.getDimensionPixelSize(R.dimen.weekview_trail_pic_size).toFloat(), true)
        }
        return allCalendarIcon!!
    }

    /**
     * Uses the same lazy pair as provideDefaultCalendarIcon; whichever is called first builds both
     * icons.
     */
    fun provideDefaultCalendarIconSmall(calendar: Calendar): Bitmap {
        if (allCalendarIconSmall == null) {
            allCalendarIcon = generateAllCalendarIcon(calendar)
            allCalendarIconSmall = PicUtils.scaleBitmap(allCalendarIcon!!, application.resources.getDimensionPixelSize(R.dimen.weekview_trail_pic_size).toFloat(), true)
        }
        return allCalendarIconSmall!!
    }

    /**
     * Picks an icon from the installed apps, in order. An exact match on one calendar package
     * returns a bundled icon at once. Otherwise the first of three listed calendar packages gives
     * its app icon, except on one manufacturer's devices, which get a bundled day-of-month icon.
     * Next comes the first package whose name contains "calendar". The last fallback is the
     * bundled icon for the day of month, so day 7 picks the drawable named with _7_.
     */
    private fun generateAllCalendarIcon(calendar: Calendar): Bitmap {
        val packageManager = application.packageManager
        val listInstalledPackages = packageManager.getInstalledPackages(0)
        var potentialPackage: String = ""
        listInstalledPackages.forEach {
            if (it.packageName.contains("calendar")) {
                if (potentialPackage.isEmpty()) {
                    potentialPackage = it.packageName
                }
            }
            if (it.packageName == "com.google.android.calendar") {
                return PicUtils.drawableToBitmap(ContextCompat.getDrawable(application, R.drawable.ic_googe_calender)!!)
            }
        }

        listInstalledPackages.forEach {
            if (it.packageName == "com.android.calendar" ||
                    it.packageName == "com.samsung.android.calendar" ||
                    it.packageName == "com.oneplus.calendar") {
                if (Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)) {
                    val id = PicUtils.getDrawableByName("permissionsscreencalicon_${calendar.get(Calendar.DAY_OF_MONTH)}_3x", application)
                    return PicUtils.drawableToBitmap(id)
                }
                return PicUtils.drawableToBitmap(packageManager.getApplicationIcon(it.packageName))
            }
        }

        if (potentialPackage.isNotEmpty()) {
            return PicUtils.drawableToBitmap(packageManager.getApplicationIcon(potentialPackage))
        }

        return PicUtils.drawableToBitmap(PicUtils.getDrawableByName("permissionsscreencalicon_${calendar.get(Calendar.DAY_OF_MONTH)}_3x", application))
    }

    /**
     * Rebuilds groupsCache synchronously, then posts RefreshGroups and broadcasts the group id
     * under groupIdExtra; call it off the main thread.
     */
    fun notifyUIAboutGroups(id: String) {
        rebuildGroupCache()
        EventBus.getDefault().postSticky(RefreshGroups())
        val intent = Intent(groupUpdateReceiverName)
        intent.putExtra(groupIdExtra, id)
        application.sendBroadcast(intent)
    }

    /**
     * Makes a new 32-character password from a random UUID without dashes and builds the invite
     * link with it on the group pool. Both are sent to the server, and the server's copy is
     * emitted as a Group without being stored locally.
     */
    fun updateGroupInviteLink(groupToAdd: Group): Observable<Group> {
        val uuid = UUID.randomUUID().toString().replace("-", "")
        return Observable.fromCallable {
            setupPrivateLinkForGroup(groupToAdd, uuid)
        }.subscribeOn(Schedulers.from(groupsExecutor)).switchMap {
            val model = SetLinkModel("3", spInteractor.userId, groupToAdd.id ?: "")
            model.privateLinkURL = it
            model.privateLinkPassword = uuid
            restService.updateGroupOnServer(model, groupToAdd.id ?: "")
        }.switchMap {
            val group = Group(it)
            Observable.just(group)
        }
    }

    /** Builds the group's invite link (group id and password inside the long link). Blocks: call off the main thread. */
    private fun setupPrivateLinkForGroup(group: Group, password: String): String =
            a24me.veltaza.managers.GroupInviteLinkCallable(group, password).call()

    /**
     * Clears the link on the server (null URL, empty password) and stores the returned copy
     * through addGroupToLocalDBFromServer.
     */
    fun removeLink(groupId: String): Observable<Group> {
        val model = SetLinkModel("3", spInteractor.userId, groupId)
        model.privateLinkURL = null
        model.privateLinkPassword = ""
        return restService.updateGroupOnServer(model, groupId).subscribeOn(Schedulers.from(groupsExecutor)).switchMap {
            val group = Group(it)
            addGroupToLocalDBFromServer(group)
            Observable.just(group)
        }
    }

    /**
     * Joins with the given password and device id and stores the result with fromJoin, so the
     * message says the user joined. It then starts downloading the group's updates; a null group
     * id is passed as an empty string.
     */
    fun joinGroup(groupId: String, pass: String?, deviceUniqueUUID: String): Observable<Group> {
        return restService.joinGroup(JoinGroupBody(groupId, pass, deviceUniqueUUID)).switchMap {
            val group = Group(it)
            addGroupToLocalDBFromServer(group, fromJoin = true)
            SynchronizationManager.downloadUpdatesForGroups(application, arrayOf(group.id ?: ""))
            Observable.just(group)
        }.subscribeOn(Schedulers.from(groupsExecutor))
    }

    /**
     * Deletes the row on a background thread; the method returns before the delete runs.
     */
    fun removeGroup(group: Group) {
        doAsync {
            veltazaDatabase.groupDao().delete(group)
        }
    }

    /**
     * Searches on the server and matches each result with the locally known copy. partOfGroup is
     * set when the user is a regular participant there, and the archived flag is copied. Unknown
     * groups keep their server values, and results are delivered on the main thread.
     */
    fun searchPublicGroups(word: String): Observable<List<Group>> {
        return restService.searchPublicGroups(word).map { groups ->
            groups.forEach {
                val item = seekInLocalCache(it.id)
                item?.apply {
                    it.partOfGroup = item.isUserAdded(spInteractor.userId)
                    it.archived = item.archived
                }
            }
            groups
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Resets the upload state of stored groups in the background, then asks lists to refresh.
     */
    fun resetGroups() {
        doAsync {
            veltazaDatabase.groupDao().resetUploadingState()
            EventBus.getDefault().postSticky(RefreshGroups())
        }
    }

    /**
     * Chooses the default icon resource for a group without a photo. The member count is
     * participants plus pending invitees: 2 + 1 = 3 gives the multi-person icon, and 2 + 0 gives
     * the single-person one. privacyMode "2" uses the public icon instead. Each icon has a
     * dark-theme variant.
     */
    fun getErrorPic(group: Group) = group.participants?.size.let {
        var groupError = it ?: 0
        if (group.pendingParticipants != null) {
            groupError += group.pendingParticipants?.size ?: 0
        }
        if (group.privacyMode != null && group.privacyMode == "2") {
            if (spInteractor.isDarkTheme) {
                R.drawable.ic_groupdefaultphotopublic_black
            } else {
                R.drawable.ic_groupdefaultphotopublic
            }
        } else {
            val default = if (groupError > 2) {
                R.drawable.ic_group_default_photo_group
            } else {
                R.drawable.ic_group_default_photo_one_man
            }

            return@let if (spInteractor.isDarkTheme) {
                if (groupError > 2) {
                    R.drawable.ic_group_default_photo_group_black
                } else {
                    R.drawable.ic_group_default_photo_one_man_black
                }
            } else {
                default
            }
        }
    }

    /**
     * Toggles the read state of a selection. If any selected group shows unseen events (a positive
     * count or -1), all are marked read by clearing unread and the event map; if none do, all are
     * marked unread with "1". It then saves, posts RefreshGroups and sends the settings. Runs on
     * the io scheduler, only logs errors, and does nothing when there are no user settings.
     */
    fun changeGroupsUnreadState(selected: List<Group>) {
        Single.fromCallable {
            val userSettings = userDataManager.provideUserSettings()
            userSettings?.let {

                val setUnReadState = selected.any { group ->
                    group.unseenEvents != 0
                }

                val hashMap = userSettings.getGroupsSettingsHashMap()

                selected.forEach {
                    // A group without an entry gets a new GroupsSettings, which is put into the
                    // map below.
                    val groupSettings = hashMap[it.id] ?: GroupsSettings()

                    if (setUnReadState) {
                        groupSettings.apply {
                            unread = null
                            unreadEvents.clear()
                        }
                    } else {
                        groupSettings.unread = "1"
                    }

                    it.id?.let { id ->
                        hashMap.put(id, groupSettings)
                    }
                }

                userSettings.setGroupsSettingsHashMap(hashMap)
                userSettings.needSync = true

                logDebug(TAG, "new user settings " + userSettings)

                val upsertUserSettings = userDataManager.upsertUserSettings(userSettings)
                logDebug(TAG, "user settings updated $upsertUserSettings")

                EventBus.getDefault().postSticky(RefreshGroups())

                SynchronizationManager.sendToServerIfNeeded(application)
            }
            0
        }.subscribeOn(Schedulers.io()).subscribe(Consumer<Int> { }, Consumer {
            Log.e(TAG, "changeGroupsUnreadState: $it")
        })
    }

    fun getAllSharedCalendars(): List<Group> {
        return veltazaDatabase.groupDao().getAllGroupsSynced()
    }

    fun updateGroupInLocalDb(group: Group): Int {
        return veltazaDatabase.groupDao().update(group)
    }

    /**
     * Follows the group table. On each change it emits the default shared calendar when the user
     * can add events to it, else the first group that accepts events.
     */
    fun getDefaultSharedCalendar(): Observable<Group> {
        return veltazaDatabase.groupDao()
                .getAllGroups()
                .subscribeOn(Schedulers.from(groupsExecutor))
                .toObservable()
                .switchMap { groups ->
                    val defaultGroup = groups.firstOrNull { it.id == spInteractor.defaultSharedCalendar }

                    // checkAddEventsToGroupPossibility reads the row from the database again for
                    // each check.
                    if (defaultGroup != null && checkAddEventsToGroupPossibility(defaultGroup.id)) {
                        Observable.just(defaultGroup)
                    } else {
                        //seek for substitute group that current member can add events to
                        val substituteGroup = groups.firstOrNull { checkAddEventsToGroupPossibility(it.id) }
                        Observable.just(substituteGroup!!)
                    }
                }
    }

    /**
     * Seek passed group into users existing calendars. Is there possibility to add events to this group or not
     * @param group - group that should be checked for add events possibility
     * @return true if there are any user calendars linked to passed group and possibly to add events
     */
    fun checkEventAddPosibility(group: Group) : Boolean {
        logDebug(TAG, "checking group: $group")

        // For a group tied to a device calendar, a local calendar id is required. Adding also
        // stays possible only when that calendar's account is not found or has an accessLevel
        // above 200.
        if (group.regularCalendarId.notNullNotEmptyNotStringNull()) {
            if (group.localCalendarId > 0) {
                val account = osCalendarManager.getCalendarAccounts().firstOrNull { it.calendarId.toInt() == group.localCalendarId }
                logDebug(TAG, "local $account")
                if (account != null && account.accessLevel <= 200) {
                    return false
                }
            } else {
                return false
            }
        }
        //otherwise check should add to new based on local db
        if (group.isUserRemoved(spInteractor.userId)) {
            return false
        }
        // Admins can always add; other members can add only when the group lets all participants
        // add items ("1").
        return (checkUserForAdmin(spInteractor.userId, group) || group.groupSettings?.allParticipantsCanAddItems == "1")
    }

    /**
     * Admin means the participant's type is "2"; a null group, or a user not in the map, gives
     * false.
     */
    fun checkUserForAdmin(userId: String?, group: Group?): Boolean {
        if (group != null) {
            return if (group.participants?.containsKey(userId) == true) {
                group.participants?.get(userId)?.type == "2"
            } else false

        }
        return false
    }


    /**
     * Saves the colour in the user's settings for the group, creating its entry if needed, then
     * sends the settings and refreshes the UI. notifyUIAboutGroups rebuilds the cache
     * synchronously on this io thread. Emits the saved settings.
     */
    fun changeGroupColor(colorToHex: String, id: String): Observable<UserSettings> {
        val observable = Observable.fromCallable {
            val userSettings = userDataManager.provideUserSettings()
            val hashMap = userSettings!!.getGroupsSettingsHashMap()
            if (!hashMap.containsKey(id)) {
                hashMap.put(id, GroupsSettings())
            }
            hashMap[id]?.groupColor = colorToHex
            userSettings.needSync = true
            userDataManager.upsertUserSettings(userSettings)
            SynchronizationManager.sendToServerIfNeeded(application)
            notifyUIAboutGroups(id)
            userSettings
        }.subscribeOn(Schedulers.io())
        return observable
    }

    /**
     * Clears groupStatus for each selected group so both list filters in provideGroupListObs show
     * it again. Emits the settings.
     */
    fun unArchiveGroups(selected: List<Group>): Observable<UserSettings> {
        return Observable.fromCallable<UserSettings> {
            val userSettings = userDataManager.provideUserSettings()
            userSettings?.let { settings ->

                selected.forEach {
                    val groupsSettingsHashMap = settings.getGroupsSettingsHashMap()

                    if (!groupsSettingsHashMap!!.containsKey(it.id)) {
                        it.id?.let { id -> groupsSettingsHashMap.put(id, GroupsSettings()) }
                    }

                    groupsSettingsHashMap[it.id]?.groupStatus = null
                }

                settings.needSync = true
                userDataManager.upsertUserSettings(settings)
                SynchronizationManager.sendToServerIfNeeded(application)
            }
            userSettings!!
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Toggles like changeGroupsUnreadState: if any selected group is hidden ("0"), all become
     * shown ("1"); otherwise all become hidden.
     */
    fun changeGroupsShowOnAllCalendarState(selected: List<Group>) {
        Single.fromCallable {
            val userSettings = userDataManager.provideUserSettings()
            userSettings?.let {

                // Waits for the check on the io scheduler; this callable already runs on io.
                val setVisibleState = checkForHiddenGroups(selected).blockingGet()

                val hashMap = userSettings.getGroupsSettingsHashMap()

                selected.forEach {
                    val groupSettings = hashMap[it.id] ?: GroupsSettings()

                    if (setVisibleState) {
                        groupSettings.showOnAllCalendars = "1"
                    } else {
                        groupSettings.showOnAllCalendars = "0"
                    }

                    it.id?.let { id ->
                        hashMap.put(id, groupSettings)
                    }
                }

                userSettings.setGroupsSettingsHashMap(hashMap)
                userSettings.needSync = true

                logDebug(TAG, "new user settings " + userSettings)

                val upsertUserSettings = userDataManager.upsertUserSettings(userSettings)
                logDebug(TAG, "user settings updated $upsertUserSettings")

                EventBus.getDefault().postSticky(RefreshGroups())

                SynchronizationManager.sendToServerIfNeeded(application)
            }
            0
        }.subscribeOn(Schedulers.io()).subscribe(Consumer<Int> { }, Consumer {
            Log.e(TAG, "changeGroupsUnreadState: $it")
        })
    }

    /**
     * True when at least one selected group has showOnAllCalendars "0"; false when there are no
     * user settings.
     */
    fun checkForHiddenGroups(selected: List<Group>): Single<Boolean> {
        return Single.fromCallable {
            val userSettings = userDataManager.provideUserSettings()
            userSettings?.let {
                var res = false
                selected.forEach {
                    if (userSettings.getGroupsSettingsHashMap()?.get(it.id)?.showOnAllCalendars == "0") {
                        res = true
                        return@forEach
                    }
                }
                res
            } ?: false
        }.subscribeOn(Schedulers.io())
    }


    /**
     * Sets the group's activeReminders ("0" is read as muted by provideGroupListObs) and saves the
     * settings locally. It then uploads them and emits the uploaded settings on the main thread.
     */
    fun changeActiveReminders(newValue: String, groupId: String): Observable<UserSettings> {
        return Observable.fromCallable {
            val userSettings = userDataManager.provideUserSettings()

            userSettings?.let { userSettings ->
                var groupSettings: GroupsSettings? = userSettings.getGroupsSettingsHashMap()[groupId]

                if (groupSettings == null) {
                    groupSettings = GroupsSettings()
                    groupSettings.activeReminders = newValue
                } else if (groupSettings.activeReminders != newValue) {
                    groupSettings.activeReminders = newValue
                }

                userSettings.needSync = true
                userSettings.getGroupsSettingsHashMap().put(groupId, groupSettings)
                userDataManager.upsertUserSettings(userSettings)
            }
            userSettings
        }.flatMap {
            userDataManager.uploadSettings(it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same flow as changeActiveReminders, applied to showOnAllCalendars.
     */
    fun changeAllCalendarsAppearance(newValue: String, groupId: String): Observable<UserSettings> {
        return Observable.fromCallable {
            val userSettings = userDataManager.provideUserSettings()

            userSettings?.let { userSettings ->
                var groupSettings: GroupsSettings? = userSettings.getGroupsSettingsHashMap()[groupId]

                if (groupSettings == null) {
                    groupSettings = GroupsSettings()
                    groupSettings.showOnAllCalendars = newValue
                } else if (groupSettings.showOnAllCalendars != newValue) {
                    groupSettings.showOnAllCalendars = newValue
                }

                userSettings.needSync = true
                userSettings.getGroupsSettingsHashMap().put(groupId, groupSettings)
                userDataManager.upsertUserSettings(userSettings)
            }
            userSettings
        }.flatMap {
            userDataManager.uploadSettings(it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private val logTag: String = GroupManager::class.java.simpleName

    /**
     * Stores a group change locally and returns the repository's result.
     */
    fun saveGroupChange(updatedGroup: Group, updateGroup: Boolean, notify: Boolean = false): Long {
        // update returns a row count and addEntity returns the new row id; both come back as Long.
        val result = if (updateGroup) veltazaDatabase.groupDao().update(updatedGroup).toLong()
        else veltazaDatabase.groupDao().addEntity(updatedGroup)
        // Notifying rebuilds groupsCache synchronously before the broadcast.
        if (notify) updatedGroup.id?.let { notifyUIAboutGroups(it) }
        return result
    }

    /**
     * Notifies listeners that the settings of a group have changed.
     */
    fun notifyGroupUpdated(groupId: String) {
        notifyUIAboutGroups(groupId)
    }

    /**
     * Stores the color of a group in the user settings, saves them and triggers a sync.
     */
    private class GroupColorUpdater(
        private val id: String,
        private val colorToHex: String?,
        private val manager: GroupManager
    ) : (UserSettings) -> UserSettings {
        override fun invoke(userSettings: UserSettings): UserSettings {
            if (!userSettings.getGroupsSettingsHashMap().containsKey(id)) {
                userSettings.getGroupsSettingsHashMap()[id] = GroupsSettings()
            }

            val groupsSettings = userSettings.getGroupsSettingsHashMap()[id]
            groupsSettings?.setGroupColor(colorToHex)

            userSettings.needSync = true

            manager.userDataManager.upsertUserSettings(userSettings)
            SynchronizationManager.triggerSync(manager.application)
            manager.notifyGroupUpdated(id)

            return userSettings
        }
    }

    /**
     * Marks a group returned by the server as synced, keeps the local ids and saves it.
     */
    private class UploadedGroupHandler(
        private val group: Group,
        private val manager: GroupManager
    ) : (Group) -> Group {
        override fun invoke(uploadedGroup: Group): Group {
            uploadedGroup.syncState = AppConfig.SyncState.SYNCED.ordinal
            uploadedGroup.localId = group.localId
            uploadedGroup.lastUpdate = DataConverterUtils.secondsToMillis(uploadedGroup.lastUpdate)

            uploadedGroup.regularCalendarId = group.regularCalendarId
            uploadedGroup.localCalendarId = group.localCalendarId

            AppLogger.logMessage(manager.logTag, "uploadGroup: from server $uploadedGroup")

            val result = manager.saveGroupChange(uploadedGroup, true)

            AppLogger.logMessage(manager.logTag, "uploadGroup: $result")
            return uploadedGroup
        }
    }

    private class NoOpIntegerConsumerA : (Int?) -> Unit {
        override fun invoke(value: Int?) { // Do nothing - consumer that ignores all values
        }
    }

    private class NoOpIntegerConsumerB : (Int?) -> Unit {
        override fun invoke(value: Int?) { // Do nothing - consumer that ignores all values
        }
    }

    private class NoOpIntegerConsumerC : (Int?) -> Unit {
        override fun invoke(value: Int?) { // Do nothing - consumer that ignores all values
        }
    }

    private class NoOpIntegerConsumerD : (Int?) -> Unit {
        override fun invoke(value: Int?) { // Do nothing - consumer that ignores all values
        }
    }

    private class PhotoUpdateErrorLogger(private val manager: GroupManager) : (Throwable?) -> Unit {
        override fun invoke(throwable: Throwable?) {
            Log.e(manager.logTag, "silentUpdatePhotos: $throwable")
        }
    }

    /**
     * Wraps a server document into a single-item source of its group.
     */
    private class DocToGroupMapper : (Doc) -> ObservableSource<out Group> {
        override fun invoke(doc: Doc): ObservableSource<out Group> {
            return Observable.just(Group(doc))
        }
    }

    // Members the view models call by these names; each stands on the ported members above.

    /** The groups of the last list emission (see provideGroupListObs). */
    fun getGroups(): List<Group> = groupsCache

    fun getGroupsObservable(ignoreArchived: Boolean): Observable<ArrayList<Group>> = provideGroupListObs(ignoreArchived)

    fun observeGroup(groupId: String): Observable<Group> = getGroupById(groupId)

    fun getGroupEventIds(groupId: String): HashMap<String, String>? = provideUnseenArrayByGroupId(groupId)

    fun isGroupAdmin(userId: String?, group: Group?): Boolean = checkUserForAdmin(userId, group)

    fun canUpdateGroup(group: Group): Boolean = checkEventAddPosibility(group)

    /**
     * Drops the cached groups and pictures; both refill on the next list load or rebuild.
     */
    fun clearCache() {
        groupsCache.clear()
        groupPhotos.clear()
    }

    fun clearGroupPhoto(groupId: String) = flushPhoto(groupId)

    fun saveGroupPhoto(selectedGroupPic: String, groupId: String): Int = setLocalPhoto(selectedGroupPic, groupId)

    fun refreshGroup(groupId: String) = notifyUIAboutGroups(groupId)

    fun updateGroupDetails(baseGroupDetailModel: BaseGroupDetailModel, groupId: String): Observable<Group> =
            updateGroupOnServer(baseGroupDetailModel, groupId)

    fun updateGroupLink(groupToAdd: Group): Observable<Group> = updateGroupInviteLink(groupToAdd)

    /** Stores a group the server returned over its stored row, as a sync does (ignoreLocal skips the look for that row). */
    fun saveGroup(group: Group, ignoreLocal: Boolean): Long = addGroupToLocalDBFromServer(group, ignoreLocal)

    fun insertGroup(group: Group): Long = insertGroupToLocalDb(group)

    fun updateSyncStatus(localId: Long, state: Int): Int = updateGroupState(localId, state)

    fun updateLastMessage(localId: Long, message: String): Int = updateGroupLastMessage(localId, message)

    /**
     * Status "2" is what provideGroupListObs reads as archived.
     */
    fun archiveGroups(selected: List<Group>): Observable<UserSettings> = changeGroupsStatus(selected, "2")

    fun unarchiveGroups(selected: List<Group>): Observable<UserSettings> = unArchiveGroups(selected)

    /**
     * Restoring clears the status, exactly as unarchiving does.
     */
    fun restoreGroups(selected: List<Group>): Observable<UserSettings> = unArchiveGroups(selected)

    /** Status "3" marks the groups as deleted for this user; provideGroupListObs then leaves them out. */
    fun deleteGroups(selected: List<Group>): Observable<UserSettings> = changeGroupsStatus(selected, "3")

    /**
     * Writes the status into each selected group's settings entry, creating the entry when
     * missing, then saves and sends the settings. Groups without an id are skipped.
     */
    private fun changeGroupsStatus(selected: List<Group>, status: String): Observable<UserSettings> {
        return Observable.fromCallable {
            val settings = userDataManager.provideUserSettings()!!
            val hashMap = settings.getGroupsSettingsHashMap()
            selected.forEach { group ->
                group.id?.let { id -> hashMap.getOrPut(id) { GroupsSettings() }.groupStatus = status }
            }
            settings.needSync = true
            userDataManager.upsertUserSettings(settings)
            SynchronizationManager.sendToServerIfNeeded(application)
            settings
        }.subscribeOn(Schedulers.io())
    }

    /**
     * A group not stored locally gives an empty list, and the settings are still saved and sent,
     * unchanged.
     */
    fun updateGroupStatus(newValue: String, groupId: String): Observable<UserSettings> =
            changeGroupsStatus(listOfNotNull(getGroupByIdSync(groupId)), newValue)

    /** Marks the given events seen: they leave the group's unread list in the user settings. */
    fun markEventsAsSeen(events: List<Event24Me>) {
        // Removes each event's server id from the unread map of every group, not only the event's
        // own group. Saves with needSync, but neither sends the settings nor posts a refresh.
        val settings = userDataManager.provideUserSettings() ?: return
        settings.getGroupsSettingsHashMap()?.values?.forEach { groupSettings ->
            events.forEach { groupSettings.unreadEvents.remove(it.serverId) }
        }
        settings.needSync = true
        userDataManager.upsertUserSettings(settings)
    }

    /** Clears the group's unread state; returns the rows changed. */
    fun resetUnreadCount(groupId: String): Int {
        // Settings are cleared only when the group has an entry. The stored unseen column is set
        // to 0, and RefreshGroups is posted, in every case.
        val settings = userDataManager.provideUserSettings()
        settings?.getGroupsSettingsHashMap()?.get(groupId)?.let {
            it.unread = null
            it.unreadEvents.clear()
            settings.needSync = true
            userDataManager.upsertUserSettings(settings)
            SynchronizationManager.sendToServerIfNeeded(application)
        }
        val rows = veltazaDatabase.groupDao().updateUnseen(groupId, 0)
        EventBus.getDefault().postSticky(RefreshGroups())
        return rows
    }

    /**
     * Fetches the group document from the server and stores it through the usual comparison with
     * the stored row.
     */
    fun loadGroupFromServer(groupId: String): Observable<Group> =
            restService.getTask(groupId).map { doc ->
                val group = Group(doc)
                addGroupToLocalDBFromServer(group)
                group
            }

    /**
     * Stores the server's downgraded group through the usual comparison with the stored row.
     */
    fun downgradeGroup(groupId: String): Observable<Group> =
            restService.downgradeGroup(groupId).map { group ->
                addGroupToLocalDBFromServer(group)
                group
            }

    /**
     * Uses the cached icon, so the date only matters on the first call.
     */
    fun createCalendarIcon(startTime: DateTime): Bitmap = provideDefaultCalendarIcon(startTime.toGregorianCalendar())

    /**
     * Builds a fresh icon on every call, bypassing the cache.
     */
    fun createAllCalendarsIcon(startTime: DateTime): Bitmap = generateAllCalendarIcon(startTime.toGregorianCalendar())

    fun getGroupIconRes(group: Group): Int = getErrorPic(group)

    /** The premium features this group uses that the current tier does not cover. */
    fun getPremiumFeatures(group: Group): List<IapBillingManager.Companion.PremiumFeature> =
            FeatureGate(iapBillingManager).lockedFeatures(group)

    /** True when the group's admins fit the admin limit of the given tier (the current tier when null). */
    fun isWithinTierLimit(group: Group, tierToCheck: Int? = null): Boolean {
        val gate = FeatureGate(iapBillingManager)
        // A null tier argument falls back to the current tierState; when that is null too, -1 is
        // passed as the tier.
        return group.countAdmins() <= gate.tierLimit(tierToCheck ?: (iapBillingManager.tierState.value ?: -1))
    }
    /** The stored events of the groups in the current list. */
    fun getGroupEvents(): List<VeltazaEvent> =
            groupsCache.flatMap { group -> group.id?.let { veltazaDatabase.veltazaEventDao().getEventsByGroupSync(it) } ?: emptyList() }
}


// The Group model's participant lookups under the names this manager uses.
private fun Group.isUserRemoved(userId: String): Boolean = participants?.get(userId)?.getStatus() == "2"

/**
 * Regular participation, as Group.isRegularParticipant defines it.
 */
private fun Group.isUserAdded(userId: String): Boolean = isRegularParticipant(userId)

/**
 * Returns the participant objects themselves, each stamped with its map key as server id.
 */
private val Group.participantsAsList: List<Participant>
    get() = participants?.map { (key, participant) -> participant.also { it.setServerId(key) } } ?: emptyList()

/**
 * Pending entries are keyed by phone; each gets its key set as its phone, which checkBecomeActive
 * then compares.
 */
private val Group.pendingParticipantsAsList: List<PendingParticipant>
    get() = pendingParticipants?.map { (key, pending) -> pending.also { it.setPhone(key) } } ?: emptyList()
