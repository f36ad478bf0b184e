/*
 * Keeps the app's task events in two-way sync with Google Tasks for the account name and type
 * stored in preferences, using the Google Tasks REST client authorised by a
 * GoogleAccountCredential. initSync pulls every task list, reconciles list labels, converts
 * top-level tasks into VeltazaEvent objects merged with their stored copies, saves them and keeps
 * them in tasksBucket. Later update calls read tasksBucket as the last-known state of each event.
 * Outgoing changes resolve a task list from the event's labels, then insert, patch, or delete and
 * re-insert the Google task, with notes after the first sent as subtasks in batch requests.
 * Several paths block on blockingFirst or execute requests directly on the calling thread.
 */
package a24me.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.model.veltazaModels.SimpleLabel
import a24me.veltaza.utils.Const
import a24me.veltaza.utils.DateTimeUtils.isSameDay
import a24me.veltaza.utils.LoggingUtils.logDebug
import a24me.veltaza.utils.LoggingUtils.logError
import a24me.veltaza.utils.isNullOrEmptyOrStringNull
import a24me.veltaza.utils.notNullNotEmptyNotStringNull

import android.accounts.Account

import androidx.lifecycle.MutableLiveData

import com.google.api.client.googleapis.batch.json.JsonBatchCallback
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.json.GoogleJsonError
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.HttpHeaders
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.JsonFactory
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.client.util.ExponentialBackOff
import com.google.api.services.tasks.Tasks
import com.google.api.services.tasks.TasksScopes
import com.google.api.services.tasks.model.Task
import com.google.api.services.tasks.model.TaskList

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Needs UserDataManager for preferences, labels and the application context, and EventManager for
 * stored events; both are used on the calling thread and on the io scheduler.
 */
class GoogleTasksManager(val userDataManager: UserDataManager, val eventManager: EventManager) {

    val TAG = javaClass.simpleName
    /**
     * Holds the events converted by the last initSync plus any task inserted by addTask.
     * checkTaskMoved and updateGoogleTaskIfNeeded look up an event's previous labels here by
     * localId. Copy-on-write iteration does not throw when another thread changes the list.
     */
    private val tasksBucket = CopyOnWriteArrayList<VeltazaEvent>()
    /**
     * Marks a running initSync; it is set under the object lock and cleared on success, on a
     * missing account, and in doOnError.
     */
    @Volatile
    var inProcessing = false
    /**
     * Replaced with the task lists fetched by each initSync.
     */
    private val taskListCache = arrayListOf<TaskList>()
    /**
     * 0 means idle and 1 means a sync has started; after that, each processed list adds 100 /
     * listCount, so 4 lists post 25, 50, 75 and 100, then 0.
     */
    val progressLD = MutableLiveData<Int>(0)
    /**
     * Built once at construction; its account is set in init and set again on each initSync.
     */
    var mCredential: GoogleAccountCredential? = getGoogleAccountCredential()

    init {
        // The stored account name can be null here, in which case no account is selected until
        // initSync finds one.
        mCredential?.selectedAccountName = userDataManager.spInteractor.accountForGoogleTasks
    }

    /**
     * OAuth2 credential limited to the Tasks scope; ExponentialBackOff makes the credential retry
     * failing token requests with growing delays.
     */
    private fun getGoogleAccountCredential(): GoogleAccountCredential {
        return GoogleAccountCredential.usingOAuth2(
                userDataManager.application, listOf(TasksScopes.TASKS)
        )
                .setBackOff(ExponentialBackOff())
    }

    /**
     * Returns a cold Observable: the fetch, merge and save happen only when it is subscribed, on
     * the io scheduler, and it emits the filled tasksBucket. Credential setup and the progress
     * value 1 happen right away, at call time.
     */
    fun initSync(): Observable<CopyOnWriteArrayList<VeltazaEvent>> {
        val transport = NetHttpTransport()
        val jsonFactory: JsonFactory = JacksonFactory.getDefaultInstance()
        val googleTasksAcc = userDataManager.spInteractor.accountForGoogleTasks
        val googleTasksAccType = userDataManager.spInteractor.accountTypeForGoogleTasks
        logDebug(TAG, "accname " + googleTasksAcc + "; acctype: " + googleTasksAccType)


        // Without both an account name and type no Account can be built, so an empty list is
        // emitted and progress is left untouched.
        if (googleTasksAcc == null || googleTasksAccType == null) {
            return Observable.just(CopyOnWriteArrayList())
        }

        progressLD.postValue(1)
        mCredential?.selectedAccountName = googleTasksAcc
        // Setting selectedAccount with its type as well as the name lets the credential resolve
        // the account on the device.
        mCredential?.selectedAccount = Account(googleTasksAcc, googleTasksAccType)

        return Observable.fromCallable {
            // Test-and-set: the block returns the old flag and sets it to true under the lock. A
            // second subscriber that arrives during a run gets the current bucket without a new
            // fetch, and leaves the flag to the running call.
            if (synchronized(this) { inProcessing.also { inProcessing = true } })
                return@fromCallable tasksBucket
            tasksBucket.clear()
            // Checked again because the callable may run later than initSync was called; this
            // early exit must clear the flag and progress itself.
            if (userDataManager.spInteractor.accountForGoogleTasks == null) {
                progressLD.postValue(0)
                inProcessing = false
                return@fromCallable tasksBucket
            }
            val taskLists = Tasks.Builder(transport, jsonFactory, mCredential)
                    .setApplicationName(eventManager.application.getString(R.string.app_name))
                    .build().tasklists().list().execute()

            val items = taskLists.items
            // Labels are renamed or removed before the lists are cached and used below, so the
            // label lookups in the loop see titles that match Google.
            updateLabelsIfNeeded(items)
            taskListCache.clear()
            taskListCache.addAll(items)

            // Only stored tasks that carry an id key for the current account take part, so tasks
            // linked to another Google account are never marked or merged.
            val allConvertedGoogleTasksFromDB = eventManager.allConvertedGoogleTasks.filter { it.thirdPartyIds.containsKey(provideGoogleTasksKey()) }
            allConvertedGoogleTasksFromDB.forEach { logDebug(TAG, "existing converted: $it") }
            // Integer division: 3 lists give 33 each, so progress peaks at 99 before resetting to
            // 0.
            val baseProgress = 100 / items.size
            var progress = 0
            var needSend = false
            items?.forEach { taskList ->
                val masterLabel = userDataManager.addLabelToMasterLabel(Label(taskList, eventManager.spInteractor.accountForGoogleTasks)).blockingFirst()
                val id = masterLabel?.labels?.firstOrNull { it.googleTasklistId == taskList.id }?.id
                logDebug(TAG, "current tasklist $taskList")
                logDebug(TAG, "current labelId: $id")
                logDebug(TAG, "masterlabel: $masterLabel")
                // Hidden and completed tasks are requested too, so a finished task still counts as
                // present in the check below.
                val tasks = Tasks.Builder(transport, jsonFactory, mCredential)
                        .setApplicationName(userDataManager.application.getString(R.string.app_name))
                        .build().tasks().list(taskList.id).setShowHidden(true).setShowCompleted(true).execute()

                val taskItems = tasks.items ?: emptyList<Task>()
                if (taskItems.isEmpty())
                    logDebug(TAG, "no google tasks found ")
                run {
                    // A stored task with this list's label whose Google id is missing from the
                    // fetched items is marked with status "3" and forces a server sync. Tasks
                    // already at "3" are skipped, so each one is marked only once.
                    allConvertedGoogleTasksFromDB.forEach GoogleTaskCheck@{ local ->
                        if (local.status == "3") return@GoogleTaskCheck
                        val labels = local.labels
                        if (labels == null || labels.isEmpty())
                            return@GoogleTaskCheck
                        // Events refer to a label by putting the label's id in labelText.
                        val any = labels.any { label -> label.labelText == id }
                        if (any) {
                            val googleTask = taskItems.firstOrNull { it.id == local.getGoogleTaskId(provideGoogleTasksKey()) }
                            logDebug(TAG, "task from google server $googleTask")
                            if (googleTask == null) {
                                eventManager.markEventWithStatus(local, "3")
                                needSend = true
                                logDebug(TAG, "marked $local")
                            }

                        }
                    }
                    taskItems?.forEach { taskItem ->
                        logDebug(TAG, "task $taskItem")
                        // Only top-level tasks become events. Tasks with a parent are passed to
                        // VeltazaEvent as subTasks of their parent. Nothing is converted when no
                        // local label id matched this list.
                        if (!notNullNotEmptyNotStringNull(taskItem.parent) && id != null) {
                            // Children are found by their parent field, so a subtask whose parent
                            // is not in this page of items is dropped.
                            val subTasks = taskItems.filter { it.parent == taskItem.id }
                            val converted = VeltazaEvent(taskItem, id, subTasks, userDataManager.application, masterLabel, provideGoogleTasksKey())
                            // The stored value has the form GOOGLE_TASK_LABEL + Google id, as
                            // built by provideGoogleTaskIdValue.
                            val localTask = allConvertedGoogleTasksFromDB.firstOrNull { it.thirdPartyIds.containsValue(provideGoogleTaskIdValue(taskItem.id)) }
                            logDebug(TAG, "local task: $localTask")
                            logDebug(TAG, "converted: $converted")
                            val mergeResult = mergeWithLocalIfNeeded(converted, localTask)
                            logDebug(TAG, "need to sync with server $mergeResult")
                            logDebug(TAG, "merged: $converted")
                            // needSend only ever changes from false to true, so one changed task
                            // among many is enough to trigger the sync.
                            if (!needSend)
                                needSend = mergeResult
                            // Every converted top-level task is kept, changed or not; the merge
                            // has already copied localId, so the save below updates the existing
                            // rows.
                            tasksBucket.add(converted)
                        }
                    }
                }
                progress += baseProgress
                progressLD.postValue(progress)
            }
            logDebug(TAG, "will trigger server sync $needSend")
            // All lists are saved in one call after the loop rather than per list.
            eventManager.addAll(tasksBucket)
            if (needSend)
                // One server sync per run, however many tasks changed.
                SynchronizationManager.sendToServerIfNeeded(eventManager.application)
            progressLD.postValue(0)
            inProcessing = false
            return@fromCallable tasksBucket
        }
                .subscribeOn(Schedulers.io())
                .doOnError { e ->
                    logError(e, TAG)
                    // Without this reset a failed request would leave inProcessing true, and every
                    // later initSync would return the stale bucket.
                    inProcessing = false
                    progressLD.postValue(0)
                }
    }

    /**
     * For the current account, removes each label whose Google list no longer exists, except the
     * placeholder list label, and renames labels whose list title changed. The master label is
     * saved once per renamed label.
     */
    private fun updateLabelsIfNeeded(taskLists: List<TaskList>) {
        val masterlabelSync = userDataManager.masterlabelSync

        masterlabelSync?.labels?.forEach { label ->
            val found = taskLists.firstOrNull { it.id == label.googleTasklistId }

            if (label.text != userDataManager.application.getString(R.string.empty_google_tasks_list) && notNullNotEmptyNotStringNull(label.googleTasklistId) &&
                    label.googleAcc == eventManager.spInteractor.accountForGoogleTasks && found == null) {
                userDataManager.removeLabel(label, true)
                logDebug(TAG, "removed label: $label")
                // Skips the rename check for a label that was just removed.
                return@forEach
            }
            if (found != null && found.title != label.text) {
                label.text = found.title
                userDataManager.upsertMasterLabel(masterlabelSync)
            }
        }
    }

    /**
     * Copies the stored identity (localId, serverId, rev, taskType), ids and status into the
     * converted event so that saving it updates the stored row. Returns true when the event is new
     * or differs from the stored copy, and sets syncState to match.
     */
    private fun mergeWithLocalIfNeeded(convertedToVeltazaTask: VeltazaEvent, local: VeltazaEvent?): Boolean {
        convertedToVeltazaTask.userID = userDataManager.spInteractor.getUserId()
        convertedToVeltazaTask.ownerID = userDataManager.spInteractor.getUserId()
        try {
            if (local == null) {
                // A task seen for the first time must be sent to the server.
                convertedToVeltazaTask.syncState = Const.STATES.NEED_TO_SYNC.ordinal
                return true
            }
            convertedToVeltazaTask.localId = local.localId
            convertedToVeltazaTask.serverId = local.serverId
            convertedToVeltazaTask.rev = local.rev
            convertedToVeltazaTask.taskType = local.taskType
            // When both start dates fall on the same day, the stored start, end and allDay win
            // over Google's values, and only a change of day counts as a change.
            if (notNullNotEmptyNotStringNull(convertedToVeltazaTask.startDate)
                    && notNullNotEmptyNotStringNull(local.startDate)
                    && isSameDay(convertedToVeltazaTask.startDate?.toLong(), local.startDate?.toLong())) {
                convertedToVeltazaTask.startDate = local.startDate
                convertedToVeltazaTask.endDate = local.endDate
                convertedToVeltazaTask.allDay = local.allDay
            }
            // Stored entries are written over the converted ones when keys match, and ids for
            // other services are kept.
            convertedToVeltazaTask.thirdPartyIds.putAll(local.thirdPartyIds)
            // Runs before the status is copied, so it compares Google's text, dates, ids and notes
            // with the stored copy.
            var needUpdateServer = checkForNeedSendToServer(convertedToVeltazaTask, local)
            // Example: stored status "3" with Google status "0" keeps "0" and flags an update; in
            // every other case the stored status replaces Google's.
            if (local.status == "3" && convertedToVeltazaTask.status != "3")
                needUpdateServer = true
            else convertedToVeltazaTask.status = local.status
            if (needUpdateServer)
                convertedToVeltazaTask.syncState = Const.STATES.NEED_TO_SYNC.ordinal
            else convertedToVeltazaTask.syncState = local.syncState
            return needUpdateServer
        } catch (e: Exception) {
            logError(e, TAG)
        }
        return false
    }

    /**
     * Reports a change when text, the presence of a start date, the start day, the number of
     * third-party ids, or the notes differ.
     */
    private fun checkForNeedSendToServer(convertedToVeltazaTask: VeltazaEvent, local: VeltazaEvent): Boolean {
        val textCheck = convertedToVeltazaTask.text != local.text
        var somedayCheck = false
        // somedayCheck is set only when the dates differ and at least one is the string "null",
        // e.g. Google "null" against a stored timestamp.
        if ((convertedToVeltazaTask.startDate != "null" && local.startDate != "null")
                || convertedToVeltazaTask.startDate == local.startDate) {
            //do nothing
        } else {
            somedayCheck = true
        }
        var sameDay = true
        try {
            // toLong throws on "null" or empty strings; sameDay then stays true, and the case is
            // left to somedayCheck.
            sameDay = isSameDay(convertedToVeltazaTask.startDate?.toLong(), local.startDate?.toLong())
        }catch (ex: Exception){}
        // Only the counts are compared, not the keys or values.
        val thirdPartyIdsCheck = convertedToVeltazaTask.thirdPartyIds.size != local.thirdPartyIds.size
        val notes = checkNotes(convertedToVeltazaTask, local)
        logDebug(TAG, "textcheck $textCheck; somedayCheck: $somedayCheck; sameDay: $sameDay thirdPartyIdsCheck: $thirdPartyIdsCheck; notes: $notes")
        return textCheck || somedayCheck || !sameDay || thirdPartyIdsCheck || notes
    }

    /**
     * Notes are compared by position, so the same notes in a different order count as changed, as
     * do different note counts.
     */
    private fun checkNotes(convertedToVeltazaTask: VeltazaEvent, local: VeltazaEvent): Boolean {
        if (convertedToVeltazaTask.notes?.size != local.notes?.size) {
            logDebug(TAG, "converted notes: ${convertedToVeltazaTask.notes}")
            logDebug(TAG, "local notes: ${local.notes}")
            logDebug(TAG, "note sizes not equal")
            return true
        }
        convertedToVeltazaTask.notes!!.forEachIndexed { i, notesDTO ->
            val get = local.notes?.get(i)!!
            if (get.note != notesDTO.note
                    || get.status != notesDTO.status) {
                logDebug(TAG, "note content not equal")
                logDebug(TAG, "local note $get")
                logDebug(TAG, "google task note $notesDTO")
                return true
            }
        }
        return false
    }

    /**
     * Inserts the event into the list with the GOOGLE_TASK_LABEL prefix stripped, then stores the
     * new Google id, saves the event and replaces its bucket entry. The Observable is cold and
     * does nothing until subscribed.
     */
    private fun addTask(taskList: String, task: VeltazaEvent, processSubTasks : Boolean = true): Observable<Task> {
        logDebug(TAG, "will add google task to $taskList; with task model: $task")
        return Observable.fromCallable {
            val transport = NetHttpTransport()
            val jsonFactory: JsonFactory = JacksonFactory.getDefaultInstance()
            Tasks.Builder(transport, jsonFactory, mCredential)
                    .setApplicationName(userDataManager.application.getString(R.string.app_name))
                    .build().tasks().insert(taskList.replace(Const.GOOGLE_TASK_LABEL, ""), task.asGoogleTask(provideGoogleTasksKey())).execute()
        }.subscribeOn(Schedulers.io())
                .map {
                    logDebug(TAG, "added task to google $it")
                    // Uses the same prefixed value format that initSync matches stored tasks
                    // against.
                    task.thirdPartyIds[provideGoogleTasksKey()] = provideGoogleTaskIdValue(it.id)
                    eventManager.updateVeltazaEvent(task)
                    // Removes any earlier copy first, so the bucket holds one entry per localId.
                    tasksBucket.removeAll { it.localId == task.localId }
                    tasksBucket.add(task)
                    if (processSubTasks) {
                        processSubtasksIfNeeded(task, taskList)
                    }
                    it
                }
    }

    /**
     * Patches the Google task unless the event's labels differ from its bucket copy. In that case,
     * when the old copy had labels, the task is deleted from the old list and inserted into the
     * new one instead.
     */
    fun updateTask(taskList: String, veltazaEvent: VeltazaEvent): Observable<Task?> {
        val task = veltazaEvent.asGoogleTask(provideGoogleTasksKey())
        logDebug(TAG, "will update tasklist $taskList; with task model: $task")
        return Observable.fromCallable {
            val transport = NetHttpTransport()
            val jsonFactory: JsonFactory = JacksonFactory.getDefaultInstance()
            if (checkTaskMoved(veltazaEvent)) {
                val oldItem = tasksBucket.firstOrNull { localItem -> localItem.localId == veltazaEvent.localId }
                if (oldItem != null) {
                    val oldTaskList = provideTaskListForEvent(oldItem)
                    val newTaskList = provideTaskListForEvent(veltazaEvent)
                    logDebug(TAG, "oldtasklist $oldTaskList; newtasklist $newTaskList; olditem $oldItem")

                    if (oldItem.labels?.isNotEmpty() == true) {
                        return@fromCallable moveTask(oldTaskList, newTaskList, veltazaEvent)
                    }
                }
            }
            // The patch targets the task id that asGoogleTask carries over from the event.
            Tasks.Builder(transport, jsonFactory, mCredential)
                    .setApplicationName(userDataManager.application.getString(R.string.app_name))
                    .build()
                    .tasks().patch(taskList.replace(Const.GOOGLE_TASK_LABEL, ""), task.id, task).execute()
        }.subscribeOn(Schedulers.io())
                .map {
                    // Also runs after a move, where addTask was told to skip subtasks, so subtasks
                    // are handled once here.
                    processSubtasksIfNeeded(veltazaEvent, taskList)
                    it
                }
    }

    /**
     * Runs its requests right away on the calling thread. Deletes the Google task and every note
     * subtask that has an id, then saves the stored copy without the account key or note ids.
     */
    private fun deleteTask(taskList: String, task: VeltazaEvent?) {
        logDebug(TAG, "will delete google task from $taskList; with task model: $task")
        val client = provideClient()
        if (task?.thirdPartyIds?.isNotEmpty() == true) {
            logDebug(TAG, "delete tasklist $taskList")
            logDebug(TAG, "delete task $task")
            client.tasks().delete(taskList, task.getGoogleTaskId(provideGoogleTasksKey())).execute()
            // The stored copy is reloaded, so the cleared ids are written over the current
            // database row rather than over the passed object.
            val eventByIdSync = eventManager.getEventByIdSync(task.localId)
            eventByIdSync.thirdPartyIds.remove(provideGoogleTasksKey())
            eventByIdSync.notes?.forEach { note ->
                logDebug(TAG, "subtasks $note")
                if (note.googleTaskId != null) {
                    client.tasks().delete(taskList, note.googleTaskId).execute()
                    note.googleTaskId = null
                }
            }
            // Clearing the note ids on the passed event too means a following addTask and
            // processSubtasksIfNeeded see those notes as new and insert them again.
            task.notes?.forEach { it.googleTaskId = null }
            val deleted = eventManager.updateVeltazaEvent(eventByIdSync)
            logDebug(TAG, "deleted result: $deleted; event: $eventByIdSync")
        }
    }

    private fun checkTaskMoved(veltazaEvent: VeltazaEvent): Boolean {
        val firstOrNull = tasksBucket.firstOrNull { it.localId == veltazaEvent.localId }
        logDebug(TAG, "old item $firstOrNull")
        // List equality: any change in the labels, their order or their count counts as a move.
        if (firstOrNull != null && veltazaEvent.labels != firstOrNull.labels) {
            logDebug(TAG, "task moved $veltazaEvent")
            return true
        }
        return false
    }

    /**
     * Deletes from the old list when one is known, then waits for the insert into the new list;
     * returns null when no new list resolves.
     */
    private fun moveTask(oldTaskList: String?, newTaskList: String?, task: VeltazaEvent): Task? {
        val addResult: Task?
        if (oldTaskList != null)
            deleteTask(oldTaskList, task)
        if (newTaskList == null) return null
        val res = addTask(newTaskList, task, false)
        addResult = res.blockingFirst()

        return addResult
    }

    /**
     * Notes after the first map to subtasks. Those that already have a Google id are patched, and
     * those without one are added under the event's Google task; both batches can run for one
     * event.
     */
    private fun processSubtasksIfNeeded(veltazaEvent: VeltazaEvent, taskList: String) {
        if (veltazaEvent.notes?.drop(1)?.any { note -> notNullNotEmptyNotStringNull(note.googleTaskId) } == true) {
            batchPatch(veltazaEvent.notesAsGoogleSubtasksForUpdate(provideGoogleTasksKey()), taskList)
        }
        if (veltazaEvent.notes?.drop(1)?.any { note -> isNullOrEmptyOrStringNull(note.googleTaskId) } == true) {
            batchAdd(veltazaEvent.getGoogleTaskId(provideGoogleTasksKey()), veltazaEvent.notesAsGoogleSubtasksForAdd(provideGoogleTasksKey()), taskList)
        }
    }

    /**
     * Fire-and-forget: the batch runs on the io scheduler and the caller is not told the result.
     * Only success responses are logged, and a whole-batch failure is logged by the error handler.
     */
    private fun batchAdd(parent: String, notesAsGoogleSubtasksForAdd: ArrayList<Task>, taskList : String) {
        logDebug(TAG, "adding: $notesAsGoogleSubtasksForAdd")
        Observable.fromCallable {
            if (notesAsGoogleSubtasksForAdd.isNotEmpty()) {
                val callback1 = object : JsonBatchCallback<Task>() {
                    override fun onSuccess(t: Task?, responseHeaders: HttpHeaders?) {
                        logDebug(TAG, "added subtask: $t")
                    }

                    override fun onFailure(e: GoogleJsonError?, responseHeaders: HttpHeaders?) {
                    }
                }
                val client = provideClient()
                val request = client.batch()
                // Subtasks are queued from the last note to the first, all under the given parent
                // id.
                notesAsGoogleSubtasksForAdd.reversed().forEach { task->
                    logDebug(TAG, "event to google $task")
                    logDebug(TAG, "tasklist $taskList")
                    client.tasks().insert(taskList, task).setParent(parent).queue(request, callback1)
                }
                // Sends all queued inserts in one HTTP batch request.
                request.execute()
            }
            0
        }.subscribeOn(Schedulers.io())
                .subscribe({
                    logDebug(TAG, "batch add complete")
                },
                        { e ->
                            logError(e, TAG)
                        })
    }

    /**
     * Same batch pattern as batchAdd, patching each subtask by its id in the given list, with no
     * reordering.
     */
    fun batchPatch(tasks: ArrayList<Task>, taskList: String) {
        logDebug(TAG, "patching: $tasks")
        Observable.fromCallable {
            if (tasks.isNotEmpty()) {
                val callback1 = object : JsonBatchCallback<Task>() {
                    override fun onSuccess(t: Task?, responseHeaders: HttpHeaders?) {
                        logDebug(TAG, "updated subtask: $t")
                    }

                    override fun onFailure(e: GoogleJsonError?, responseHeaders: HttpHeaders?) {
                    }
                }
                val client = provideClient()
                val request = client.batch()
                tasks.forEach { task ->
                    logDebug(TAG, "event to google $task")
                    logDebug(TAG, "tasklist $taskList")
                    logDebug(TAG, "task $task")
                    client.tasks().patch(taskList, task.id, task).queue(request, callback1)
                }
                request.execute()
            }
            0
        }.subscribeOn(Schedulers.io())
                .subscribe({
                    logDebug(TAG, "batch patch complete")
                },
                        { e ->
                            logError(e, TAG)
                        })
    }

    /**
     * Has no subscribeOn, so the insert and the blocking wait run on whatever thread subscribes.
     * The event is emitted unchanged whether or not it was uploaded.
     */
    fun uploadGoogleTaskIfNeeded(ge: VeltazaEvent): Observable<VeltazaEvent> {
        return Observable.fromCallable {
            logDebug(TAG, "sending $ge")
            logDebug(TAG, "sync enabled? ${eventManager.spInteractor.enabledGoogleTasksSync}")
            // Uploads only when sync is on and the event has no id for the current account, so an
            // event is not inserted twice for that account.
            if (eventManager.spInteractor.enabledGoogleTasksSync && checkEventValidityForProcessing(ge)) {
                val taskList = provideTaskListForEvent(ge)
                if (taskList != null) {
                    val result = addTask(taskList, ge)
                    logDebug(TAG, "result: ${result.blockingFirst()}")
                }
            }
            ge
        }
    }

    fun sync24meTasksToGoogleLists() {
    }

    /**
     * Uses the list of the first linked label that has a Google list id, or of the placeholder
     * list label. When neither gives one, it falls back to the event's first label, or the
     * placeholder label's id when the event has no labels.
     */
    internal fun provideTaskListForEvent(ge: VeltazaEvent): String? {
        var taskList = getGoogleTaskListAsLabel(ge)?.googleTasklistId
        logDebug(TAG, "tasklist $taskList")
        if (taskList == null) {
            val masterlabelSync = userDataManager.masterlabelSync
            var simpleLabel: SimpleLabel? = null
            var labelObj: Label?
            try {
                // first() throws on an empty list; a null labels list gives null without an
                // exception.
                simpleLabel = ge.labels?.first()
            } catch (e: Exception) {
                logDebug(TAG, "labels in exception " + masterlabelSync?.labels)
                val emptyLabelId = masterlabelSync?.labels?.firstOrNull { it.text == eventManager.application.getString(R.string.empty_google_tasks_list) }?.id
                simpleLabel = if (emptyLabelId != null) SimpleLabel(emptyLabelId) else null
            }
            logDebug(TAG, "searching for: $simpleLabel")
            logDebug(TAG, "all labels: ${masterlabelSync?.labels}")
            labelObj = masterlabelSync?.labels?.firstOrNull { label -> label.id == simpleLabel?.labelText }
            if (labelObj == null)
                // Falls back to a new placeholder Label; its googleTasklistId then decides the
                // result.
                labelObj = Label(eventManager.application.getString(R.string.empty_google_tasks_list))
            val labelText = labelObj.text
            taskList = labelObj.googleTasklistId
            if (simpleLabel != null && taskList != null) {
                // no tasklist is created here, so none is attached to the label
                updateTasklistOnMasterLabel(null, simpleLabel)
            }
        }
        return taskList
    }

    /**
     * Scans the master labels in order and returns the first one the event refers to that has a
     * Google list id. Otherwise it returns the placeholder list label, even when the event does
     * not refer to it.
     */
    private fun getGoogleTaskListAsLabel(ge: VeltazaEvent): Label? {
        val masterlabelSync = userDataManager.masterlabelSync
        masterlabelSync?.labels?.forEach { label ->
            ge.labels?.forEach { simpleLabel ->
                if (simpleLabel.labelText == label.id && notNullNotEmptyNotStringNull(label.googleTasklistId))
                    return label
            }
        }
        return masterlabelSync?.labels?.firstOrNull { it.text == eventManager.application.getString(R.string.empty_google_tasks_list) }
    }

    /**
     * Fire-and-forget; errors are only logged.
     */
    private fun updateTasklistOnMasterLabel(createdTaskList: TaskList?, label: SimpleLabel?) {
        userDataManager.attachGoogleIdToLabel(createdTaskList?.id, label)
                .subscribe({}, { logError(it, TAG) })
    }

    /**
     * Marks stored Google tasks with taskType "14" with status "4" on the io scheduler, then asks
     * for one server sync.
     */
    fun removeAllGoogleTasksInfo() {
        Observable.fromCallable {
            eventManager.allConvertedGoogleTasks.forEach { googleTask ->
                if (googleTask.taskType == "14") {
                    eventManager.markEventWithStatus(googleTask, "4")
                }
            }
            SynchronizationManager.sendToServerIfNeeded(eventManager.application)
            0
        }.subscribeOn(Schedulers.io())
                .subscribe({
                    logDebug(TAG, "deletion scheduled $it")
                },
                        { e ->
                            logError(e, TAG)
                        })
    }

    /**
     * Selects stored events of type "Task" with taskType "1" that carry the current account's key.
     * It queues one batch delete per event and clears the key locally as each request is queued,
     * so the local updates are saved before the batch is sent.
     */
    fun deleteSynced24meTasksToGoogleLists() {
        val googleTasksKey = provideGoogleTasksKey()
        Observable.fromCallable {
            val syncedTasks = eventManager.getAllWithType("Task").filter {
                it.thirdPartyIds.isNotEmpty() && it.thirdPartyIds.containsKey(googleTasksKey) && it.taskType == "1"
            }
            if (syncedTasks.isNotEmpty()) {
                val callback1 = object : JsonBatchCallback<Void>() {
                    override fun onSuccess(t: Void?, responseHeaders: HttpHeaders?) {
                        logDebug(TAG, "removed task: $t")
                    }

                    override fun onFailure(e: GoogleJsonError?, responseHeaders: HttpHeaders?) {
                    }
                }
                val client = provideClient()
                val request = client.batch()
                syncedTasks.forEach { event ->
                    logDebug(TAG, "event to google $event")
                    if (event.thirdPartyIds.isNotEmpty()) {
                        val taskList = provideTaskListForEvent(event)
                        val task = event.asGoogleTask(googleTasksKey)
                        logDebug(TAG, "tasklist $taskList")
                        logDebug(TAG, "task $task")
                        // Without a resolvable list no delete is queued, but the local key is
                        // still removed.
                        if (taskList != null)
                            client.tasks().delete(taskList, task.id).queue(request, callback1)
                        event.thirdPartyIds.remove(googleTasksKey)
                        val deleted = eventManager.updateVeltazaEvent(event)
                        logDebug(TAG, "deleted result: $deleted; event: $event")
                    }
                }
                request.execute()
            }
            0
        }.subscribeOn(Schedulers.io())
                .subscribe({
                    logDebug(TAG, "sync enqueued")
                },
                        { e ->
                            logError(e, TAG)
                        })
    }

    /**
     * Builds a new transport and client on each call; the credential field is shared by all
     * clients.
     */
    internal fun provideClient(): Tasks {
        val transport = NetHttpTransport()
        val jsonFactory: JsonFactory = JacksonFactory.getDefaultInstance()
        return Tasks.Builder(transport, jsonFactory, mCredential)
                .setApplicationName(userDataManager.application.getString(R.string.app_name))
                .build()
    }

    /**
     * Renames the Google list to the label's text; the request is cold and runs on the io
     * scheduler only once subscribed.
     */
    fun updateTasklistName(label: Label): Observable<TaskList?> {
        logDebug(TAG, "will update tasklist ${label.googleTasklistId}; with label model: $label")
        return Observable.fromCallable {
            val transport = NetHttpTransport()
            val jsonFactory: JsonFactory = JacksonFactory.getDefaultInstance()

            Tasks.Builder(transport, jsonFactory, mCredential)
                    .setApplicationName(userDataManager.application.getString(R.string.app_name))
                    .build()
                    .tasklists().patch(label.googleTasklistId, TaskList().apply { this.title = label.text }).execute()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Runs synchronously on the caller's thread. When no list resolves, the task is deleted from
     * its previous list, taken from the bucket copy. Otherwise an event with any third-party id is
     * patched or moved, and one without is inserted with its subtasks.
     */
    fun updateGoogleTaskIfNeeded(ge: VeltazaEvent) {
        if (eventManager.spInteractor.enabledGoogleTasksSync) {
            val taskList = provideTaskListForEvent(ge)
            if (taskList == null) {
                val firstOrNull = tasksBucket.firstOrNull { localItem -> localItem.localId == ge.localId }
                if (firstOrNull != null) {
                    logDebug(TAG, "need to remove $firstOrNull")
                    val oldTaskList = provideTaskListForEvent(firstOrNull)
                    if (oldTaskList != null) {
                        deleteTask(oldTaskList, firstOrNull)
                    }
                }
                return
            }
            logDebug(TAG, "updating google task if needed $ge")
            // Any third-party id counts here, not only this account's key.
            if (ge.thirdPartyIds.isNotEmpty()) {
                try {
                    val result = updateTask(taskList, ge).blockingFirst()
                    logDebug(TAG, "updated google tasks: $result")
                } catch (e: Exception) {
                    logError(e, TAG)
                    // blockingFirst wraps checked exceptions in a RuntimeException, so the Google
                    // error response is found in the cause.
                    when (val it = e.cause) {
                        is GoogleJsonResponseException -> {
                            logDebug(TAG, "${it.details}")
                            logDebug(TAG, "code: ${it.statusCode}")
                            logDebug(TAG, "event: $ge")
                        }
                    }
                }
            } else {
                val addResult = addTask(taskList, ge, true).blockingFirst()
                logDebug(TAG, "added google task: $addResult")
            }
        }
    }

    /**
     * The key is the GOOGLE_TASK_EMAIL_LABEL prefix plus the current account name, so switching
     * accounts changes which stored ids count as linked; a null account appends "null".
     */
    fun provideGoogleTasksKey() = Const.GOOGLE_TASK_EMAIL_LABEL + eventManager.spInteractor.accountForGoogleTasks

    private fun provideGoogleTaskIdValue(id: String) = Const.GOOGLE_TASK_LABEL + id

    /**
     * The empty check adds nothing, since a map without the key already returns true.
     */
    private fun checkEventValidityForProcessing(veltazaEvent: VeltazaEvent): Boolean {
        val empty = veltazaEvent.thirdPartyIds.isEmpty()
        val notInArr = !veltazaEvent.thirdPartyIds.containsKey(provideGoogleTasksKey())
        logDebug(TAG, "processing checks; empty: $empty; notInArr: $notInArr")
        return empty || notInArr
    }

    /**
     * Creates a Google list for each master label with no list id, records the new id and the
     * current account on the label, and saves the master label once at the end.
     */
    private fun createGoogleTasksListsFromLabels() {
        val client = provideClient()
        val masterlabelSync = userDataManager.masterlabelSync
        if (masterlabelSync?.labels?.isNotEmpty() == true) {
            masterlabelSync.labels?.forEach { label ->
                if (label.googleTasklistId == null) {
                    val createdTaskList = client.tasklists().insert(TaskList().apply { this.title = label.text }).execute()
                    logDebug(TAG, "created google tasks list $createdTaskList")
                    label.googleTasklistId = createdTaskList.id
                    label.googleAcc = eventManager.spInteractor.accountForGoogleTasks
                }
            }
            userDataManager.upsertMasterLabel(masterlabelSync)
        }
    }
}
