/*
 * Keeps the signed-in user's account, profile, settings and label list in the local Room database
 * and in step with the server. Reads go through DAOs keyed by ids taken from spInteractor on each
 * call. Writes are try/catch upserts that update the stored row when one is found and insert
 * otherwise. Local edits set needSync and call SynchronizationManager.sendToServerIfNeeded, while
 * the upload methods send a document through restService and write the returned id and rev back.
 * Unread events are tracked per group in the settings' groups map by comparing incoming events
 * with stored ones through GraphComparator, and the badge is refreshed after each change.
 */
package app.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.eventbus.RefreshGroups
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.model.veltazaModels.GroupsSettings
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel
import a24me.veltaza.mvvm.model.veltazaModels.Product
import a24me.veltaza.mvvm.model.veltazaModels.SimpleLabel
import a24me.veltaza.mvvm.model.responses.SyncStatusResponse
import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import a24me.veltaza.mvvm.model.responses.signupResponse.Device
import a24me.veltaza.mvvm.model.responses.signupResponse.Profile
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.retrofit.ApiRetryRepository
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.isNullOrEmptyOrStringNull
import android.app.Application
import android.text.TextUtils
import android.util.Log
import com.cedarsoftware.util.GraphComparator
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.TimeZone
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync

/**
 * Except for userSettingsObs, no user id is cached: each call reads userId, guestUserId or
 * userPhone from spInteractor again, so a change in preferences applies to the next call.
 */
class UserDataManager(
    private val veltazaDatabase: VeltazaDatabase,
    val spInteractor: AppPreferences,
    private val restService: ApiRetryRepository,
    private val badgeManager: BadgeManager,
    val application: Application
) {
    private val TAG = UserDataManager::class.java.simpleName

    /**
     * Maps a label id to its display color for getLabelById and is emptied one id at a time by
     * flushLabelColor; it is synchronized because entries are written from pool threads.
     */
    private val labelColors: MutableMap<String, Int> = Collections.synchronizedMap(HashMap<String, Int>())

    /**
     * Runs most of the Rx chains below (subscribeOn with Schedulers.from), with one thread per
     * available processor.
     */
    private val userDataExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())

    /**
     * Built once, when the object is constructed, with the userId stored at that moment; a later
     * change of user does not re-key this query.
     */
    val userSettingsObs = veltazaDatabase.userSettingsDao().getByUserId(spInteractor.userId)

    init {
        // Seeds the cache with the placeholder color string mapped to 0, the same value
        // getLabelById emits for labels that have no color.
        labelColors["{0.000, 0.000, 0.000, 0.000}"] = 0
        // Runs in the background because getAccountByAppType is a blocking database read.
        doAsync {
                LoggingUtils.logDebug(TAG,"acc ${getAccountByAppType()}")
                LoggingUtils.logDebug(TAG,"userid ${spInteractor.userId}")
        }
    }

    /**
     * Looks the account up by the stored phone number, not by an account id; a null userPhone
     * throws here, and upsertAccount catches that and takes its insert branch.
     */
    fun getAccountByAppType(): Account? {
        return veltazaDatabase.accountDao().getByPhoneSync(spInteractor.userPhone!!)
    }


    /**
     * Emits the label list each time the master label observable emits, on the shared pool.
     */
    fun getLabels(): Observable<ArrayList<Label>> {
        return getMasterLabelAsync()
            .subscribeOn(Schedulers.from(userDataExecutor))
            .switchMap<ArrayList<Label>> { masterlabel -> Observable.just(masterlabel.labels) }
    }

    /**
     * In guest mode guestUserId must be set, or the !! throws.
     */
    fun getMasterlabelSync(): MasterLabel? {
        val userId = if (spInteractor.isGuestMode) spInteractor.guestUserId!! else spInteractor.userId

        return veltazaDatabase.masterLabelDao().getByUserId(userId)
    }

    fun getMasterLabelAsync(): Observable<MasterLabel> {
        val userId = if (spInteractor.isGuestMode) spInteractor.guestUserId!! else spInteractor.userId

        // The DAO result is nullable, and the !! makes this call throw at once when it is null.
        return veltazaDatabase.masterLabelDao().getByUserIdObs(userId)!!.subscribeOn(Schedulers.from(userDataExecutor))
    }

    fun getProfile(): Profile? {
        return veltazaDatabase.profileDao().getByUserId(spInteractor.userId)
    }

    /**
     * The read and the write share one transaction, so localId and rev come from the row as it
     * stands at the moment of writing. A missing row, a null userID or a null first day throws
     * inside the try, and the catch inserts instead. The result is the update's return value on
     * the update path and the new row id, cut to Int, on the insert path.
     */
    fun upsertUserSettings(userSettings: UserSettings): Int = veltazaDatabase.runInTransaction<Int> {
        try {
            val existing = veltazaDatabase.userSettingsDao().getByUserId(userSettings.userID!!).blockingGet()
            userSettings.localId = existing.localId
            // the stored revision, read in this transaction: an upload may have stored a newer one since this copy was read
            userSettings.rev = existing.rev
            // The first-day preference is written before the row, so it changes even when the
            // update then fails.
            spInteractor.setFirstDay(userSettings.getFirstDayOfTheWeek()!!)
            // Groups that hold only default values are dropped before saving, so they are never
            // stored.
            removeGroupsFromGroupsSettingsIfNeeded(userSettings)
            veltazaDatabase.userSettingsDao().update(userSettings)
        } catch (e: Exception) {
            LoggingUtils.logDebug(TAG, "upsertUserSettings: added $userSettings")
            veltazaDatabase.userSettingsDao().addEntity(userSettings).toInt()
        }
    }

    /**
     * Drops a group entry only when every field is at its default: status empty or "1", no color,
     * no unread events, no unread value, showOnAllCalendars empty or "1" and activeReminders empty
     * or "1". Removing through the key iterator also removes the entry from the map. For example,
     * status "1" with a color of "#ff0000" is kept, while status "1" with nothing else set is
     * removed.
     */
    private fun removeGroupsFromGroupsSettingsIfNeeded(userSettings: UserSettings) {
        val iterator = userSettings.getGroupsSettingsHashMap().keys.iterator()

        while (iterator.hasNext()) {
            val key = iterator.next()

            // Keys that map to null are skipped.
            val groupsSettings = userSettings.getGroupsSettingsHashMap()[key] ?: continue

            if (groupsSettings.groupStatus.isNullOrEmpty() || groupsSettings.groupStatus == "1") {
                val groupColor = groupsSettings.groupColor
                if (groupColor.isNullOrEmpty()) {
                    val unreadEvents = groupsSettings.unreadEvents
                    if (unreadEvents.isNullOrEmpty()) {
                        val unread = groupsSettings.unread
                        if (unread.isNullOrEmpty()) {
                            if (groupsSettings.showOnAllCalendars.isNullOrEmpty() || groupsSettings.showOnAllCalendars == "1") {
                                if (groupsSettings.activeReminders.isNullOrEmpty() || groupsSettings.activeReminders == "1") {
                                    iterator.remove()
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Synchronous. With no stored profile the !! throws and the catch inserts; a failing update
     * also ends in an insert.
     */
    fun upsertProfile(profile: Profile) {
        try {
            val existing = veltazaDatabase.profileDao().getByUserId(profile.userID!!)
            LoggingUtils.logDebug(TAG, "upsertProfile: existing $existing")
            profile.localId = existing!!.localId
            veltazaDatabase.profileDao().update(profile)
            LoggingUtils.logDebug(TAG, "upsertProfile: profile updated $profile")
        } catch (e: Exception) {
            veltazaDatabase.profileDao().addEntity(profile)
            LoggingUtils.logDebug(TAG, "upsertProfile: profile added $profile")
        }
    }

    /**
     * The stored row is found by phone number through getAccountByAppType, so the incoming account
     * takes the localId of whatever account is stored for that phone.
     */
    fun upsertAccount(account: Account) {
        try {
            val existing = getAccountByAppType()
            account.localId = existing!!.localId
            LoggingUtils.logDebug(TAG, "upsertAccount: existing = $existing")
            veltazaDatabase.accountDao().update(account)
            LoggingUtils.logDebug(TAG, "processAccountDoc: account updated $account")
        } catch (e: Exception) {
            veltazaDatabase.accountDao().addEntity(account)
            LoggingUtils.logDebug(TAG, "processAccountDoc: account added $account")
        }
    }

    /**
     * Accounts without a server id are not uploaded. This is fire-and-forget: errors are only
     * logged, and nothing is returned to the caller.
     */
    fun uploadAccountDocument(account: Account) {
        if (account.id == null || account.id!!.isEmpty()) {
            return
        }

        restService.updateAccount(account)
            .subscribeOn(Schedulers.from(userDataExecutor))
            .map { it ->
                if (it.isSuccess && it.id != null && it.rev != null) {
                    // Only the id and rev are written back, keyed by the passed account's localId,
                    // so that object must carry the stored row's localId.
                    veltazaDatabase.accountDao().updateSyncValues(
                        account.localId,
                        it.id!!,
                        it.rev!!
                    )
                }
                it
            }
            .subscribe(
                { res ->
                    LoggingUtils.logDebug(TAG, "acc updated on server $res")
                },
                { e ->
                    Log.e(TAG, "upload account doc: ${Log.getStackTraceString(e)}")
                }
            )
    }


    /**
     * Adds this device to the account when it is missing, sets the new token on the entry whose
     * deviceUUID matches, and then saves and queues a sync if either step changed anything.
     */
    fun updateTokenIfNeeded(refreshedToken: String?) {
        Observable.fromCallable {
            val account = getAccountByAppType()

            LoggingUtils.logDebug(TAG, "updateTokenIfNeeded: old account $account")

            if (account != null) {
                if (account.devices == null) {
                    account.devices = mutableListOf()
                }

                val device = Device(spInteractor.deviceUuid, application)

                var shouldUpd = false

                // Whether the freshly built Device counts as present depends on Device's equals;
                // the add below needs devices to be an ArrayList, and any other list type makes
                // the cast throw, which reaches the error callback.
                if (!account.devices!!.contains(device)) {
                    (account.devices as ArrayList<Device?>).add(device)
                    LoggingUtils.logDebug(TAG, "updateTokenIfNeeded: not in array ")
                    shouldUpd = true
                }

                // The loop also reaches an entry added just above, so a new device whose devicesID
                // differs from the token gets the token here.
                for (existingDevice in account.devices!!) {
                    if (existingDevice != null && existingDevice.deviceUUID == spInteractor.deviceUuid && existingDevice.devicesID != refreshedToken) {
                        shouldUpd = true

                        LoggingUtils.logDebug(TAG, "updateTokenIfNeeded: token not found ")

                        existingDevice.devicesID = refreshedToken
                        existingDevice.appId = "veltaza"
                        break
                    }
                }

                LoggingUtils.logDebug(TAG, "updateTokenIfNeeded: shouldUpd $shouldUpd")

                // The account is only saved with needSync; the server upload is left to
                // SynchronizationManager.
                if (shouldUpd) {
                    account.needSync = true
                    veltazaDatabase.accountDao().update(account)
                    SynchronizationManager.sendToServerIfNeeded(application)
                }
            }

            LoggingUtils.logDebug(TAG, "sendRegistrationToServer: new account $account")

            // RxJava 2 rejects a null from fromCallable, so when no account is stored the chain
            // ends in the error callback.
            account
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { account ->
                    LoggingUtils.logDebug(TAG, "sendRegistrationToServer: acc saved $account")
                },
                { e ->
                    Log.e(TAG, "sendRegistrationToServer: error while save acc${Log.getStackTraceString(e)}")
                }
            )
    }

    /**
     * Cold: nothing is sent until the caller subscribes. The server's response replaces the local
     * row under the sent profile's localId, with needSync cleared, and unlike uploadSettings there
     * is no isSuccess check.
     */
    fun uploadProfileDocument(profile: Profile): Observable<Profile> {

        LoggingUtils.logDebug(TAG, "uploadProfileDocument: $profile")

        return restService.updateProfile(profile)
            .subscribeOn(Schedulers.from(userDataExecutor))
            .map { res ->
                res.localId = profile.localId
                res.needSync = false
                veltazaDatabase.profileDao().update(res)
                res
            }
    }

    /**
     * Saves the picture locally with needSync and triggers the sync only after the save succeeds;
     * when no profile is stored, the null from fromCallable ends in the error callback.
     */
    fun updateUserPic(base64Pic: String?) {
        LoggingUtils.logDebug(TAG, "updateUserPic: sending")
        Observable.fromCallable {
            veltazaDatabase.profileDao().getByUserId(spInteractor.userId)
        }
            .subscribeOn(Schedulers.from(userDataExecutor))
            .map { it ->
                it.profilePicture = base64Pic
                it.needSync = true
                upsertProfile(it)
                it
            }
            .subscribe(
                { profile ->
                    LoggingUtils.logDebug(TAG, "updateUserPic: profile saved locally $profile")

                    SynchronizationManager.sendToServerIfNeeded(application)
                },
                { error ->
                    Log.e(TAG, "updateUserPic: ${Log.getStackTraceString(error)}")
                }
            )
    }

    /**
     * Cold, and it must be subscribed. On success the settings take the server's id and rev, and
     * lastUpdate is set to the current time in millis as text. That value is the cutoff
     * updateUnreadEvents uses: events updated later become unread. On failure the settings are
     * emitted unchanged and nothing is written.
     */
    fun uploadSettings(userSettings: UserSettings): Observable<UserSettings> {
        return restService.updateSettings(userSettings)
            .subscribeOn(Schedulers.from(userDataExecutor))
            .map { result ->
                if (result.isSuccess) {
                    userSettings.rev = result.rev
                    userSettings.id = result.id
                    userSettings.needSync = false
                    userSettings.lastUpdate = "" + System.currentTimeMillis()

                    // Writes directly rather than through upsertUserSettings, so the server's rev
                    // is kept and not replaced by the stored one.
                    veltazaDatabase.userSettingsDao().update(userSettings)
                    // Posted sticky, so subscribers that register later still receive the refresh.
                    EventBus.getDefault().postSticky(RefreshGroups())

                }

                userSettings
            }
    }

    /**
     * Unlike upsertUserSettings, the lookup here switches to guestUserId in guest mode. The upsert
     * also stores the first day in preferences, and the result is delivered on the main thread.
     */
    fun markUserSettingsForSync(finalSettingsDay: Int?): Observable<UserSettings> {
        val userId = if (spInteractor.isGuestMode) spInteractor.guestUserId!! else spInteractor.userId

        return veltazaDatabase
            .userSettingsDao()
            .getByUserId(userId)
            .subscribeOn(Schedulers.from(userDataExecutor))
            .toObservable()
            .map {
                it.needSync = true
                it.setFirstDayOfTheWeek(finalSettingsDay)
                upsertUserSettings(it)
                SynchronizationManager.sendToServerIfNeeded(application)
                LoggingUtils.logDebug(TAG, "setFirstDayOfWeek: to upload $it")
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Inserts the batch as given; how existing rows are handled is up to the DAO.
     */
    fun processEventsBatch(veltazaEventsBatch: Collection<VeltazaEvent>) {
        veltazaDatabase.veltazaEventDao().addEntities(veltazaEventsBatch)
    }

    /**
     * Reads by userId only, without the guest-mode switch.
     */
    fun provideUserSettings(): UserSettings? = veltazaDatabase.userSettingsDao().getByUserIdSync(spInteractor.userId)

    /**
     * Marks newer events of the group as unread and saves the settings, returning the upsert
     * result; it returns 0 when no settings are stored or when anything throws. A non-numeric
     * lastUpdate, for example, throws NumberFormatException, which is caught and logged.
     */
    fun updateUnreadEvents(groupId: String, veltazaEvents: Collection<VeltazaEvent>?, ignoreLocal: Boolean = false) : Int {

        Log.d(TAG, "updateUnreadEvents: $veltazaEvents")

        try {
            val userSettings = provideUserSettings()

            if (userSettings != null) {
                // A group that is not yet in the map gets a fresh entry, which is stored only if
                // an event is added to it.
                val groupsSettings = userSettings.getGroupsSettingsHashMap()[groupId] ?: GroupsSettings()

                // a value with a fractional part has to be converted to millis first
                val lastUpdateTimestamp = if (userSettings.lastUpdate != null && userSettings.lastUpdate!!.contains(".")) {
                    // Example of the plain branch below: a stored lastUpdate of "1000" gives a
                    // cutoff of 1000; an event with lastUpdate "1500" becomes unread, and one with
                    // "900" does not.
                    DataConverterUtils.secondsToMillis(userSettings.lastUpdate).toLong()
                } else {
                    userSettings.lastUpdate?.toLong() ?: 0L
                }


                // A null collection means "read": this group's unread state is cleared instead.
                if (veltazaEvents == null) {
                    SynchronizationManager.sendToServerIfNeeded(application)
                    return clearUnread(groupId)
                }

                // Growth in the map's size is the change test; marking an id that is already
                // unread leaves the size as it was and does not trigger a sync.
                val initialSize = groupsSettings.unreadEvents.size

                // With ignoreLocal set, nothing is marked, but the badge is still refreshed and
                // the settings are still saved.
                if (!ignoreLocal) {
                    // An event counts only when it has a server id, is more than a status-only
                    // change, is not declined by this user, and either belongs to a regular group
                    // or was written by another user.
                    veltazaEvents.forEach { veltazaEvent ->
                        if (veltazaEvent.serverId != null
                            && checkValidChange(veltazaEvent)
                            && (veltazaEvent.isRegularGroup || veltazaEvent.userID != spInteractor.userId)
                        ) {
                            val eventLastUpdateTimestamp = veltazaEvent.lastUpdate?.toLong() ?: 0L

                            if (eventLastUpdateTimestamp > lastUpdateTimestamp) {
                                groupsSettings.unreadEvents[veltazaEvent.serverId!!] = "1"
                            }
                        }
                    }
                }

                if (groupsSettings.unreadEvents.size != initialSize) {
                    userSettings.needSync = true
                    userSettings.getGroupsSettingsHashMap()[groupId] = groupsSettings
                    SynchronizationManager.sendToServerIfNeeded(application)
                }

                // The badge is refreshed on every path that reaches this point, whether or not
                // anything changed.
                badgeManager.updateBadge(userSettings)
                return upsertUserSettings(userSettings)
            }
        } catch (e: Exception) {
            LoggingUtils.logErrorToFirebase(TAG, e, "UPDATE UNREAD")
        }

        return 0
    }

    /**
     * A change counts when this user has not declined the event and the event differs in more than
     * participant status.
     */
    private fun checkValidChange(g: VeltazaEvent): Boolean {
        return !isUserDeclined(g) && !checkStatusChangeOnly(g)
    }

    /**
     * Returns true when the incoming event differs from the stored one only in participantStatus
     * or participantStatusToSync. It returns false when the event has no server id or cannot be
     * read from storage, so an event that is not stored counts as a real change.
     */
    fun checkStatusChangeOnly(incoming: VeltazaEvent): Boolean {
        var statusChangeOnly = true

        if (incoming.serverId.isNullOrEmptyOrStringNull()) {
            return false
        }

        val existing = try {
            veltazaDatabase.veltazaEventDao().getEventByServerId(incoming.serverId!!).blockingGet()
        } catch (e: Exception) {
            return false
        }

        val incomingCopy = DataConverterUtils.copy(incoming)
        // Fields that only exist locally are taken from the stored event, so they do not show up
        // as differences.
        incomingCopy.localId = existing.localId
        incomingCopy.groupName = existing.groupName
        incomingCopy.groupColor = existing.groupColor
        incomingCopy.groupErrorPhoto = existing.groupErrorPhoto
        incomingCopy.lateOriginalTime = existing.lateOriginalTime
        incomingCopy.recurrence = existing.recurrence

        // Fields the server changes on every write are copied onto the in-memory stored event, so
        // they are left out of the diff; nothing is written back to the database here.
        existing.aggregatedConfirmationStatus = incomingCopy.aggregatedConfirmationStatus
        existing.aggregatedDeliveryStatus = incomingCopy.aggregatedDeliveryStatus
        existing.rev = incomingCopy.rev
        existing.lastUpdate = incomingCopy.lastUpdate
        existing.deviceChangeID = incomingCopy.deviceChangeID
        existing.userID = incomingCopy.userID
        existing.groupPhoto = incomingCopy.groupPhoto
        existing.lateOriginalTime = incomingCopy.lateOriginalTime
        existing.recurrence = incomingCopy.recurrence



        try {
            // Objects are matched by serverId during the graph comparison; if the comparison
            // throws, the flag keeps its initial true.
            val deltas = GraphComparator.compare(existing, incomingCopy) { obj -> (obj as VeltazaEvent).serverId }

            for (delta in deltas) {
                if (delta.fieldName != "participantStatus" && delta.fieldName != "participantStatusToSync") {
                    statusChangeOnly = false
                    break
                }
            }

            // A status-only change that newly declines the event for this user returns false
            // instead of true.
            if (statusChangeOnly && isUserDeclined(incoming) && !isUserDeclined(existing)) {
                return false
            }

        } catch (e: Exception) {
            LoggingUtils.logError(e, TAG)
        }

        return statusChangeOnly
    }

    /**
     * True only when this user's entry in participantStatus has confirmStatus "3"; a null event,
     * map, entry or status gives false.
     */
    fun isUserDeclined(g: VeltazaEvent?) : Boolean {

        if (g == null) {
            return false
        }

        try {
            if (g.participantStatus == null) {
                return false
            }

            if (g.participantStatus?.get(spInteractor.userId) == null) {
                return false
            }

            if (g.participantStatus?.get(spInteractor.userId)?.confirmStatus == null) {
                return false
            }

            val generateConfirmationStatus: String? = g.participantStatus?.get(spInteractor.userId)?.confirmStatus

            if (generateConfirmationStatus == "3") {
                return true
            }
        } catch (e: Exception) {
            Log.e(TAG, "updateUnreadEvents: corrupted event $g")
            Log.e(TAG, "error while add unread event ${Log.getStackTraceString(e)}")
        }

        return false
    }

    /**
     * Returns the upsert result, or 0 when no settings are stored or the group has no entry.
     */
    private fun clearUnread(key: String): Int {
        LoggingUtils.logDebug(TAG, "clearUnread: $key")

        val sets = provideUserSettings()
        val groupsSettings = sets?.getGroupsSettingsHashMap()?.get(key)

        if (groupsSettings != null && sets != null) {
            // The keys are copied first because the loop below also removes from this group's own
            // map, and removing while iterating that key set would throw. The ids are removed from
            // every group: A {e1, e2} and B {e2, e3} end as A {} and B {e3}.
            val unreadEventsToDelete = ArrayList<String>(groupsSettings.unreadEvents.keys)

            if (unreadEventsToDelete.isNotEmpty()) {
                for (eachGroupSettings in sets.getGroupsSettingsHashMap().values) {
                    for (u in unreadEventsToDelete) {
                        if (eachGroupSettings.unreadEvents.containsKey(u)) {
                            eachGroupSettings.unreadEvents.remove(u)
                        }
                    }
                }
            }


            groupsSettings.unreadEvents.clear()
            groupsSettings.unread = null

            sets.needSync = true

            badgeManager.updateBadge(sets)

            val res = upsertUserSettings(sets)

            LoggingUtils.logDebug(TAG, "res $res clearUnread: $groupsSettings")

            SynchronizationManager.sendToServerIfNeeded(application)

            return res
        }

        return 0
    }

    /**
     * Ids are consecutive millisecond values, so a clock reading of 1000 gives "1000" through
     * "1003". Every label starts with the placeholder color.
     */
    private fun generateLabelsArray(application: Application): ArrayList<Label> {
        val labels = ArrayList<Label>()

        val id = System.currentTimeMillis()

        labels.add(Label(generate24MEColor(), id.toString(), application.getString(R.string.test)))
        labels.add(Label(generate24MEColor(), (id + 1).toString(), application.getString(R.string.personal)))
        labels.add(Label(generate24MEColor(), (id + 2).toString(), application.getString(R.string.household)))
        labels.add(Label(generate24MEColor(), (id + 3).toString(), application.getString(R.string.work)))
        return labels
    }

    /**
     * Fire-and-forget. A response that is not a success is only logged, so the master label keeps
     * needSync.
     */
    fun uploadMasterLabels(masterLabel: MasterLabel) {
        restService.addLabel(masterLabel)
            .subscribeOn(Schedulers.from(userDataExecutor))
            .subscribe(
                { res ->
                    if (res.isSuccess) {
                        processMasterLabelAdd(masterLabel, res)
                    }

                    LoggingUtils.logDebug(TAG, "uploadMasterLabels: uploaded labels $res")

                },
                { error ->
                    Log.e(TAG, "uploadMasterLabels: ${Log.getStackTraceString(error)}")
                }
            )
    }

    /**
     * Stores the server id and rev and clears needSync through upsertMasterLabel.
     */
    private fun processMasterLabelAdd(
        masterLabel: MasterLabel,
        res: SyncStatusResponse
    ) {
        masterLabel.rev = res.rev
        masterLabel.serverId = res.id
        masterLabel.needSync = false
        upsertMasterLabel(masterLabel)
    }

    /**
     * The lookup uses spInteractor.userId, without the guest-mode switch in getMasterlabelSync.
     * With no stored row the !! throws and the catch inserts.
     */
    fun upsertMasterLabel(masterLabel: MasterLabel) {
        try {
            val existing = veltazaDatabase.masterLabelDao().getByUserId(spInteractor.userId)
            masterLabel.localId = existing!!.localId

            LoggingUtils.logDebug(TAG, "upsertMasterLabel: existing = $existing")

            veltazaDatabase.masterLabelDao().update(masterLabel)
            LoggingUtils.logDebug(TAG, "upsertMasterLabel: updated $masterLabel")
        } catch (e: Exception) {
            veltazaDatabase.masterLabelDao().addEntity(masterLabel)
            LoggingUtils.logDebug(TAG, "upsertMasterLabel: added $masterLabel")
        }
    }

    /**
     * A label list that has no server id yet is first added with a blocking call to get an id and
     * rev. The update request is sent afterwards whether or not that add succeeded.
     */
    fun updateMasterLabel(masterLabel: MasterLabel) {
        Observable.fromCallable {
            if (masterLabel.serverId.isNullOrEmptyOrStringNull()) {
                val uploadLabelsRes = restService.addLabel(masterLabel).blockingFirst()
                if (uploadLabelsRes.isSuccess) {
                    masterLabel.rev = uploadLabelsRes.rev
                    masterLabel.serverId = uploadLabelsRes.id
                }
                LoggingUtils.logDebug(TAG, "uploaded labels while edit: $uploadLabelsRes")
            }

            masterLabel
        }
            .subscribeOn(Schedulers.from(userDataExecutor))
            .switchMap {
                // The emitted value is ignored; the same masterLabel object, possibly filled in
                // above, is sent.
                restService.updateLabel(masterLabel)
            }
            .subscribe(
                { res ->
                    if (res.isSuccess) {
                        processMasterLabelAdd(masterLabel, res)
                    }
                },
                { error ->
                    Log.e(TAG, "updateMasterLabel: ${Log.getStackTraceString(error)}")
                }
            )

    }


    /**
     * A cache hit emits once and completes. On a miss, each emission of the label list yields the
     * color of the matching label, and nothing is emitted when no label has that id. An empty or
     * placeholder color gives 0 and is not cached.
     */
    fun getLabelById(id: String): Observable<Int> {

        val cached = labelColors[id]
        if (cached != null) {
            return Observable.just(cached)
        }

        return getLabels()
            .flatMapIterable { x -> x }
            .filter { label -> label.getLabelId() == id }
            .switchMap { label ->
                val color = label.color
                if (!TextUtils.isEmpty(color) && color != "{0.000, 0.000, 0.000, 0.000}") {
                    val res = ColorManager.mapToDisplayColor(DataConverterUtils.parseColor(color))
                    label.getLabelId()?.let { labelColors[it] = res }

                    Observable.just(res)
                } else {
                    Observable.just(0)
                }
            }
    }

    /**
     * The offset is in seconds: a zone two hours ahead gives 7200000 ms / 1000 = 7200.
     */
    fun updateTimezoneOffsetIfNeeded() {
        val time = System.currentTimeMillis()
        val currentOffset = TimeZone.getDefault().getOffset(time) / 1000

        LoggingUtils.logDebug(TAG, "updateTimezoneOffsetIfNeeded: $currentOffset")

        Observable.fromCallable {

            val realSettings = provideUserSettings() // use real settings for comparation for upd

            val toUpdate = provideUserSettings()

            // The settings are required: when none are stored, the !! throws and the error is
            // logged. The zone id is replaced only together with the offset.
            if (toUpdate!!.timeZoneOffsetInSecFromGMT != "" + currentOffset) {
                toUpdate.timeZoneOffsetInSecFromGMT = "" + currentOffset
                toUpdate.timeZone = TimeZone.getDefault().id
            }

            // toUpdate is changed and then diffed against realSettings, so an unchanged offset
            // results in no upload.
            if (checkUserSettingsChange(toUpdate, realSettings!!)) {
                LoggingUtils.logDebug(TAG, "upload started $toUpdate")

                // Waits on the pool thread for the upload and its local write to finish.
                uploadSettings(toUpdate)?.blockingFirst()
            }
            toUpdate
        }
            .subscribeOn(Schedulers.from(userDataExecutor))
            .subscribe(
                { res ->

                },
                { error ->
                    Log.e(TAG, "error upload offset ${Log.getStackTraceString(error)}")
                }
            )
    }

    /**
     * Any difference found by GraphComparator, matching settings by their id, counts as a change.
     */
    private fun checkUserSettingsChange(toSend: UserSettings, local: UserSettings): Boolean {
        LoggingUtils.logDebug(TAG, "local $local")
        LoggingUtils.logDebug(TAG, "tosend $toSend")
        val deltas = GraphComparator.compare(toSend, local) { obj -> (obj as UserSettings).id }

        LoggingUtils.logDebug(TAG, "deltas: $deltas")

        return deltas.size > 0
    }

    /**
     * Emits the stored account on the pool; when none is stored, the null from fromCallable ends
     * the chain with an error.
     */
    fun sendBuyToServer(product: Product?): Observable<Account> {
        return Observable.fromCallable {
            getAccountByAppType()
        }
            .subscribeOn(Schedulers.from(userDataExecutor))
            .map {
                LoggingUtils.logDebug(TAG, "acc $it")

                it
            }
    }

    /**
     * Null when the settings are null, the group has no entry, or the group has no color.
     */
    fun getColorForGroup(id: String?, userSettings: UserSettings?): String? {
        val groupsSettingsHashMap = userSettings?.getGroupsSettingsHashMap()

        return if (groupsSettingsHashMap != null && groupsSettingsHashMap.containsKey(id)) {
            groupsSettingsHashMap[id]!!.groupColor
        } else {
            null
        }
    }

    /**
     * userId and deviceChangeId are left unset here; addLabelToMasterLabel fills them in.
     */
    fun generateInitialMasterLabel(): MasterLabel {
        val masterLabel = MasterLabel()
        masterLabel.needSync = true
        masterLabel.labels = generateLabelsArray(application)
        return masterLabel
    }

    /**
     * getLabelById reads this value as "no color" and maps it to 0.
     */
    private fun generate24MEColor(): String {
        return "{0.000, 0.000, 0.000, 0.000}" // for empty labels
    }

    /**
     * Call this after a label's color changes, so the next getLabelById recomputes the color.
     */
    fun flushLabelColor(id: String?) {
        labelColors.remove(id)
    }

    /**
     * Cold, with no scheduler set, so the work runs on whatever thread subscribes. A label linked
     * to a Google task list is matched by googleTasklistId, and any other label by its id. For
     * example, a stored label with list "t1" and text "Home" against an incoming "t1" with "House"
     * is not new but changed.
     */
    fun addLabelToMasterLabel(label: Label): Observable<MasterLabel> {
        return Observable.fromCallable {
            var masterLabel = getMasterlabelSync()

            if (masterLabel == null) {
                masterLabel = generateInitialMasterLabel()
                masterLabel.userId = spInteractor.userId
                masterLabel.deviceChangeId = spInteractor.deviceUuid
            }

            val isLabelNotExists = if (label.googleTasklistId != null)
                masterLabel.labels?.find { it.googleTasklistId == label.googleTasklistId } == null
            else
                masterLabel.labels?.find { it.getLabelId() == label.getLabelId() } == null

            var labelWasUpdated = false

            if (label.googleTasklistId != null) {
                labelWasUpdated = masterLabel.labels?.find { it.googleTasklistId == label.googleTasklistId }?.text != label.text
            }

            if (isLabelNotExists) {
                masterLabel.labels?.add(label)
                masterLabel.needSync = true
                upsertMasterLabel(masterLabel)
                LoggingUtils.logDebug(TAG, "added $masterLabel")
                SynchronizationManager.sendToServerIfNeeded(application)
            } else if (labelWasUpdated) {
                // indexOf relies on Label's equals; when no stored element equals the incoming
                // label, nothing is written.
                val indexOf = masterLabel.labels?.indexOf(label) ?: -1
                if (indexOf >= 0) {
                    masterLabel.labels?.set(indexOf, label)
                    masterLabel.needSync = true
                    upsertMasterLabel(masterLabel)
                    LoggingUtils.logDebug(TAG, "updated $masterLabel")
                    SynchronizationManager.sendToServerIfNeeded(application)
                }
            }

            masterLabel
        }
    }

    /**
     * A stored label matches when its id equals the SimpleLabel's labelText. The change is saved
     * with needSync, but no sync is triggered here.
     */
    fun attachGoogleIdToLabel(taskListId: String?, label: SimpleLabel): Observable<MasterLabel> {

        return Observable.fromCallable {
            val masterLabel = getMasterlabelSync()
            val foundLabel = masterLabel?.labels?.find { it.getLabelId() == label.labelText }

            if (masterLabel != null && foundLabel != null) {
                foundLabel.googleTasklistId = taskListId
                foundLabel.googleAcc = spInteractor.googleAccountForTask

                LoggingUtils.logDebug(TAG, "master label after attach $masterLabel")

                masterLabel.needSync = true
                upsertMasterLabel(masterLabel)
            }

            masterLabel
        }
    }

    /**
     * Fails into the error log when no master label is stored. Membership uses Label's equals, and
     * silent saves with needSync without starting a sync.
     */
    fun removeLabel(label: Label, silent: Boolean = false) {
        LoggingUtils.logDebug(TAG, "removeLabel: Deleting $label")

        Observable.fromCallable {
            val masterLabel = getMasterlabelSync()!!
            if (masterLabel.labels?.contains(label) == true) {
                masterLabel.needSync = true
                masterLabel.labels?.remove(label)

                upsertMasterLabel(masterLabel)

                if (!silent) {
                    SynchronizationManager.sendToServerIfNeeded(application)
                }
            }

            masterLabel
        }
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    LoggingUtils.logDebug(TAG, "removeLabel: after delete label $it")
                },
                {
                    Log.e(TAG, "error delete ${Log.getStackTraceString(it)}")
                }
            )
    }

    // ---- names the newer callers use for the members above ----

    /** The signed-in user's settings (null before the first sync). */
    fun getUserSettings(): UserSettings? = provideUserSettings()

    /**
     * Both this getter and getUserSettings() would have the JVM name getUserSettings, so the
     * getter is renamed for the JVM.
     */
    @get:JvmName("userSettingsValue") val userSettings: UserSettings? get() = provideUserSettings()

    /** The settings as a one-shot read for Rx chains (errors when none are stored). */
    fun getUserSettingsFlow(): Single<UserSettings> = Single.fromCallable { provideUserSettings()!! }

    fun loadAccount(): Account? = getAccountByAppType()

    /**
     * The upload runs on its own; the returned observable emits the passed account without waiting
     * for the server's answer.
     */
    fun uploadAccount(account: Account): Observable<Account> = Observable.fromCallable { uploadAccountDocument(account); account }

    /** A new push token: stored on the account's device entry and uploaded when it changed. */
    fun sendRegistrationToServer(token: String?) = updateTokenIfNeeded(token)
}
