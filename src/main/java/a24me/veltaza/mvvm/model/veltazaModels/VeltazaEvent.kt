/*
 * VeltazaEvent is a sync model for calendar items and tasks. Gson reads and writes it by its
 * @SerializedName keys, and it crosses Android components as a Parcelable. It is built from one of
 * four sources: a local Event24Me, a server change Doc, a Parcel, or a Google Tasks Task. It can
 * turn itself back into a Google Task plus subtasks. Most flags are kept as strings such as "0",
 * "1" and the literal "null", and a "null" start date marks an item with no date. writeToParcel
 * and the Parcel constructor must read and write the same fields in the same order.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.TaskMetaData
import a24me.veltaza.mvvm.model.responses.changes.Doc
import a24me.veltaza.mvvm.model.responses.signupResponse.SyncFields
import a24me.veltaza.utils.Const
import a24me.veltaza.utils.MetaDataUtils
import a24me.veltaza.utils.RecurrenceUtils
import a24me.veltaza.utils.isNullOrEmptyOrStringNull
import a24me.veltaza.utils.notNullNotEmptyNotStringNull

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.google.api.client.util.DateTime
import com.google.api.services.tasks.model.Task
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * syncState, which the Doc constructor assigns, is inherited from SyncFields, and SyncFields also
 * writes and reads its own part of the Parcel before this class's fields.
 */
class VeltazaEvent : SyncFields {

    @SerializedName("Recurrence")
    @Expose
    @JvmField
    var recurrence: Recurrence? = null

    /**
     * This holds epoch milliseconds as a decimal string, or the literal "null" for an item with no
     * date. It is private so that reads go through getStartDate, which falls back to endDate.
     */
    @SerializedName("StartDate")
    @Expose
    private var startDate: String? = null

    @SerializedName("Text")
    @Expose
    @JvmField
    var text: String? = null

    /**
     * The code here stores "1" for all-day and "0" otherwise. The Task constructor leaves it null
     * when the task has no due date.
     */
    @SerializedName("AllDay")
    @Expose
    @JvmField
    var allDay: String? = null

    @SerializedName("EndDate")
    @Expose
    @JvmField
    var endDate: String? = null

    @SerializedName("_id")
    @Expose
    @JvmField
    var serverId: String? = null

    @SerializedName("_rev")
    @Expose
    @JvmField
    var rev: String? = null

    @SerializedName("OwnerID")
    @Expose
    @JvmField
    var ownerID: String? = null

    @SerializedName("GroupID")
    @Expose
    var groupID: String? = null

    @SerializedName("UserID")
    @Expose
    @JvmField
    var userID: String? = null

    @SerializedName("DeviceChangeID")
    @Expose
    @JvmField
    var deviceChangeID: String? = null

    @SerializedName("OpenDate")
    @Expose
    @JvmField
    var openDate: String? = null

    @SerializedName("Rank")
    @Expose
    @JvmField
    var rank: String? = null

    @SerializedName("ParticipantsStatus")
    @Expose(serialize = false)
    var participantStatus: HashMap<String, ParticipantStatus>? = null

    /**
     * This has no initializer. Every constructor sets it to the literal string "null", and only
     * the Parcel constructor then replaces it.
     */
    @SerializedName("Shared")
    @Expose
    var shared: String?

    var groupPhoto: String? = null

    var groupErrorPhoto: Int = 0

    var groupColor: String? = null

    @JvmField
    var color: String? = null

    @SerializedName("AggregatedParticipantsConfirmationStatus")
    @Expose(serialize = false)
    var aggregatedConfirmationStatus: String? = null

    @SerializedName("AggregatedParticipantsDeliveryStatus")
    @Expose(serialize = false)
    var aggregatedDeliveryStatus: String? = null

    @SerializedName("TaskType")
    @Expose
    @JvmField
    var taskType: String? = null

    @SerializedName("Label")
    @Expose
    var labels: ArrayList<SimpleLabel>? = null

    var isSomeday: Boolean = false

    var isLate: Boolean = false

    @SerializedName("ContactDetails")
    @Expose
    var contactDetails: ContactDetails? = null

    var lateOriginalTime: Long = 0

    @SerializedName("RequestConfirmation")
    @Expose
    @JvmField
    var requestConfirmation: String? = null

    @SerializedName("SupplementaryGroupsIDs")
    @Expose
    @JvmField
    var supplementaryGroupsIDs: ArrayList<String>? = null

    /**
     * Both Expose flags are false, so Gson with Expose filtering skips reminders. They travel only
     * through the Parcel and the metadata packed into a Google Task's notes.
     */
    @Expose(deserialize = false, serialize = false)
    @SerializedName("Reminder")
    @JvmField
    var reminders: ArrayList<Reminder>? = null

    @SerializedName("Notes")
    @Expose
    @JvmField
    var notes: ArrayList<Note>? = null

    /**
     * Every constructor first sets this to "0". Only the Parcel constructor reads another value.
     */
    @SerializedName(value = "isDeleted")
    @Expose
    @JvmField
    var isDeleted: String?

    @SerializedName("ObjectType")
    @Expose
    @JvmField
    var objectType: String?

    @SerializedName("Status")
    @Expose
    @JvmField
    var status: String? = null

    @SerializedName("Priority")
    @Expose
    @JvmField
    var priority: String?

    @SerializedName(value = "ThirdPartyIds")
    @Expose
    var thirdPartyIds: HashMap<String, String> = HashMap()
        get() = field ?: HashMap()

    @SerializedName("Location")
    @Expose
    var location: Location? = null

    /**
     * The Event24Me constructor assigns the event's own list here, not a copy. Changes to it are
     * shared with the source.
     */
    @SerializedName("LocationReminders")
    @Expose
    @JvmField
    var locationReminders: ArrayList<LocationReminder> = arrayListOf()

    /**
     * equals and hashCode compare only this value.
     */
    @JvmField
    var localId: Long = 0

    @SerializedName("Type")
    @Expose
    @JvmField
    var type: String? = null

    /**
     * This is non-null and starts as the device's default zone id. The Event24Me and Doc
     * constructors replace it with the source's zone.
     */
    @SerializedName("TimeZoneNameID")
    @Expose
    var timeZoneNameID: String

    @SerializedName("local_id")
    @Expose
    var localUid: String? = null

    @Expose
    @SerializedName("LastUpdate")
    @JvmField
    var lastUpdate: String? = null

    /**
     * Only the Parcel carries this value. No constructor here sets it from another source.
     */
    var payload: String? = null

    var participantStatusToSync: ParticipantStatus? = null

    var groupName: String? = null

    var numOfSomedayTasks: Int = 0

    var isRecurring: Boolean = false

    var isRegularGroup: Boolean = false

    var localCalendarId: Int = 0

    var parentLocalId: Int = 0

    /**
     * items for sorting
     */
    var sortCriteria: String? = null

    /**
     * sortCriteria, retryCount and convertDate are never written to the Parcel. After a Parcel
     * round trip they are back to null or 0.
     */
    var retryCount: Int = 0

    var convertDate: Long = 0

    /**
     * Every one of the five constructors starts with these same seven assignments, because none of
     * them delegates to another. Changing a default means changing it in all five.
     */
    constructor() {
        this.isDeleted = "0"
        this.objectType = "1"
        this.priority = "1"
        this.thirdPartyIds = HashMap()
        this.shared = "null"
        this.timeZoneNameID = TimeZone.getDefault().id
        this.type = "GroupEvent"

    }

    fun setStartDate(startDate: String?) {
        this.startDate = startDate
    }

    /**
     * An undated item keeps "null" in startDate, so any caller gets endDate instead. With
     * startDate "null" and endDate "5000" this returns "5000". Someday items have both set to
     * "null", so the result is "null". writeToParcel stores this result, not the raw field.
     */
    fun getStartDate(): String? {
        return if (startDate == null || startDate == "null") {
            endDate
        } else startDate
    }

    /**
     * This builds the server form of a local event. It sets the event's own values first, and
     * then, for an item that already has a server, local or group identity, overwrites them with
     * the stored sync fields.
     */
    constructor(event24Me: Event24Me) {
        this.isDeleted = "0"
        this.objectType = "1"
        this.priority = "1"
        this.thirdPartyIds = HashMap()
        this.shared = "null"
        this.timeZoneNameID = TimeZone.getDefault().id
        this.type = "GroupEvent"

        this.localId = event24Me.getLocalId()
        // A non-empty rule string is parsed against the start time. Otherwise the event's existing
        // Recurrence object is used.
        this.recurrence = if (!TextUtils.isEmpty(event24Me.getRecurrenceRule()))
            RecurrenceUtils.parseRegularEventRule(event24Me.getRecurrenceRule(), event24Me.getStartMillis())
        else
            event24Me.recurrence
        this.startDate = event24Me.getStartMillis().toString()
        this.text = event24Me.getName()
        this.allDay = if (event24Me.isAllDay()) "1" else "0"
        this.endDate = event24Me.getEndMillis().toString()

        // A someday item gets "null" for both dates. The passed Event24Me is also changed, with
        // its start set to now and its end to now plus 1 ms. The reminder loop below runs after
        // this, so it measures from that new start.
        if (event24Me.isSomeday()) {
            startDate = "null"
            endDate = "null"
            event24Me.setStartMillis(System.currentTimeMillis())
            event24Me.setEndMillis(System.currentTimeMillis() + 1)
        }
        this.isRecurring = event24Me.hasRecurrence()
        if (!TextUtils.isEmpty(event24Me.getLocationString())) {
            // A typed location string carries no coordinates, so latitude and longitude are 0.0
            // and the last field is the literal "null".
            this.location = Location(event24Me.getLocationString(), 0.0, 0.0, "null")
        }
        if (!TextUtils.isEmpty(event24Me.getNote())) {
            this.notes = ArrayList()
            this.notes!!.add(
                Note(
                    event24Me.getNote() ?: "",
                    "null",
                    System.currentTimeMillis(),
                    1,
                    null,
                    null
                )
            )
        }

        // This default holds unless the identity branch below finds a non-null status on the
        // event.
        this.status = "1"

        // Each pending reminder becomes a Reminder. Its fire time is the start minus its offset,
        // stored as millis. With a start of 1000000 and 10 minutes, 600000 ms is subtracted,
        // giving "400000", and the offset is passed as 600 seconds.
        if (event24Me.getPendingReminders().size > 0) {
            this.reminders = ArrayList()
            for (i in 0 until event24Me.getPendingReminders().size) {
                val localReminder = event24Me.getPendingReminders()[i]
                val clonedTime =
                    (event24Me.getStartMillis() - TimeUnit.MINUTES.toMillis(localReminder.minutes.toLong())).toString()
                this.reminders!!.add(
                    Reminder(
                        "1",
                        "1",
                        TimeUnit.MINUTES.toSeconds(localReminder.minutes.toLong()).toInt(),
                        clonedTime,
                        localReminder.nagSeconds.toString()
                    )
                )
            }
        }

        // This replaces the device-zone default from the opening block.
        this.timeZoneNameID = event24Me.getTimeZoneId()
        this.locationReminders = event24Me.locationReminders

        // The server fields the Event24Me carries (from the stored row, the server, or a group's new item) replace
        // those built above.
        if (event24Me.serverId != null || event24Me.getLocalUid() != null || event24Me.getGroupID() != null) {
            this.serverId = event24Me.serverId
            this.rev = event24Me.rev
            this.ownerID = event24Me.ownerID
            this.groupID = event24Me.getGroupID()
            this.userID = event24Me.userID
            this.deviceChangeID = event24Me.deviceChangeID
            this.openDate = event24Me.openDate
            // rank and color come from the VeltazaEvent nested in the Event24Me, not from the
            // Event24Me's own getters.
            this.rank = event24Me.veltazaEvent.rank
            this.participantStatus = event24Me.getParticipantStatus()
            this.groupPhoto = event24Me.getGroupPhoto()
            this.groupErrorPhoto = event24Me.getGroupErrorPhoto()
            this.groupColor = event24Me.getGroupColor()
            this.color = event24Me.veltazaEvent.color
            this.aggregatedConfirmationStatus = event24Me.getAggregatedConfirmationStatus()
            this.aggregatedDeliveryStatus = event24Me.getAggregatedDeliveryStatus()
            this.type = event24Me.type
            this.priority = event24Me.priority
            this.labels = event24Me.getLabels()
            // Notes and location replace the values built above only when non-null. The isNote
            // case below replaces notes even with null.
            if (event24Me.notes != null) this.notes = event24Me.notes
            if (event24Me.getLocation() != null) this.location = event24Me.getLocation()
            // isSomeday and isLate are set only in this branch. A new someday item still gets
            // "null" dates, but its isSomeday flag stays false.
            this.isSomeday = event24Me.isSomeday()
            this.isLate = event24Me.isLate()
            this.contactDetails = event24Me.getContactDetails()
            this.lateOriginalTime = event24Me.getLateOriginalTime()
            this.requestConfirmation = event24Me.requestConfirmation
            this.supplementaryGroupsIDs = event24Me.supplementaryGroupsIDs
            if (event24Me.status != null) {
                this.status = event24Me.status
            }
            if (event24Me.isNote) {
                this.notes = event24Me.notes
            }
            // Keeps the rule freshly parsed from rrule but carries over the stored exclusions.
            if (event24Me.recurrence != null && this.recurrence != null) {
                // The exclusion list is copied only when both objects exist. A stored recurrence
                // with no current rule leaves this.recurrence as set above.
                this.recurrence!!.exclusion = event24Me.recurrence?.exclusion
            }
            this.parentLocalId = event24Me.getParentLocalId()
            this.localUid = event24Me.getLocalUid()
            this.thirdPartyIds = event24Me.getThirdPartyIds()
        }

        // This runs after both branches, so every item from an Event24Me gets taskType "1".
        this.taskType = "1"

    }


    /**
     * This maps a server change document field by field and marks the result as already in sync.
     * Doc values replace the defaults even when they are null, except for notes, locationReminders
     * and thirdPartyIds.
     */
    constructor(doc: Doc) {
        this.isDeleted = "0"
        this.objectType = "1"
        this.priority = "1"
        this.thirdPartyIds = HashMap()
        this.shared = "null"
        this.timeZoneNameID = TimeZone.getDefault().id
        this.type = "GroupEvent"

        this.recurrence = doc.recurrence
        this.startDate = doc.startDate
        this.endDate = doc.endDate
        this.text = doc.text
        this.allDay = doc.allDay
        // The item counts as recurring only when the doc carries a Recurrence object.
        this.isRecurring = doc.recurrence != null

        this.serverId = doc.id
        this.rev = doc.rev
        this.ownerID = doc.ownerID
        this.userID = doc.userID
        this.deviceChangeID = doc.deviceChangeID
        this.openDate = doc.openDate
        this.rank = doc.rank
        this.lastUpdate = doc.lastUpdate
        this.status = doc.status
        this.groupID = doc.groupID
        // An object built from the server's own data starts as SYNCED, so it is not queued to
        // upload again.
        this.syncState = Const.STATES.SYNCED.ordinal

        // Notes are copied into a new list. Location, labels and the other references are shared
        // with the Doc.
        if (doc.notes != null) this.notes = ArrayList(doc.notes!!)
        this.location = doc.location
        // A missing list becomes empty, so the non-null field is never left null.
        this.locationReminders = doc.locationReminders ?: arrayListOf()
        this.participantStatus = doc.participantStatus
        this.aggregatedDeliveryStatus = doc.aggregatedDeliveryStatus
        this.aggregatedConfirmationStatus = doc.aggregatedConfirmationStatus

        this.type = doc.type
        this.labels = doc.label
        this.priority = doc.priority

        this.contactDetails = doc.contactDetails

        this.taskType = doc.taskType
        this.requestConfirmation = doc.requestConfirm
        this.supplementaryGroupsIDs = doc.supplementaryGroupsIDs

        // The doc's localId maps to localUid, not to the numeric localId, which keeps its default
        // 0 here.
        this.localUid = doc.localId

        this.thirdPartyIds = doc.thirdPartyIds ?: HashMap()

        this.timeZoneNameID = doc.timeZoneNameID
    }

    /**
     * super reads the SyncFields part first. Every read below must match the order of the writes
     * in writeToParcel, because a Parcel has no field names and a single shift misreads every
     * later field.
     */
    private constructor(`in`: Parcel) : super(`in`) {
        this.isDeleted = "0"
        this.objectType = "1"
        this.priority = "1"
        this.thirdPartyIds = HashMap()
        this.shared = "null"
        this.timeZoneNameID = TimeZone.getDefault().id
        this.type = "GroupEvent"

        this.userID = `in`.readString()
        this.isDeleted = `in`.readString()
        // Each nested Parcelable is read with its own class's loader, so its CREATOR can be found.
        this.recurrence = `in`.readParcelable(Recurrence::class.java!!.getClassLoader())
        this.startDate = `in`.readString()
        this.openDate = `in`.readString()
        this.objectType = `in`.readString()
        this.text = `in`.readString()
        this.lastUpdate = `in`.readString()
        this.ownerID = `in`.readString()
        this.allDay = `in`.readString()
        this.taskType = `in`.readString()
        this.status = `in`.readString()
        this.priority = `in`.readString()
        this.rank = `in`.readString()
        this.deviceChangeID = `in`.readString()
        this.endDate = `in`.readString()
        this.location = `in`.readParcelable(Location::class.java!!.getClassLoader())
        this.reminders = `in`.createTypedArrayList(Reminder.CREATOR)
        this.notes = `in`.createTypedArrayList(Note.CREATOR)
        this.serverId = `in`.readString()
        this.rev = `in`.readString()
        this.color = `in`.readString()
        this.labels = `in`.createTypedArrayList(SimpleLabel.CREATOR)
        this.shared = `in`.readString()
        this.localId = `in`.readLong()
        this.groupID = `in`.readString()
        // These maps were written with writeSerializable and are cast back without a type check.
        this.participantStatus = `in`.readSerializable() as HashMap<String, ParticipantStatus>?
        this.aggregatedDeliveryStatus = `in`.readString()
        this.aggregatedConfirmationStatus = `in`.readString()
        this.type = `in`.readString()

        // Booleans travel as one byte, written as 1 for true and 0 for false. Any non-zero byte
        // reads as true.
        this.isRecurring = `in`.readByte() != 0x0.toByte()

        this.payload = `in`.readString()
        this.participantStatusToSync = `in`.readSerializable() as ParticipantStatus?
        this.groupPhoto = `in`.readString()
        this.groupErrorPhoto = `in`.readInt()
        this.groupColor = `in`.readString()
        this.groupName = `in`.readString()

        this.isSomeday = `in`.readByte() != 0x0.toByte()
        this.isLate = `in`.readByte() != 0x0.toByte()
        this.contactDetails = `in`.readParcelable(ContactDetails::class.java!!.getClassLoader())
        this.lateOriginalTime = `in`.readLong()
        this.numOfSomedayTasks = `in`.readInt()
        this.parentLocalId = `in`.readInt()
        this.isRegularGroup = if (`in`.readByte() != 0x0.toByte()) true else false
        this.localCalendarId = `in`.readInt()
        this.requestConfirmation = `in`.readString()
        this.supplementaryGroupsIDs = `in`.createStringArrayList()
        this.localUid = `in`.readString()
        // If reading or casting fails, for example when a null map cast to the non-null type
        // throws, the item gets an empty map instead of failing to unparcel.
        try {
            this.thirdPartyIds = `in`.readSerializable() as HashMap<String, String>
        } catch (e: Exception) {
            this.thirdPartyIds = HashMap()
        }

        // A missing zone id falls back to the device default, so the non-null field is never left
        // null.
        this.timeZoneNameID = `in`.readString() ?: TimeZone.getDefault().id
    }

    //reverse transformation to transform task to event
    constructor(
        task: Task,
        taskListId: String,
        subTasks: List<Task>,
        context: Context,
        masterLabel: MasterLabel,
        googleTasksKey: String
    ) {
        // This converts a Google Tasks task, its subtasks and its list into a task item. It keeps
        // the Google id in thirdPartyIds, maps dates to millis strings, and rebuilds notes from
        // the task's visible description plus one note per subtask.
        this.isDeleted = "0"
        this.objectType = "1"
        this.priority = "1"
        this.thirdPartyIds = HashMap()
        this.shared = "null"
        this.timeZoneNameID = TimeZone.getDefault().id
        this.type = "GroupEvent"

        // This overrides the "GroupEvent" default set just above.
        this.type = "Task"
        // The Google id is stored with the GOOGLE_TASK_LABEL prefix under the account key.
        // asGoogleTask and getGoogleTaskId strip that prefix again.
        this.thirdPartyIds.put(googleTasksKey, Const.GOOGLE_TASK_LABEL + task.id)
        // This finds the text of the master label whose googleTasklistId matches this list, or
        // null when none matches.
        val simpleLabel = masterLabel.labels?.find { it.googleTasklistId == taskListId }?.text

        // The list's label is attached unless its text equals the empty-list string resource. A
        // list with no matching label gives null here, so it still gets a label.
        if (simpleLabel != context.getString(R.string.empty_google_tasks_list)) {
            labels = arrayListOf(SimpleLabel(taskListId))
        }

        this.text = task.title
        this.taskType = "14"
        // status is still null at this point, so a task that is not completed always gets "1". A
        // completed task gets "3".
        this.status = if (task.status == "completed")
            "3"
        else
            status ?: "1"
        // RFC 3339 times are stored as epoch milliseconds in decimal.
        this.lastUpdate = DateTime.parseRfc3339(task.updated).value.toString()

        // A task with no due date becomes an undated item, with both dates "null" and allDay left
        // null. A dated task ends 1 ms after its due time and is all-day.
        if (task.due == null) {
            this.startDate = "null"
            this.endDate = "null"
        } else {
            this.startDate = DateTime.parseRfc3339(task.due).value.toString()
            this.endDate = (DateTime.parseRfc3339(task.due).value + 1).toString()
            this.allDay = "1"
        }

        // notes carrying packed task metadata
        if ((task.notes).notNullNotEmptyNotStringNull()) {
            // Only notes that carry the marker hold packed recurrence, reminders and location.
            // Plain notes leave those fields null.
            if (task.notes.contains("Internal-do-not-delete?params=")) {
                val metadata = MetaDataUtils.unpackTaskMetaData(task.notes)
                this.recurrence = metadata?.recurrence
                this.reminders = metadata?.reminder
                this.location = metadata?.location
            }
        }

        // The notes are rebuilt from scratch. The first entry is the visible description, when
        // there is one, and subtasks follow.
        this.notes = ArrayList()
        val description = if (task.notes != null && task.notes.contains("Internal-do-not-delete?params=")) {
            val cleared = MetaDataUtils.getVisibleNote(task.notes)
            Note(cleared)
        } else if ((task.notes).notNullNotEmptyNotStringNull()) {
            Note(task.notes)
        } else {
            null
        }
        // An empty description is not added, so then the first note is the first subtask.
        // asGoogleTask and notesAsGoogleSubtasksForAdd rely on that when they check googleTaskId.
        if ((description?.note?.length ?: 0) > 0) {
            notes?.add(description!!)
        }

        if (subTasks.isNotEmpty()) {
            subTasks.forEach {
                // The note's item id is derived from the hash of the Google id, so the same
                // subtask maps to the same id on each import. googleTaskId marks the note as
                // already linked.
                val note = Note(it.title)
                note.setItemId(it.id.hashCode().toLong())
                note.filePath = "null"
                note.googleTaskId = it.id
                // 2 marks a completed subtask, 1 an open one
                note.status = if (it.status == "completed")
                    2
                else
                    1
                notes?.add(note)
            }
        }

    }

    /**
     * startDate is printed through getStartDate, so a "null" start shows the endDate fallback.
     */
    override fun toString(): String {
        return "VeltazaEvent{" +
                "userID='" + userID + "'" +
                "syncState='" + syncState + '\''.toString() +
                ", thirdPartyIds='" + thirdPartyIds + '\''.toString() +
                ", isDeleted='" + isDeleted + '\''.toString() +
                ", recurrence=" + recurrence +
                ", startDate='" + getStartDate() + '\''.toString() +
                ", openDate='" + openDate + '\''.toString() +
                ", objectType='" + objectType + '\''.toString() +
                ", text='" + text + '\''.toString() +
                ", lastUpdate='" + lastUpdate + '\''.toString() +
                ", ownerID='" + ownerID + '\''.toString() +
                ", allDay='" + allDay + '\''.toString() +
                ", taskType='" + taskType + '\''.toString() +
                ", status='" + status + '\''.toString() +
                ", requestConfirmation='" + requestConfirmation + '\''.toString() +
                ", supplementaryGroupsIDs=" + supplementaryGroupsIDs +
                ", priority='" + priority + '\''.toString() +
                ", rank='" + rank + '\''.toString() +
                ", deviceChangeID='" + deviceChangeID + '\''.toString() +
                ", endDate='" + endDate + '\''.toString() +
                ", location=" + location +
                ", reminders=" + reminders +
                ", notes=" + notes +
                ", serverId='" + serverId + '\''.toString() +
                ", rev='" + rev + '\''.toString() +
                ", color='" + color + '\''.toString() +
                ", labels=" + labels +
                ", shared='" + shared + '\''.toString() +
                ", localId=" + localId +
                ", groupID='" + groupID + '\''.toString() +
                ", participantStatus=" + participantStatus +
                ", aggregatedDeliveryStatus='" + aggregatedDeliveryStatus + '\''.toString() +
                ", aggregatedConfirmationStatus='" + aggregatedConfirmationStatus + '\''.toString() +
                ", type='" + type + '\''.toString() +
                ", contactDetails=" + contactDetails +
                ", localUid='" + localUid + '\''.toString() +
                ", parentLocalId=" + parentLocalId +
                ", isRecurring=" + isRecurring +
                ", payload='" + payload + '\''.toString() +
                ", participantStatusToSync=" + participantStatusToSync +
                ", groupPhoto='" + groupPhoto + '\''.toString() +
                ", groupErrorPhoto=" + groupErrorPhoto +
                ", groupColor='" + groupColor + '\''.toString() +
                ", groupName='" + groupName + '\''.toString() +
                ", isSomeday=" + isSomeday +
                ", late=" + isLate +
                ", lateOriginalTime=" + lateOriginalTime +
                ", numOfSomedayTasks=" + numOfSomedayTasks +
                ", isRegularGroup=" + isRegularGroup +
                ", localCalendarId=" + localCalendarId +
                ", sortCriteria='" + sortCriteria + '\''.toString() +
                ", retryCount=" + retryCount +
                ", convertDate=" + convertDate +
                '}'.toString()
    }

    /**
     * An empty rank is not stored. Each call then returns the current time in millis, so two calls
     * can differ.
     */
    fun getRank(): String? {
        return if (TextUtils.isEmpty(rank)) System.currentTimeMillis().toString() else rank
    }

    fun setRank(rank: String?) {
        this.rank = rank
    }

    fun hasNotes(): Boolean {
        return notes != null && notes!!.size > 0
    }

    /**
     * The order of writes here is the contract for the Parcel constructor. Add, remove or reorder
     * fields in both places together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(userID)
        parcel.writeString(isDeleted)
        parcel.writeParcelable(recurrence, flags)
        // The fallback value is written, so a "null" start comes back as endDate after
        // unparceling.
        parcel.writeString(getStartDate())
        parcel.writeString(openDate)
        parcel.writeString(objectType)
        parcel.writeString(text)
        parcel.writeString(lastUpdate)
        parcel.writeString(ownerID)
        parcel.writeString(allDay)
        parcel.writeString(taskType)
        parcel.writeString(status)
        parcel.writeString(priority)
        parcel.writeString(rank)
        parcel.writeString(deviceChangeID)
        parcel.writeString(endDate)
        parcel.writeParcelable(location, flags)
        parcel.writeTypedList(reminders)
        parcel.writeTypedList(notes)
        parcel.writeString(serverId)
        parcel.writeString(rev)
        parcel.writeString(color)
        parcel.writeTypedList(labels)
        parcel.writeString(shared)
        parcel.writeLong(localId)
        parcel.writeString(groupID)
        parcel.writeSerializable(participantStatus)
        parcel.writeString(aggregatedDeliveryStatus)
        parcel.writeString(aggregatedConfirmationStatus)
        parcel.writeString(type)

        parcel.writeByte((if (isRecurring) 0x1 else 0x0).toByte())

        parcel.writeString(payload)
        parcel.writeSerializable(participantStatusToSync)
        parcel.writeString(groupPhoto)
        parcel.writeInt(groupErrorPhoto)
        parcel.writeString(groupColor)
        parcel.writeString(groupName)

        parcel.writeByte((if (isSomeday) 0x1 else 0x0).toByte())
        parcel.writeByte((if (isLate) 0x1 else 0x0).toByte())
        parcel.writeParcelable(contactDetails, flags)
        parcel.writeLong(lateOriginalTime)
        parcel.writeInt(numOfSomedayTasks)
        parcel.writeInt(parentLocalId)
        parcel.writeByte((if (isRegularGroup) 0x1 else 0x0).toByte())
        parcel.writeInt(localCalendarId)
        parcel.writeString(requestConfirmation)
        parcel.writeStringList(supplementaryGroupsIDs)
        parcel.writeString(localUid)
        // thirdPartyIds is written last but one, just before the zone id, and the reader wraps its
        // cast in a try/catch.
        parcel.writeSerializable(thirdPartyIds)
        parcel.writeString(timeZoneNameID)
    }

    /**
     * This builds a Google Task from this item. The id is the stored Google id without its prefix,
     * or null when the item is not linked to this account.
     */
    fun asGoogleTask(googleTasksAccountKey: String): Task {

        return Task().also {
            it.title = text
            it.id = thirdPartyIds[googleTasksAccountKey]?.replace(Const.GOOGLE_TASK_LABEL, "")
            // A dated start in millis is written as an RFC 3339 time with a zero offset. "null" or
            // empty dates give no due date.
            it.due = if ((getStartDate()).notNullNotEmptyNotStringNull()) DateTime(getStartDate()!!.toLong(), 0).toStringRfc3339() else null
            it.status = if (status == "3") "completed" else "needAction"
            // The completion time is the moment of this call, not a stored time.
            it.completed = if (status == "3") {
                DateTime(System.currentTimeMillis()).toStringRfc3339()
            } else {
                null
            }
            // Only the first note is sent as the task description, and only when it is not a linked
            // subtask (an imported task without a body). The other notes go as subtasks.
            val description = if (!notes.isNullOrEmpty() && (notes!![0].googleTaskId).isNullOrEmptyOrStringNull()) notes!![0].note ?: "" else ""
            // recurrence, location and reminders are packed into the notes with the description.
            // The Task constructor unpacks them when it finds the marker text.
            it.notes = MetaDataUtils.packTaskNote(
                TaskMetaData(
                    recurrence,
                    location,
                    reminders
                ),
                description
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality uses only localId, so two items that were never stored, both with localId 0,
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && this.localId == (other as VeltazaEvent?)!!.localId
    }

    /**
     * "14" is the taskType the Google Tasks constructor assigns.
     */
    fun isGoogleTask(): Boolean {
        return taskType == "14"
    }

    /**
     * A null id always returns false. Otherwise it needs a label whose labelText is non-empty and
     * equal to id.
     */
    fun hasLabel(id: String?): Boolean {
        return if (id == null) false else hasLabels() && labels?.find { item ->
            !TextUtils.isEmpty(item.labelText) && item.labelText == id
        } != null

    }

    fun hasLabels(): Boolean = labels != null && labels!!.size != 0

    /**
     * This stays consistent with equals because both depend only on localId.
     */
    override fun hashCode(): Int {
        return this.localId.hashCode() * 31
    }

    /**
     * This returns the first value stored under the account key, with the GOOGLE_TASK_LABEL prefix
     * removed, or null.
     */
    fun getGoogleTaskId(googleTasksAccountKey: String): String? {
        return thirdPartyIds.filterKeys { it == googleTasksAccountKey }.values.firstOrNull()
            ?.replace(Const.GOOGLE_TASK_LABEL, "")
    }

    /**
     * Only notes already linked to a Google subtask are sent, each under this task's Google id as
     * parent. Status 1 maps to "needAction", and any other value, null included, maps to
     * "completed". Null or empty notes give an empty list.
     */
    fun notesAsGoogleSubtasksForUpdate(googleTasksAccountKey: String): ArrayList<Task> {
        if (notes != null && notes!!.isEmpty()) return ArrayList()
        val arrayList = ArrayList<Task>()
        notes?.filter { (it.googleTaskId).notNullNotEmptyNotStringNull() }?.forEach {
            val task =
                Task()
            task.id = it.googleTaskId
            task.parent = getGoogleTaskId(googleTasksAccountKey)
            task.title = it.note
            task.status =
                if (it.status != null && it.status == 1)
                    "needAction"
                else
                    "completed"

            arrayList.add(task)
        }
        return arrayList
    }

    fun notesAsGoogleSubtasksForAdd(googleTasksAccountKey: String): ArrayList<Task> {
        if(notes != null && notes!!.isEmpty()) return ArrayList()
        val arrayList = ArrayList<Task>()
        // skip the first one, because its hidden description field
        var idx = 0
        // Skips the first note, the description sent by asGoogleTask (or, when linked, a subtask
        // that exists already), and adds the other notes without a googleTaskId.
        notes?.filterIndexed { i, it -> i == 0 || (it.googleTaskId).isNullOrEmptyOrStringNull() }?.forEach {
            // idx counts filtered notes, and index 0 always passes the filter, so the first one is
            // always dropped. For notes [description, linked A, B, C] the filter keeps
            // [description, B, C], and only B and C become new subtasks, with no id.
            if (idx != 0) {
                val task =
                    Task()
                task.parent = getGoogleTaskId(googleTasksAccountKey)
                task.title = it.note
                task.status =
                    if (it.status != null && it.status == 1)
                        "needAction"
                    else
                        "completed"
                arrayList.add(task)
            }
            idx += 1
        }
        return arrayList
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel through the private Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<VeltazaEvent> {
        override fun createFromParcel(parcel: Parcel): VeltazaEvent {
            return VeltazaEvent(parcel)
        }

        override fun newArray(size: Int): Array<VeltazaEvent?> {
            return arrayOfNulls(size)
        }
    }
}
