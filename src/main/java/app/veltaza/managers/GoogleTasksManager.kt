/*
 * Keeps the app's task events in two-way step with a Google Tasks account. startSync pulls every
 * Google list and its tasks, turns lists into labels and tasks into events, merges them with
 * stored events and asks for a server sync when something changed. syncEvent, sendEvent and
 * updateTask push local changes back as inserts, patches, moves or deletes, and subtasks go out as
 * batched requests built from an event's notes after the first. Each network call builds its own
 * Tasks client from the shared credential and the configured root URL. A volatile syncing flag
 * lets one pull run at a time, and syncedEvents holds the last known copy of each linked event,
 * which move detection and removal rely on.
 */
package app.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel
import a24me.veltaza.mvvm.model.veltazaModels.SimpleLabel
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.CommonUtils
import a24me.veltaza.utils.DateUtils
import android.accounts.Account
import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.api.client.googleapis.batch.json.JsonBatchCallback
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.json.GoogleJsonError
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.HttpHeaders
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.util.ExponentialBackOff
import com.google.api.services.tasks.Tasks
import com.google.api.services.tasks.TasksScopes
import com.google.api.services.tasks.model.Task
import com.google.api.services.tasks.model.TaskList
import com.google.api.services.tasks.model.TaskLists
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Built with the managers it reads preferences, labels and events from; the billing manager's tier
 * state gates startSync.
 */
class GoogleTasksManager(
    private val userDataManager: UserDataManager,
    val eventManager: EventManager,
    private val iapBillingManager: IapBillingManager
) {
    /**
     * Used as the log tag here and by the nested batch callbacks through their manager reference.
     */
    val logTag = GoogleTasksManager::class.java.simpleName

    /**
     * Created once with the Tasks scope; the init block then selects the stored account name, and
     * startSync sets both the name and a full Account before each pull. Every Tasks client in this
     * class is built with this credential.
     */
    var credential: GoogleAccountCredential? = createCredential()
    /**
     * Sync progress for observers: 0 when idle, 1 once a pull starts, then one per-list share more
     * after each list, and back to 0 at the end or on error. Written with postValue because
     * updates come from io threads.
     */
    val progress = MutableLiveData<Int>(0)

    /**
     * Set by the startSync pull that passes its check-and-set, and cleared when that pull ends,
     * fails, or setSyncing(false) is called; volatile so the early check in startSync sees writes
     * made on io threads.
     */
    @Volatile
    private var syncing = false

    /**
     * Last known copy of linked events. startSync clears and refills it, addTask replaces any
     * entry with the same localId, isTaskMoved compares labels against it, and syncEvent uses it
     * to find the old list when an event no longer resolves to one. Copy-on-write because io
     * threads write it while callers iterate it.
     */
    private val syncedEvents = CopyOnWriteArrayList<Event24Me>()

    /**
     * Replaced with the Google task lists fetched by the latest startSync pull.
     */
    private val taskLists = ArrayList<TaskList>()

    /**
     * Runs after the property initializers above, so credential already exists when the stored
     * account name is applied.
     */
    init {
        credential?.selectedAccountName = userDataManager.spInteractor.googleAccountForTask
    }

    /**
     * Returns a cold Single: nothing is sent until it is subscribed, and callers here wait on it
     * with blockingGet. The insert runs on an io thread; the map step then records the new id,
     * saves the event and, unless processSubTasks is false, sends the notes as subtasks.
     */
    private fun addTask(taskList: String, task: Event24Me, processSubTasks: Boolean = true): Single<Task> {
        AppLogger.instance.logMessage(
            logTag,
            "will add google task to $taskList; with task model: $task"
        )
        return Single.fromCallable {
            val transport = NetHttpTransport()
            val jsonFactory = GsonFactory.getDefaultInstance()
            val service = Tasks.Builder(
                transport,
                jsonFactory,
                credential
            )
                .setApplicationName(userDataManager.application.getString(R.string.application_name))
                .setRootUrl(userDataManager.spInteractor.googleTasksRootUrl)
                .build()
            // Any "GTask*" text is removed from the list id before the request; an id without it
            // passes unchanged.
            service.tasks().insert(taskList.replace("GTask*", ""), task.toGoogleTask(googleTasksKey())).execute()
        }
            .subscribeOn(Schedulers.io())
            .map {
                AppLogger.instance.logMessage(
                    logTag,
                    "added task to google $it"
                )
                // The id is stored prefixed, so id "abc" becomes "GTask*abc" under the account
                // key; startSync later finds the local event by this exact value. It must be set
                // before syncSubtasks, which reads it as the parent of the subtasks.
                task.getThirdPartyIds()[googleTasksKey()] = prefixTaskId(it.id)
                eventManager.updateEventInDb(task)
                // Removing first keeps one snapshot for this localId, so isTaskMoved later
                // compares against the event as just sent.
                syncedEvents.removeAll { it.localId == task.localId }
                syncedEvents.add(task)

                // moveGoogleTask passes false, so a moved task is inserted without its subtasks.
                if (processSubTasks) {
                    syncSubtasks(task, taskList)
                }

                return@map it
            }
    }

    /**
     * Fire-and-forget: the batch runs on an io thread and any exception is only recorded, so the
     * caller gets no result and cannot wait for the subtasks.
     */
    @SuppressLint("CheckResult")
    private fun addSubtasks(parent: String, notesAsGoogleSubtasksForAdd: ArrayList<Task>, taskList: String) {
        AppLogger.instance.logMessage(
            logTag,
            "adding: $notesAsGoogleSubtasksForAdd"
        )

        Single.fromCallable { batchInsertSubtasks(notesAsGoogleSubtasksForAdd, taskList, parent) }
            .subscribeOn(Schedulers.io())
            .subscribe({

                AppLogger.instance.logMessage(logTag, "batch add complete")
            }, {
                AppLogger.instance.recordException(it, logTag)
            })
    }

    /**
     * Queues one insert per subtask under parent, last to first, and sends them as one batch
     * request; per-item results reach SubtaskAddCallback during batch.execute(). An empty list
     * sends nothing. The constant 0 only gives fromCallable a non-null value.
     */
    private fun batchInsertSubtasks(
        notesAsGoogleSubtasksForAdd: ArrayList<Task>,
        taskList: String,
        parent: String
    ): Int {
        if (notesAsGoogleSubtasksForAdd.isNotEmpty()) {
            val transport = NetHttpTransport()
            val jsonFactory = GsonFactory.getDefaultInstance()

            val callback = SubtaskAddCallback(this)
            val service = Tasks.Builder(
                transport,
                jsonFactory,
                credential
            )
                .setApplicationName(userDataManager.application.getString(R.string.application_name))
                .setRootUrl(userDataManager.spInteractor.googleTasksRootUrl)
                .build()
            val batch = service.batch()

            notesAsGoogleSubtasksForAdd.reversed().forEach {
                AppLogger.instance.logMessage(logTag, "event to google $it")
                AppLogger.instance.logMessage(logTag, "tasklist $taskList")
                service.tasks().insert(taskList, it).setParent(parent).queue(batch, callback)
            }

            batch.execute()
        }

        return 0
    }

    /**
     * Batch callback for subtask inserts; only successes are logged.
     */
    private class SubtaskAddCallback constructor(private val manager: GoogleTasksManager): JsonBatchCallback<Task>() {
        override fun onSuccess(t: Task, responseHeaders: HttpHeaders) {
            AppLogger.instance.logMessage(manager.logTag, "added subtask: $t")
        }

        override fun onFailure(e: GoogleJsonError?, responseHeaders: HttpHeaders?) {
        }
    }

    /**
     * Public entry for patching existing subtasks; like addSubtasks it runs the batch on an io
     * thread without returning a result, and errors are only recorded.
     */
    @SuppressLint("CheckResult")
    fun patchSubtasks(tasks: ArrayList<Task>, taskList: String) {
        AppLogger.instance.logMessage(logTag, "patching: $tasks")
        Single.fromCallable {
            batchPatchSubtasks(tasks, taskList)
        }
            .subscribeOn(Schedulers.io())
            .subscribe({

                AppLogger.instance.logMessage(logTag, "batch patch complete")
            }, {
                AppLogger.instance.recordException(it, logTag)
            })
    }

    /**
     * Each subtask is patched by its own id, so every Task here must already carry its Google id.
     * Empty input sends nothing, and 0 only satisfies fromCallable.
     */
    private fun batchPatchSubtasks(subtasks: ArrayList<Task>, taskList: String): Int {
        if (subtasks.isNotEmpty()) {
            val transport = NetHttpTransport()
            val jsonFactory = GsonFactory.getDefaultInstance()

            val callback = SubtaskPatchCallback(this)
            val service = Tasks.Builder(
                transport,
                jsonFactory,
                credential
            )
                .setApplicationName(userDataManager.application.getString(R.string.application_name))
                .setRootUrl(userDataManager.spInteractor.googleTasksRootUrl)
                .build()
            val batch = service.batch()

            subtasks.forEach {
                AppLogger.instance.logMessage(logTag, "event to google $it")
                AppLogger.instance.logMessage(logTag, "tasklist $taskList")
                AppLogger.instance.logMessage(logTag, "task $it")
                service.tasks().patch(taskList, it.id, it).queue(batch, callback)
            }

            batch.execute()
        }

        return 0
    }

    /**
     * Batch callback for subtask patches; only successes are logged.
     */
    private class SubtaskPatchCallback constructor(private val manager: GoogleTasksManager): JsonBatchCallback<Task>() {
        override fun onSuccess(t: Task, responseHeaders: HttpHeaders) {
            AppLogger.instance.logMessage(manager.logTag, "updated subtask: $t")
        }

        override fun onFailure(e: GoogleJsonError?, responseHeaders: HttpHeaders?) {
        }
    }

    /**
     * True when the event has no id under the current account's key. An empty map lacks the key
     * too, so the key check alone decides the result; sendEvent uses it to add only unlinked
     * events.
     */
    private fun shouldSyncEvent(veltazaEvent: Event24Me): Boolean {
        val empty = veltazaEvent.getThirdPartyIds().isEmpty()
        val notInArr = !veltazaEvent.getThirdPartyIds().containsKey(googleTasksKey())

        AppLogger.instance.logMessage(logTag, "processing checks; empty: $empty; notInArr: $notInArr")

        return empty || notInArr
    }

    /**
     * Reports whether a task converted from Google differs from the stored event in text, start
     * day, count of third-party ids or notes. mergeWithLocal calls it after copying the stored ids
     * and same-day dates into the converted task, so those copied fields compare equal.
     */
    private fun isDifferentFrom(
        convertedToVeltazaTask: Event24Me,
        local: Event24Me
    ): Boolean {
        val textCheck = convertedToVeltazaTask.text != local.text
        // Catches a start date that is the text "null" on one side only: "null" against
        // "1700000000000" is a change, "null" against "null" is not.
        val somedayCheck = ((convertedToVeltazaTask.effectiveStartDate == "null" || local.effectiveStartDate == "null") && convertedToVeltazaTask.effectiveStartDate != local.effectiveStartDate)


        // Starts as true, so when either date is the text "null" or another non-number, toLong
        // throws, the exception is swallowed and the day check reports no change; somedayCheck
        // covers the "null" case.
        var sameDay = true
        try {
            sameDay = DateUtils.isSameDayMillis(
                convertedToVeltazaTask.effectiveStartDate?.toLong(),
                local.effectiveStartDate?.toLong()
            )
        } catch (_: Exception) {
        }
        // Only the counts are compared, so a changed id under the same set of keys is not seen
        // here.
        val thirdPartyIdsCheck =
            convertedToVeltazaTask.getThirdPartyIds().size != local.getThirdPartyIds().size
        val notes = haveNotesChanged(convertedToVeltazaTask, local)
        AppLogger.instance.logMessage(logTag, "textcheck $textCheck; somedayCheck: $somedayCheck; sameDay: $sameDay"
            + " thirdPartyIdsCheck: $thirdPartyIdsCheck; notes: $notes")

        return (textCheck
                || somedayCheck
                || !sameDay
                || thirdPartyIdsCheck
                || notes)
    }

    /**
     * Notes are compared position by position on text and status, so the same notes in another
     * order count as a change. Different sizes, including a null list against a non-null one,
     * return true at once.
     */
    private fun haveNotesChanged(
        convertedToVeltazaTask: Event24Me,
        local: Event24Me
    ): Boolean {
        return if (convertedToVeltazaTask.notes?.size != local.notes?.size) {
            AppLogger.instance.logMessage(logTag, "converted notes: ${convertedToVeltazaTask.notes}")
            AppLogger.instance.logMessage(logTag, "local notes: ${local.notes}")
            AppLogger.instance.logMessage(logTag, "note sizes not equal")
            true
        } else {
            convertedToVeltazaTask.notes!!.forEachIndexed { i, note ->
                val localNote = local.notes!![i]
                if (localNote.note != note.note || localNote.status != note.status) {
                    AppLogger.instance.logMessage(logTag, "note content not equal")
                    AppLogger.instance.logMessage(logTag, "local note $localNote")
                    AppLogger.instance.logMessage(logTag, "google task note $note")
                    return true
                }
            }

            false
        }
    }

    /**
     * A task counts as moved only when a snapshot with the same localId exists in syncedEvents and
     * its labels differ; with no snapshot the event is treated as not moved.
     */
    private fun isTaskMoved(
        veltazaEvent: Event24Me
    ): Boolean {
        val oldItem = syncedEvents.firstOrNull { it.localId == veltazaEvent.localId }
        AppLogger.instance.logMessage(logTag, "old item $oldItem")

        val isLabelChange = oldItem != null && veltazaEvent.getLabels() != oldItem.getLabels()

        if (isLabelChange) {
            AppLogger.instance.logMessage(logTag, "task moved $veltazaEvent")
            return true
        }

        return false
    }

    /**
     * Unlinks Google tasks in bulk: for each "Task" event with an id under the current key and
     * taskType "1", it queues a delete on the resolved list, removes the key locally and saves the
     * event, then sends all deletes as one batch on an io thread. The key is computed once, on the
     * calling thread.
     */
    @SuppressLint("CheckResult")
    fun enqueueSync() {
        val googleKey = googleTasksKey()
        Single.fromCallable { 
            val gtasks = ArrayList<Event24Me>().apply { 
                eventManager.getEventsByType("Task").forEach { event ->  
                    if (event.getThirdPartyIds().isNotEmpty() && event.getThirdPartyIds().containsKey(googleKey) && 
                                                event.taskType == "1") {
                        this.add(event)
                    }
                }
            }

            if (gtasks.isNotEmpty()) {
                val transport = NetHttpTransport()
                val jsonFactory = GsonFactory.getDefaultInstance()

                val callback = TaskDeleteCallback(this)
                val service = Tasks.Builder(
                    transport,
                    jsonFactory,
                    credential
                )
                    .setApplicationName(userDataManager.application.getString(R.string.application_name))
                .setRootUrl(userDataManager.spInteractor.googleTasksRootUrl)
                    .build()
                val batch = service.batch()

                gtasks.forEach { event ->
                    AppLogger.instance.logMessage(logTag, "event to google $event")
                    if (event.getThirdPartyIds().isNotEmpty()) {
                        val taskList: String? = resolveTaskListId(event)
                        val task = event.toGoogleTask(googleKey)
                        AppLogger.instance.logMessage(logTag, "tasklist $taskList")
                        AppLogger.instance.logMessage(logTag, "task $task")

                        // When no list resolves, no delete is queued, but the key is still removed
                        // and the event saved below.
                        if (taskList != null)
                            service.tasks().delete(taskList, task.id).queue(batch, callback)
                        event.getThirdPartyIds().remove(googleKey)
                        val result = eventManager.updateEventInDb(event)
                        AppLogger.instance.logMessage(logTag, "deleted result: $result; event: $event")
                    }
                }
                // TaskDeleteCallback runs during this call; the local changes above are already
                // saved by then, whatever each delete returns.
                batch.execute()
            }

            0
        }
            .subscribeOn(Schedulers.io())
            .subscribe({

                AppLogger.instance.logMessage(logTag, "sync enqueued")
            }, {
                AppLogger.instance.recordException(it, logTag)
            })
    }

    /**
     * Delete responses carry no body, hence the Void type; only successes are logged.
     */
    private class TaskDeleteCallback constructor(private val manager: GoogleTasksManager): JsonBatchCallback<Void>() {
        override fun onSuccess(t: Void?, responseHeaders: HttpHeaders) {
            AppLogger.instance.logMessage(manager.logTag, "removed task: $t")
        }

        override fun onFailure(e: GoogleJsonError?, responseHeaders: HttpHeaders?) {
        }
    }

    /** Deletes the task from the Google list its label is linked to (EventViewModel's delete). */
    fun deleteGoogleTask(task: Event24Me) {
        // With no resolvable list nothing is deleted and the event is left as it is. The work runs
        // on the calling thread, so it must not be called where blocking network work is not
        // allowed.
        resolveTaskListId(task)?.let { deleteGoogleTask(it, task) }
    }

    /**
     * Deletes the task and each note that has a Google id, synchronously on the calling thread,
     * then saves the event reloaded by localId with the key removed and note ids cleared. The
     * passed event only has its note ids cleared; its key map is left as it was. An event with no
     * third-party ids is skipped.
     */
    private fun deleteGoogleTask(taskList: String, task: Event24Me) {
        AppLogger.instance.logMessage(
            logTag,
            "will delete google task from $taskList; with task model: $task"
        )

        val transport = NetHttpTransport()
        val jsonFactory = GsonFactory.getDefaultInstance()
        val service = Tasks.Builder(
            transport,
            jsonFactory,
            credential
        )
            .setApplicationName(userDataManager.application.getString(R.string.application_name))
                .setRootUrl(userDataManager.spInteractor.googleTasksRootUrl)
            .build()
        if (task.getThirdPartyIds().isNotEmpty()) {
            AppLogger.instance.logMessage(logTag, "delete tasklist $taskList")
            AppLogger.instance.logMessage(logTag, "delete task $task")

            service.tasks().delete(taskList, task.getGoogleTaskId(googleTasksKey())).execute()
            val mainEvent = eventManager.getEventByLocalId(task.localId)
            mainEvent.getThirdPartyIds().remove(googleTasksKey())
            mainEvent.notes?.forEach {
                AppLogger.instance.logMessage(logTag, "subtasks $it")
                if (it.googleTaskId != null) {
                    // Each subtask delete is its own request; an exception here propagates before
                    // the event is saved, so the stored key stays in place.
                    service.tasks().delete(taskList, it.googleTaskId).execute()
                    it.googleTaskId = null
                }
            }
            task.notes?.forEach { it.googleTaskId = null }
            val result = eventManager.updateEventInDb(mainEvent)
            AppLogger.instance.logMessage(logTag, "deleted result: $result; event: $mainEvent")
        }
    }

    /**
     * OAuth2 credential limited to the Tasks scope; token fetches that hit I/O errors are retried
     * with exponential back-off.
     */
    private fun createCredential(): GoogleAccountCredential {
        return GoogleAccountCredential.usingOAuth2(
            userDataManager.application,
            listOf(TasksScopes.TASKS)
        )
            .setBackOff(ExponentialBackOff())
    }

    /**
     * Key under which an event's Google task id is stored. It includes the account, so account
     * "acc" gives "GoogleTasks*acc" and ids stored for another account are not matched.
     */
    private fun googleTasksKey(): String {
        return "GoogleTasks*" + eventManager.prefs.googleAccountForTask
    }

    /**
     * Returns the first master label, in master-list order, whose label id matches one of the event's
     * labels and has a task-list id. Otherwise it falls back to the label titled with the
     * default-list string, whose list id is not checked and which may be null.
     */
    private fun findLabelForEvent(ge: Event24Me): Label? {
        val masterLabel = userDataManager.getMasterlabelSync()!!
        masterLabel.labels?.let { allLabels ->
            if (allLabels.isNotEmpty()) {
                allLabels.forEach { label ->
                    if (ge.getLabels() != null && ge.getLabels()!!.isNotEmpty()) {
                        ge.getLabels()!!.forEach {
                            if (it.labelText == label.getLabelId() && CommonUtils.isNonEmptyString(label.googleTasklistId)) {
                                return label
                            }
                        }
                    }
                }
            }
        }
        return masterLabel.labels?.find { 
            it.text == eventManager.application.getString(R.string.empty_google_tasks_list)
        }
    }

    /**
     * Builds a Tasks client the way every request in this class does: the shared credential, the
     * app name and the root URL from preferences.
     */
    private fun createTasksService(): Tasks {
        val transport = NetHttpTransport()
        val jsonFactory = GsonFactory.getDefaultInstance()
        return Tasks.Builder(
            transport,
            jsonFactory,
            credential
        )
            .setApplicationName(userDataManager.application.getString(R.string.application_name))
                .setRootUrl(userDataManager.spInteractor.googleTasksRootUrl)
            .build()
    }

    /**
     * The "GTask*" form that addTask stores and that startSync matches local events by.
     */
    private fun prefixTaskId(id: String): String {
        return "GTask*" + id
    }

    /**
     * Returns the Google list id an event belongs in, or null. A label found by findLabelForEvent
     * with a list id wins; otherwise the event's first label, or the default-list label when the
     * event's label list is empty, is matched in the master list and that label's list id is used.
     */
    private fun resolveTaskListId(ge: Event24Me): String? {
        val label = findLabelForEvent(ge)
        var taskList = label?.googleTasklistId
        AppLogger.instance.logMessage(logTag, "tasklist $taskList")

        if (taskList == null) {
            val allLabels = userDataManager.getMasterlabelSync()!!.labels
            // first() throws on an empty list, which sends that case to the default-list label; a
            // null label list gives null without an exception.
            val currentLabel: SimpleLabel? = try {
                ge.getLabels()?.first()
            } catch (e: Exception) {
                AppLogger.instance.logMessage(logTag, "labels in exception $allLabels")
                allLabels?.find {
                    it.text == eventManager.application.getString(R.string.empty_google_tasks_list)
                }?.getLabelId()?.let {SimpleLabel(it)}
            }

            AppLogger.instance.logMessage(logTag, "searching for: $currentLabel")
            AppLogger.instance.logMessage(logTag, "all labels: $allLabels")

            // With no match a new Label titled with the default-list string is used, so its list
            // id is whatever the Label constructor sets.
            val matchedLabel = allLabels?.find { it.getLabelId() == currentLabel?.labelText }
                ?: Label(eventManager.application.getString(R.string.empty_google_tasks_list))

            val matchedTaskList = matchedLabel.googleTasklistId
            if (currentLabel != null && matchedTaskList != null) {
                // no task list object is known at this point, so the label is attached without one
                createTaskList(null, currentLabel)
            }
            taskList = matchedTaskList
        }

        return taskList
    }

    /**
     * Prepares a task converted from Google for saving and returns true when it must go to the
     * server. A task with no stored match is new and marked NEED_TO_SYNC; otherwise it takes the
     * stored ids, revision and type, keeps the stored dates when the day is the same, adds the
     * stored third-party ids, and is compared with isDifferentFrom. Any exception is recorded and
     * gives false.
     */
    private fun mergeWithLocal(
        convertedToVeltazaTask: Event24Me,
        local: Event24Me?,
    ): Boolean {
        convertedToVeltazaTask.apply {
            userID = userDataManager.spInteractor.userId
            ownerID = userDataManager.spInteractor.userId
        }

        return try {
            // This return leaves mergeWithLocal itself with true, not just the try expression.
            if (local === null) {
                convertedToVeltazaTask.apply {
                    syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal
                }
                return true
            }

            convertedToVeltazaTask.apply {
                localId = local.localId
                serverId = local.serverId
                rev = local.rev
                taskType = local.taskType
                // Start dates are compared by day only: when the day matches, the stored start,
                // end and all-day flag replace the converted ones, so a time of day kept locally
                // survives; a different day keeps the Google value.
                if (CommonUtils.isNonEmptyString(
                        convertedToVeltazaTask.effectiveStartDate
                    ) && CommonUtils.isNonEmptyString(local.effectiveStartDate) && DateUtils.isSameDayMillis(
                        convertedToVeltazaTask.effectiveStartDate?.toLong(), local.effectiveStartDate?.toLong() )
                ) {
                    setStartDate(local.effectiveStartDate)
                    endDate = local.endDate
                    setAllDay(local.allDay)
                }
                // putAll adds the stored ids, overwriting converted ones under the same key.
                getThirdPartyIds().putAll(local.getThirdPartyIds())
            }

            var hasChanged = isDifferentFrom(
                convertedToVeltazaTask,
                local
            )

            val localStatus = local.status
            val googleStatus = convertedToVeltazaTask.status

            Log.d(logTag, "mergeWithLocalIfNeeded: ${local.name} local status $localStatus converted $googleStatus")

            // keep the local status when the converted task still reports status "1"
            if (googleStatus == "1" && (localStatus == "1" || localStatus == "2")) {
                convertedToVeltazaTask.status = localStatus
            } else {
                // Example: Google "1" with local "2" keeps "2" above and adds no change; Google
                // "3" with local "1" lands here, takes "3" and marks a change.
                convertedToVeltazaTask.status = googleStatus
                hasChanged = hasChanged || (localStatus != googleStatus)
            }

            // An unchanged task keeps the stored sync state, so a merge alone does not queue it
            // for upload.
            if (hasChanged) {
                convertedToVeltazaTask.apply {
                    syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal
                }
            } else {
                convertedToVeltazaTask.syncState = local.syncState
            }

            hasChanged
        } catch (e: Exception) {
            AppLogger.instance.recordException(e, logTag)
            false
        }
    }

    /**
     * Moves by delete and re-insert: removes the task from oldTaskList, then inserts it into
     * moveToTaskList without subtasks and waits for the result. A null list skips its half; a null
     * target returns null.
     */
    private fun moveGoogleTask(oldTaskList: String?, moveToTaskList: String?, task: Event24Me): Task? {
        oldTaskList?.let {
            deleteGoogleTask(it, task)
        }
        return moveToTaskList?.let { addTask(it, task, false).blockingGet() }
    }

    /**
     * Only notes after the first are treated as subtasks. If any of them has a Google id, a patch
     * batch built by buildTasksWithIds is sent; if any lacks one, an insert batch is sent under
     * the event's Google id as parent. Both batches can start for one event, and neither is
     * awaited.
     */
    private fun syncSubtasks(veltazaEvent: Event24Me, taskList: String) {
        veltazaEvent.notes?.let {
            if (it.size > 1) {
                if (it.drop(1).any { note -> CommonUtils.isNonEmptyString(note.googleTaskId) }) {
                    patchSubtasks(veltazaEvent.buildTasksWithIds(googleTasksKey()), taskList)
                }
            }
        }
        veltazaEvent.notes?.let {
            if (it.size > 1) {
                if (it.drop(1).any { note -> CommonUtils.isBlankOrNullString(note.googleTaskId) }) {
                    // The parent id must already be stored under the key; addTask stores it before
                    // calling here.
                    addSubtasks(veltazaEvent.getGoogleTaskId(googleTasksKey())!!, veltazaEvent.buildTasksFromNotes(googleTasksKey()), taskList)
                }
            }
        }
    }

    /**
     * Gives status "4" to every event with attachments whose taskType is "14", then asks
     * SynchronizationManager for a sync. Returns 0 for fromCallable.
     */
    private fun clearPendingDeletions(): Int {
        eventManager.eventsWithAttachments.forEach {
           if (it.taskType == "14") {
               eventManager.setEventStatus(it, "4")
           }
        }
        SynchronizationManager.requestSync(eventManager.application)

        return 0
    }

    /**
     * Runs clearPendingDeletions on an io thread; errors are only recorded.
     */
    @SuppressLint("CheckResult")
    fun scheduleDeletions() {
        Single.fromCallable { clearPendingDeletions() }
            .subscribeOn(Schedulers.io())
            .subscribe({

                AppLogger.instance.logMessage(logTag, "deletion scheduled $it")
            }, {
                AppLogger.instance.recordException(it, logTag)
            })
    }

    /**
     * Lets outside code, and the error path of startSync, reset the flag.
     */
    fun setSyncing(f: Boolean) { syncing = f }

    @SuppressLint("CheckResult")
    fun clearSyncState() {
    }

    /**
     * Pushes one local event to Google and waits on each request, so it must run off the main
     * thread. Does nothing without a Google task account. Status "4" deletes, an event with any
     * third-party id is patched or moved, and one with none is added.
     */
    fun syncEvent(ge: Event24Me) {
        if (eventManager.prefs.hasGoogleTaskAccount) {
            val taskList = resolveTaskListId(ge)
            if (taskList != null) {
                AppLogger.instance.logMessage(logTag, "updating google task if needed $ge")
                if (ge.status == "4") {
                    deleteGoogleTask(taskList, ge)
                } else if (ge.getThirdPartyIds().isNotEmpty()) {
                    // Any third-party id, not only the Google key, selects this update branch.
                    try {
                        val updateResult = updateTask(taskList, ge).blockingGet()
                        AppLogger.instance.logMessage(
                            logTag,
                            "updated google tasks: $updateResult"
                        )
                    } catch (e: Exception) {
                        // blockingGet rethrows a checked exception wrapped in a RuntimeException.
                        // GoogleJsonResponseException is an IOException, so its details are
                        // reached through the cause. Every failure is also recorded here.
                        AppLogger.instance.recordException(e, logTag)
                        e.cause?.let {
                            if (it is GoogleJsonResponseException) {
                                AppLogger.instance.logMessage(logTag, "${it.details}")
                                AppLogger.instance.logMessage(logTag, "code: ${it.statusCode}")
                                AppLogger.instance.logMessage(logTag, "event: $ge")
                            }
                        }
                    }
                } else {
                    val addResult = addTask(taskList, ge).blockingGet()
                    AppLogger.instance.logMessage(logTag, "added google task: $addResult")
                }
            } else {
                // No list resolves now, so if a snapshot exists the task is deleted from the list
                // that the snapshot's labels resolve to.
                val oldItem = syncedEvents.find { it.localId == ge.localId }
                if (oldItem != null) {
                    AppLogger.instance.logMessage(logTag, "need to remove $oldItem")
                    resolveTaskListId(oldItem)?.let {
                        deleteGoogleTask(it, oldItem)
                    }
                }
            }
        }
    }

    /**
     * Patches the task in taskList, or moves it when isTaskMoved sees a label change and the
     * snapshot had labels. The Google model is built on the calling thread; the network work runs
     * on io when subscribed, and the map step then syncs subtasks against taskList, also after a
     * move.
     */
    @SuppressLint("CheckResult")
    fun updateTask(taskList: String,
                   veltazaEvent: Event24Me
    ): Single<Task> {
        val task = veltazaEvent.toGoogleTask(googleTasksKey())
        AppLogger.instance.logMessage(
            logTag,
            "will update tasklist $taskList; with task model: $task"
        )
        return Single.fromCallable {
            val transport = NetHttpTransport()
            val jsonFactory = GsonFactory.getDefaultInstance()
            if (isTaskMoved(veltazaEvent)) {
                val oldItem = syncedEvents.find { it.localId == veltazaEvent.localId }
                if (oldItem != null) {
                    val oldTaskList: String? = resolveTaskListId(oldItem)
                    val moveToTaskList: String? = resolveTaskListId(veltazaEvent)
                    AppLogger.instance.logMessage(
                        logTag,
                        "oldtasklist $oldTaskList; newtasklist $moveToTaskList; olditem $oldItem"
                    )
                    if (oldItem.getLabels()?.isNotEmpty() == true) {
                        // moveGoogleTask returns null only when the new list does not resolve, and
                        // that null fails here.
                        return@fromCallable moveGoogleTask(oldTaskList, moveToTaskList, veltazaEvent)!!
                    }
                }
            }
            val service = Tasks.Builder(
                transport,
                jsonFactory,
                credential
            )
                .setApplicationName(userDataManager.application.getString(R.string.application_name))
                .setRootUrl(userDataManager.spInteractor.googleTasksRootUrl)
                .build()
            // Patched by the task's own id; the list id loses any "GTask*" text first, as in
            // addTask.
            service.tasks().patch(taskList.replace("GTask*", ""), task.id, task).execute()
        }
            .subscribeOn(Schedulers.io())
            .map {
                syncSubtasks(veltazaEvent, taskList)
                return@map it
            }
    }

    /**
     * Renames the Google list linked to the label to the label's text. Cold and scheduled on io;
     * the caller must subscribe.
     */
    fun updateTaskList(label: Label): Single<TaskList> {
        AppLogger.instance.logMessage(
            logTag,
            "will update tasklist ${label.googleTasklistId}; with label model: $label"
        )
        return Single.fromCallable {
            val transport = NetHttpTransport()
            val jsonFactory = GsonFactory.getDefaultInstance()
            val service = Tasks.Builder(
                transport,
                jsonFactory,
                credential
            )
                .setApplicationName(userDataManager.application.getString(R.string.application_name))
                .setRootUrl(userDataManager.spInteractor.googleTasksRootUrl)
                .build()
            service.tasklists().patch(label.googleTasklistId, TaskList().apply { title = label.text } ).execute()
        }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Stores createdTaskList's id on the label through userDataManager, or null when no list is
     * given; errors are only recorded.
     */
    @SuppressLint("CheckResult")
    private fun createTaskList(createdTaskList: TaskList?, label: SimpleLabel) {
        val attachRequest = userDataManager.attachGoogleIdToLabel(createdTaskList?.id, label)
        attachRequest.subscribe({ }, {
                AppLogger.instance.recordException(it, logTag)
            })
    }

    /**
     * No scheduler is set, and addTask is awaited inside. The subscriber's thread must allow
     * blocking network work.
     */
    fun sendEvent(ge: Event24Me): Single<Event24Me> {
        return Single.fromCallable {
            AppLogger.instance.logMessage(logTag, "sending $ge")
            AppLogger.instance.logMessage(logTag, "sync enabled? ${eventManager.prefs.hasGoogleTaskAccount}")
            if (eventManager.prefs.hasGoogleTaskAccount && shouldSyncEvent(ge)) {
                val taskList = resolveTaskListId(ge)
                if (taskList != null) {
                    val result = this.addTask(taskList, ge).blockingGet()
                    AppLogger.instance.logMessage(logTag, "result: $result")
                }
            }
            // The same object is returned; when a list resolved, addTask has already stored the
            // Google id on it.
            return@fromCallable ge
        }
    }

    /**
     * Pulls all Google lists and tasks into local events. When it runs, the Single yields
     * syncedEvents itself, not a copy, so later addTask calls can change the list after delivery.
     */
    @SuppressLint("CheckResult")
    fun startSync(): Single<CopyOnWriteArrayList<Event24Me>> {
        val transport = NetHttpTransport()
        val jsonFactory = GsonFactory.getDefaultInstance()

        val accName = userDataManager.spInteractor.googleAccountForTask
        val accType = userDataManager.spInteractor.googleTypeAccountForTask
        AppLogger.instance.logMessage(logTag, "accname $accName; acctype: $accType")
        // Empty results mean skipped: a sync is already running, the tier state is -1, or account
        // details are missing.
        if (syncing) {
            return Single.just(CopyOnWriteArrayList())
        }
        if (iapBillingManager.tierState.value == -1) {
            syncing = false
            return Single.just(CopyOnWriteArrayList())
        }
        if (accName == null || accType == null) {
            syncing = false
            return Single.just(CopyOnWriteArrayList())
        }

        progress.postValue(1)
        // Set on the calling thread before the Single starts, so every request of this pull uses
        // this account.
        credential?.selectedAccountName = accName
        credential?.selectedAccount = Account(accName!!, accType!!)
        return Single.fromCallable {
            // Check-and-set under the lock: also returns the old value after setting true, so only
            // a caller that found it false enters. Example: two pulls subscribed together; the
            // second sees true, skips the body and returns the current syncedEvents.
            if (synchronized(this) { !syncing.also { syncing = true } }) {
                syncedEvents.clear()

                // With no stored account the pull only resets progress and the flag.
                if (userDataManager.spInteractor.googleAccountForTask != null) {
                    var buildLists = TaskLists()
                    val response = Tasks.Builder(
                        transport,
                        jsonFactory,
                        credential
                    )
                        .setApplicationName(eventManager.application.getString(R.string.application_name))
                .setRootUrl(userDataManager.spInteractor.googleTasksRootUrl)
                        .build().tasklists().list().executeUnparsed()
                    // Parse failures are swallowed and leave an empty TaskLists, whose items are
                    // null, so the pull ends below; the response is disconnected either way.
                    try {
                        buildLists = response.parseAs(TaskLists::class.java)
                    } catch (ignored: Exception) {
                    } finally {
                        response.disconnect()
                    }


                    val googleLists = buildLists.items

                    // Null items end the pull with syncedEvents empty, as cleared above.
                    if (googleLists == null) {
                        progress.postValue(0)
                        syncing = false
                        return@fromCallable syncedEvents
                    }

                    // Stored labels are reconciled with Google's list titles and removals before
                    // the lists are turned into labels below.
                    syncLabelTitles(googleLists)

                    this.taskLists.clear()
                    this.taskLists.addAll(googleLists)

                    // Linked events are read once, before any list is processed, and every list is
                    // matched against this same set.
                    val gTasksEvents = eventManager.eventsWithAttachments.filter { it.getThirdPartyIds().containsKey(googleTasksKey()) }

                    var needToSync = false

                    // Integer division: 3 lists give a share of 33. The tracker adds one share
                    // after each list, so the posted values are 33, 66 and 99.
                    val progressShare = 100 / googleLists.size
                    var progressTracker = 0

                    // For each list: save it as a label, read all its tasks page by page, mark
                    // linked local events whose task is gone, and convert each top-level task with
                    // its subtasks into a merged event.
                    googleLists.forEach {
                        Log.d(logTag, "initSync: tasklist $it")
                        val simpleLabel = Label(it, eventManager.prefs.googleAccountForTask)

                        // Blocks until the label is saved. Events are then matched to this list
                        // through the saved label's id.
                        val savedMasterLabel: MasterLabel? = userDataManager.addLabelToMasterLabel(simpleLabel).blockingFirst()
                        val labelOfList = savedMasterLabel?.labels?.find { label ->
                            label.googleTasklistId == it.id
                        }
                        // A null id, when the saved label cannot be found, skips conversion of
                        // this list's tasks.
                        val labelText = labelOfList?.getLabelId()
                        val googleTasks = ArrayList<Task>()
                        var nextPageToken: String? = null
                        // Pages are fetched until nextPageToken is null; hidden and completed
                        // tasks are included, so their local events are not taken as missing
                        // below.
                        do {
                            val tasks = Tasks.Builder(
                                transport,
                                jsonFactory,
                                credential
                            )
                                .setApplicationName(userDataManager.application.getString(R.string.application_name))
                .setRootUrl(userDataManager.spInteractor.googleTasksRootUrl)
                                .build().tasks().list(it.id).setShowHidden(true)
                                .setShowCompleted(true).setPageToken(nextPageToken).execute()
                            googleTasks.addAll(tasks.items ?: emptyList())
                            nextPageToken = tasks.nextPageToken
                        } while (nextPageToken != null)

                        // An empty list on Google marks every linked local task of that list.
                        if (googleTasks.isEmpty()) {
                            AppLogger.instance.logMessage(logTag, "no google tasks found ")
                        }
                        run {
                            gTasksEvents.forEach {
                                var hasLabel = false
                                it.getLabels()?.forEach { label ->
                                    if (label.labelText == labelText) {
                                        hasLabel = true
                                    }
                                }

                                // Only events carrying this list's label are checked, so a task
                                // kept in another list is not marked here.
                                if (hasLabel) {
                                    val googleTask = googleTasks.find { gtask: Task ->
                                        gtask.id == it.getGoogleTaskId(googleTasksKey())
                                    }

                                    // a linked task missing on Google is marked with status "4"
                                    if (googleTask == null) {
                                        // Status "4" is also the status syncEvent turns into a
                                        // delete.
                                        eventManager.setEventStatus(it, "4")
                                        needToSync = true
                                        AppLogger.instance.logMessage(logTag, "marked $it")
                                    }
                                }
                            }

                            // Tasks with a parent are not converted on their own; they reach their
                            // parent's event through connectedSubtasks.
                            googleTasks.forEach {
                                AppLogger.instance.logMessage(logTag, "task $it")
                                val hasParent = CommonUtils.isNonEmptyString(it.parent)

                                if (!hasParent && labelText != null) {
                                    val connectedSubtasks = ArrayList(googleTasks.filter { subtask ->
                                        subtask.parent == it.id
                                    })

                                    val veltazaEvent = Event24Me(it, labelText, connectedSubtasks,
                                        userDataManager.application, savedMasterLabel, googleTasksKey()
                                    )

                                    // Matched by the prefixed id value under any key, so it relies
                                    // on the "GTask*" form written by addTask.
                                    val oldEvent = gTasksEvents.find { event ->
                                        event.getThirdPartyIds().containsValue(
                                            prefixTaskId(
                                                it.id
                                            )
                                        )
                                    }

                                    AppLogger.instance.logMessage(logTag, "local task: $oldEvent")
                                    AppLogger.instance.logMessage(logTag, "converted: $veltazaEvent")

                                    val eventShouldBeCopied = mergeWithLocal(
                                        veltazaEvent,
                                        oldEvent
                                    )
                                    AppLogger.instance.logMessage(logTag, "need to sync with server $eventShouldBeCopied")
                                    AppLogger.instance.logMessage(logTag, "merged: $veltazaEvent")

                                    // Once true it stays true for the rest of the pull.
                                    if (!needToSync) needToSync = eventShouldBeCopied
                                    this.syncedEvents.add(veltazaEvent)
                                }
                            }
                        }
                        progressTracker += progressShare
                        progress.postValue(progressTracker)
                    }

                    AppLogger.instance.logMessage(logTag, "will trigger server sync $needToSync")
                    eventManager.getLocalIds(syncedEvents)

                    // One server sync is requested per pull, after all lists, and only when a task
                    // was marked or a merge reported a change.
                    if (needToSync) {
                        SynchronizationManager.requestSync(eventManager.application)
                    }
                }

                // Ends a completed pull; a pull that throws skips these and relies on doOnError.
                progress.postValue(0)
                syncing = false
            }

            syncedEvents
        }
            .subscribeOn(Schedulers.io())
            .doOnError {
                // An exception mid-pull skips the resets in the body, so they are repeated here;
                // the error still reaches the subscriber.
                AppLogger.instance.recordException(it, logTag)
                progress.postValue(0)
                setSyncing(false)
            }
    }

    /**
     * For each stored label: if it is linked to a list id of the current account, is not the
     * default-list label, and that list is gone from Google, it is removed; if its list exists
     * under another title, the label takes that title and the whole master label is saved.
     * Example: a list renamed from "Work" to "Jobs" on Google gives its label the text "Jobs".
     */
    private fun syncLabelTitles(googleLists: MutableList<TaskList>) {
        val masterLabel = userDataManager.getMasterlabelSync()!!
        masterLabel.labels?.forEach { availableLabel ->
            val list = googleLists.find { it.id == availableLabel.googleTasklistId }
            if (availableLabel.text != userDataManager.application.getString(R.string.empty_google_tasks_list)
                && CommonUtils.isNonEmptyString(availableLabel.googleTasklistId) && availableLabel.googleAcc == eventManager.prefs.googleAccountForTask
                && list == null) {
                userDataManager.removeLabel(availableLabel, true)
                AppLogger.instance.logMessage(logTag, "removed label: $availableLabel")
            } else if (list != null && list.title != availableLabel.text) {
                availableLabel.text = list.title
                userDataManager.upsertMasterLabel(masterLabel)
            }
        }
    }
}
