package app.veltaza.managers

import a24me.veltaza.eventbus.RefreshGroups
import a24me.veltaza.mvvm.model.body.GetChangesBody
import a24me.veltaza.mvvm.model.body.UpdateParticipantStatusBody
import a24me.veltaza.mvvm.model.responses.changes.Doc
import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import a24me.veltaza.mvvm.model.responses.signupResponse.Profile
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel
import a24me.veltaza.mvvm.model.veltazaModels.UpdateParticipantStatusItem
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.retrofit.ApiRetryRepository
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.workers.synchronization.DownloadWorker
import a24me.veltaza.workers.synchronization.UploadWorker
import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import com.google.gson.Gson
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * Keeps the local database and the server in step: [download] stores the documents of the server's
 * changes feed (events, groups, settings, profile, account, labels) and [upload] sends what is marked
 * for sync. The static entry points schedule [DownloadWorker] / [UploadWorker], which call these.
 */
class SynchronizationManager(
    val applicationContext: Context,
    val database: VeltazaDatabase,
    private val restService: ApiRetryRepository,
    private val spInteractor: AppPreferences
) {
    val className: String = javaClass.simpleName
    lateinit var googleTasksManager: GoogleTasksManager
    lateinit var groupsManager: GroupManager
    lateinit var userDataManager: UserDataManager

    /** Stores every document changed since the last download (forced: every document, also those this device wrote); returns how many were stored.
     *  A new account's first full download that brings no labels stores the first ones, which the upload that follows sends. */
    @Synchronized // a forced download replaces a running one, whose thread goes on: one pass at a time, or a new group is stored twice
    fun download(groupIds: Array<String>? = null, force: Boolean = false, newAccount: Boolean = false): Int {
        val last = spInteractor.lastUpdate.takeUnless { force || it.isNullOrEmpty() || it == "null" } ?: "0"
        val body = if (groupIds.isNullOrEmpty()) GetChangesBody(last, spInteractor.deviceUuid.takeUnless { force })
        else GetChangesBody(last, spInteractor.deviceUuid, groupIds)
        val changes = restService.getChanges(body).blockingFirst()
        changes.docs.forEach { store(it) }
        if (changes.docs.any(::isGroup)) EventBus.getDefault().postSticky(RefreshGroups()) // the group list shows stored groups
        if (groupIds.isNullOrEmpty()) spInteractor.setLastUpdate(changes.lastUpdate)
        if (newAccount && userDataManager.getMasterlabelSync() == null) userDataManager.upsertMasterLabel(
            userDataManager.generateInitialMasterLabel().also { it.userId = spInteractor.userId; it.deviceChangeId = spInteractor.deviceUuid })
        AppLogger.logMessage(className, "download: ${changes.docs.size} documents")
        return changes.docs.size
    }

    private fun isGroup(doc: Doc) = doc.participants != null && doc.startDate == null

    private fun store(doc: Doc) {
        val id = doc.id ?: return
        // A group's own Type (its kind) may be set, so groups are also told apart by their participants.
        val type = if (isGroup(doc)) "group" else doc.type?.lowercase()
        when (type) {
            "user" -> {
                val account = Account(doc)
                database.accountDao().getByPhoneSync(account.phoneNumber ?: "")?.let { account.localId = it.localId }
                account.syncState = AppConfig.SyncState.SYNCED.ordinal
                database.accountDao().addEntity(account)
            }
            "settings" -> {
                val settings = UserSettings(doc)
                val local = settings.userID?.let { uid -> database.userSettingsDao().getByUserIdSync(uid) }
                if (local?.needSync == true) return // a local change not yet sent wins: the upload sends it
                local?.let { settings.localId = it.localId }
                settings.getFirstDayOfTheWeek()?.let { spInteractor.setFirstDay(it) } // as UserDataManager.upsertUserSettings does
                database.userSettingsDao().addEntity(settings)
            }
            "profile" -> {
                val profile = Profile(doc)
                profile.userID?.let { uid -> database.profileDao().getByUserId(uid)?.let { profile.localId = it.localId } }
                database.profileDao().addEntity(profile)
            }
            "masterlabel" -> {
                val label = MasterLabel(doc)
                label.userId?.let { uid -> database.masterLabelDao().getByUserId(uid)?.let { label.localId = it.localId } }
                database.masterLabelDao().addEntity(label)
            }
            "group" -> groupsManager.addGroupToLocalDBFromServer(Group(doc))
            else -> {
                val event = VeltazaEvent(doc)
                DataConverterUtils.adoptDateToMillis(event)
                database.veltazaEventDao().getEventByServerIdSync(id)?.let { event.localId = it.localId }
                event.syncState = AppConfig.SyncState.SYNCED.ordinal
                database.veltazaEventDao().addEntity(event)
            }
        }
    }

    /** Sends the new and changed events, answers to events, groups, labels, settings, profile and account; returns how many were sent. */
    @Synchronized // the upload chain and the sync chain (download, then upload) may run at once: one pass at a time
    fun upload(): Int {
        var sent = 0
        val userId = spInteractor.userId
        for (event in database.veltazaEventDao().getAllVeltazaEventsForSync()) {
            // from a copy: convertEventToSeconds rewrites the reminders, recurrence and answers in place, and the row is stored again below
            val outgoing = DataConverterUtils.toRegularEvent(DataConverterUtils.copy(event), userId)
            DataConverterUtils.convertEventToSeconds(outgoing)
            try {
                val result = (if (event.serverId.isNullOrEmpty()) restService.addEvent(outgoing) else restService.addTask(outgoing)).blockingFirst()
                if (result.success) {
                    runSaveSyncedEvent(event, result.serverId, result.rev)
                    sent++
                    // Tasks go on to Google Tasks (as BatchResultHandler did): a linked one is updated, a new one added.
                    if (outgoing.type == "Task") runCatching {
                        DataConverterUtils.adoptDateToMillis(outgoing)
                        if (!outgoing.serverId.isNullOrEmpty() && outgoing.getThirdPartyIds().isNotEmpty()) googleTasksManager.syncEvent(outgoing)
                        else googleTasksManager.sendEvent(outgoing.also { it.serverId = result.serverId; it.rev = result.rev }).blockingGet()
                    }
                }
            } catch (e: Exception) {
                // A refused event keeps the others going; FAILED rows are picked up again by the next upload.
                AppLogger.logMessage(className, "upload: event ${event.localId} refused: $e")
                database.veltazaEventDao().updateSyncState(event.localId, AppConfig.SyncState.FAILED.ordinal)
            }
        }
        // The user's answers to events (participant status) given while offline.
        for (event in database.veltazaEventDao().getAllVeltazaEventsForParticipantStatusSync()) {
            val serverId = event.serverId ?: continue
            val item = UpdateParticipantStatusItem()
            item.eventId = serverId
            item.userId = userId
            item.status = event.participantStatusToSync
            try {
                restService.updateParticipantStatus(UpdateParticipantStatusBody(listOf(item))).blockingFirst()
                database.veltazaEventDao().updateParticipantSyncState(serverId)
                sent++
            } catch (e: Exception) {
                AppLogger.logMessage(className, "upload: answer to $serverId refused: $e")
            }
        }
        for (group in database.groupDao().getAllGroupsForSync()) {
            if (group.id.isNullOrEmpty()) {
                val created = restService.addGroup(group).blockingFirst()
                group.id = created.id
                group.rev = created.rev
            }
            group.syncState = AppConfig.SyncState.SYNCED.ordinal
            group.needSync = false
            database.groupDao().update(group)
            sent++
        }
        if (userId.isEmpty() || userId == "null") return sent
        database.masterLabelDao().getByUserId(userId)?.takeIf { it.needSync }?.let { label ->
            val result = (if (label.serverId.isNullOrEmpty()) restService.addLabel(label) else restService.updateLabel(label)).blockingFirst()
            if (result.success) {
                label.serverId = result.id
                label.rev = result.rev
                label.needSync = false
                database.masterLabelDao().update(label)
                sent++
            }
        }
        database.userSettingsDao().getByUserIdSync(userId)?.takeIf { it.needSync }?.let { settings ->
            val gson = Gson()
            val before = gson.toJson(settings)
            val result = restService.updateSettings(settings).blockingFirst()
            if (result.success) {
                // a change made while this one was on its way stays marked for the next upload (read and
                // written in one transaction, so that no change is written in between and lost)
                database.runInTransaction<Int> {
                    val now = database.userSettingsDao().getByUserIdSync(userId) ?: settings
                    now.needSync = gson.toJson(now) != before
                    now.rev = result.rev
                    database.userSettingsDao().update(now)
                }
                sent++
            }
        }
        database.profileDao().getByUserId(userId)?.takeIf { it.needSync }?.let { profile ->
            // the server's answer is stored, as UserDataManager.uploadProfileDocument does (a new photo comes back as its address)
            val saved = restService.updateProfile(profile).blockingFirst()
            saved.localId = profile.localId
            saved.needSync = false
            database.profileDao().update(saved)
            sent++
        }
        spInteractor.userPhone?.let { database.accountDao().getByPhoneSync(it) }?.takeIf { it.needSync }?.let { account ->
            val result = restService.updateAccount(account).blockingFirst()
            if (result.success) {
                account.rev = result.rev
                account.needSync = false
                database.accountDao().update(account)
                sent++
            }
        }
        return sent
    }

    /** Records the server's id and revision of an uploaded event and marks it synced. */
    fun runSaveSyncedEvent(event: VeltazaEvent, serverId: String?, rev: String?) {
        event.serverId = serverId
        event.rev = rev
        event.syncState = AppConfig.SyncState.SYNCED.ordinal
        event.needSync = false
        database.veltazaEventDao().update(event)
    }

    companion object {
        private const val DOWNLOAD = "veltaza-download"
        private const val UPLOAD = "veltaza-upload"
        const val GROUP_IDS = "groupIds"
        const val WAKE_UP = "isWakeUp"
        const val NEW_ACCOUNT = "isNewAccount"

        private fun work(context: Context) = WorkManager.getInstance(context.applicationContext)

        private fun downloadRequest(data: Data = Data.EMPTY) =
            OneTimeWorkRequest.Builder(DownloadWorker::class.java).setInputData(data).build()

        private fun uploadRequest(delaySeconds: Long = 0) =
            OneTimeWorkRequest.Builder(UploadWorker::class.java).setInitialDelay(delaySeconds, TimeUnit.SECONDS).build()

        /** Downloads the changes feed. */
        @JvmStatic
        fun enqueueDownloadUpdates(context: Context, force: Boolean = false) {
            work(context).enqueueUniqueWork(DOWNLOAD, if (force) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
                downloadRequest(Data.Builder().putBoolean(WAKE_UP, force).build()))
        }

        @JvmStatic
        fun downloadUpdates(context: Context, isWakeUp: Boolean) = enqueueDownloadUpdates(context, isWakeUp)

        /** Downloads the changes of the given groups only (after joining or creating them). */
        @JvmStatic
        fun downloadUpdatesForGroups(context: Context, groupIds: Array<String>) {
            work(context).enqueue(downloadRequest(Data.Builder().putStringArray(GROUP_IDS, arrayOf<String?>(*groupIds)).build()))
        }

        /** Uploads what is marked for sync. */
        @JvmStatic
        fun sendToServerIfNeeded(context: Context) {
            work(context).enqueueUniqueWork(UPLOAD, ExistingWorkPolicy.APPEND_OR_REPLACE, uploadRequest())
        }

        /** Uploads a little later, so that a burst of local changes goes in one pass. */
        @JvmStatic
        fun uploadWithDelay(context: Context) {
            work(context).enqueueUniqueWork(UPLOAD, ExistingWorkPolicy.REPLACE, uploadRequest(30))
        }

        /** Download, then upload. */
        @JvmStatic
        fun enqueueSync(context: Context, data: Data = Data.EMPTY) {
            work(context).beginUniqueWork(DOWNLOAD, ExistingWorkPolicy.REPLACE, downloadRequest(data))
                .then(uploadRequest()).enqueue()
        }

        @JvmStatic
        fun requestSync(context: Context) = enqueueSync(context)

        @JvmStatic
        fun syncNow(context: Context) = enqueueSync(context)

        @JvmStatic
        fun triggerSync(context: Context) = enqueueSync(context)

        /** After log-in or sign-up: a full download (forced: also what this device wrote before) then upload; a new account's gets its first labels. */
        @JvmStatic
        fun startSync(context: Context, force: Boolean, alreadyExist: Boolean) =
            enqueueSync(context, Data.Builder().putBoolean(WAKE_UP, force).putBoolean(NEW_ACCOUNT, !alreadyExist).build())
    }
}
