/*
 * Models one calendar item, either a Veltaza item (type "GroupEvent", "Task" or "Note") or an
 * event from another calendar source, with the Gson-exposed fields carrying the server document
 * and the plain fields carrying display, account and sync state. Items are built from a server
 * Doc, a Google Task and its subtasks, a Parcel, another Event24Me, fresh new-event defaults, or
 * just an id and a time range. Start and end live as millisecond strings in startDate and endDate,
 * with Long fields as fallbacks. setStartMillis and setEndMillis write both forms, and
 * effectiveStartDate falls back to endDate when there is no start. Items leave as a Parcel or
 * Bundle, as Google Tasks with subtasks, as an EventSimplified, or as per-day copies from
 * splitIntoDayEvents. setRecurrenceRule parses against the current start, so every constructor
 * sets the start before the rule.
 */
package a24me.veltaza.mvvm.model

import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent

import a24me.veltaza.R
import a24me.veltaza.common.models.EventSimplified
import a24me.veltaza.mvvm.model.veltazaModels.ContactDetails
import a24me.veltaza.mvvm.model.veltazaModels.Location
import a24me.veltaza.mvvm.model.veltazaModels.LocationReminder
import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence
import a24me.veltaza.mvvm.model.veltazaModels.Reminder
import a24me.veltaza.mvvm.model.veltazaModels.SimpleLabel
import a24me.veltaza.mvvm.model.responses.changes.Doc
import a24me.veltaza.mvvm.model.responses.signupResponse.SyncFields
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.MetaDataUtils
import a24me.veltaza.utils.RecurrenceUtils
import a24me.veltaza.utils.ViewUtils

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.google.common.collect.ComparisonChain

import calendar.CalendarCategory
import calendar.CalendarEvent
import calendar.DayItem

import com.google.api.services.tasks.model.Task
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * syncState is not declared here but is assigned by the copy and Doc constructors. compareTo takes
 * Any and casts it, so comparing with anything other than an Event24Me throws ClassCastException.
 */
class Event24Me : SyncFields, Parcelable, CalendarEvent, Comparable<Any> {
    /**
     * Defaults to SAVED. The copy constructor carries it over, but it is never parceled, so an
     * unparceled event is back to SAVED.
     */
    fun getCurrentState(): DRAGGING_STATES {
        return currentState
    }

    fun setCurrentState(currentState: DRAGGING_STATES) {
        this.currentState = currentState
    }

    /**
     * Filled from the Doc, from Google Task metadata, or parsed from a rule string by
     * setRecurrenceRule. For Veltaza items, getRecurrenceRule builds the rule string from this
     * object.
     */
    @Expose
    @SerializedName("Recurrence")
    @JvmField
    var recurrence: Recurrence? = null

    /**
     * Never null. The Doc constructor puts an empty list in place of a missing one.
     */
    @Expose
    @SerializedName("LocationReminders")
    @JvmField
    var locationReminders: ArrayList<LocationReminder> = arrayListOf()

    /**
     * Defaults to "1". The Google Task constructor sets "14", and isSpecialTask tests for that
     * exact value.
     */
    @Expose
    @SerializedName("TaskType")
    @JvmField
    var taskType: String? = "1"

    @Expose
    @SerializedName("SupplementaryGroupsIDs")
    @JvmField
    var supplementaryGroupsIDs: ArrayList<String>? = null

    @Expose
    @SerializedName("RequestConfirmation")
    @JvmField
    var requestConfirmation: String? = null

    /**
     * Read through rankOrFallback. The copy constructor stores that fallback, so a copy of an item
     * with no rank gets the start string, or the current time, as its rank.
     */
    @Expose
    @SerializedName("Rank")
    private var rank: String? = null

    @Expose
    @SerializedName("OpenDate")
    @JvmField
    var openDate: String? = null

    @Expose
    @SerializedName("DeviceChangeID")
    @JvmField
    var deviceChangeID: String? = null

    @Expose(serialize = false, deserialize = false)
    @SerializedName("Reminder")
    @JvmField
    var reminders: ArrayList<Reminder>? = null

    @Expose
    @SerializedName("LastUpdate")
    @JvmField
    var lastUpdate: String? = null

    /**
     * Received from the server but never sent back. It is parceled with writeSerializable, and the
     * copy constructor shares the same map instance.
     */
    @Expose(serialize = false)
    @SerializedName("ParticipantsStatus")
    private var participantStatus: HashMap<String, ParticipantStatus>? = null

    @Expose
    @SerializedName("ContactDetails")
    private var contactDetails: ContactDetails? = null

    @Expose
    @SerializedName("Notes")
    @JvmField
    var notes: ArrayList<Note>? = null

    @Expose
    @SerializedName("UserID")
    @JvmField
    var userID: String? = null

    @Expose
    @SerializedName("_id")
    @JvmField
    var serverId: String? = null

    /**
     * The stored row (veltaza_events) this item was read from, or a new one for an item not stored yet; not sent to the
     * server (no @Expose) and not parceled.
     */
    @JvmField
    var veltazaEvent: VeltazaEvent = VeltazaEvent()

    @Expose
    @SerializedName("_rev")
    @JvmField
    var rev: String? = null

    @Expose
    @SerializedName("OwnerID")
    @JvmField
    var ownerID: String? = null

    /**
     * Also put into toBundle under "showGroup".
     */
    @Expose
    @SerializedName("GroupID")
    private var groupID: String? = null

    /**
     * Defaults to the literal string "null". isShared and toEventSimplified treat only the exact
     * value "1" as shared.
     */
    @Expose
    @SerializedName("Shared")
    private var shared: String? = "null"

    /**
     * Inbound only (serialize = false), filled from the Doc.
     */
    @Expose(serialize = false)
    @SerializedName("AggregatedParticipantsDeliveryStatus")
    private var aggregatedDeliveryStatus: String? = null

    @Expose(serialize = false)
    @SerializedName("AggregatedParticipantsConfirmationStatus")
    private var aggregatedConfirmationStatus: String? = null

    @Expose
    @SerializedName("Type")
    @JvmField
    var type: String? = null

    /**
     * hasLabel compares each labelText to a given id. The Parcel constructor creates an empty list
     * before reading, so an unparceled event always has a non-null list.
     */
    @Expose
    @SerializedName("Label")
    private var labels: ArrayList<SimpleLabel>? = null

    @Expose
    @SerializedName("isDeleted")
    @JvmField
    var isDeleted: String = "0"

    @Expose
    @SerializedName("Priority")
    @JvmField
    var priority: String? = "1"

    /**
     * Its address is what getLocationString returns when locationString is null.
     */
    @Expose
    @SerializedName("Location")
    private var location: Location? = null

    @Expose
    @SerializedName("local_id")
    private var localUid: String? = null

    /**
     * Only the exact string "1" makes isAllDay true. Any other value, null included, means a timed
     * event.
     */
    @Expose
    @SerializedName("AllDay")
    private var allDay: String? = null

    @Expose
    @SerializedName("ObjectType")
    @JvmField
    var objectType: String = "1"

    /**
     * Keyed by account key. Google Tasks values carry the "GTask*" prefix, which getGoogleTaskId
     * and toGoogleTask strip off. The copy constructor copies the map; the Doc constructor uses an
     * empty map when there is none.
     */
    @Expose
    @SerializedName("ThirdPartyIds")
    private var thirdPartyIds: HashMap<String, String> = hashMapOf()

    fun getContactDetails(): ContactDetails? {
        return contactDetails
    }

    fun setContactDetails(contactDetails: ContactDetails?) {
        this.contactDetails = contactDetails
    }

    /**
     * Millisecond timestamp as a string. It may be null or the literal "null", which the Google
     * Task constructor writes for tasks with no due date. effectiveStartDate treats both as no
     * start and uses endDate instead.
     */
    @Expose
    @SerializedName("StartDate")
    private var startDate: String? = null

    @Expose
    @SerializedName("EndDate")
    @JvmField
    var endDate: String? = null

    @Expose
    @SerializedName("Status")
    @JvmField
    var status: String? = "1" // 1 - uncompleted, 3 - completed, 4 - deleted

    @Expose
    @SerializedName("Text")
    @JvmField
    var text: String? = null

    /** Sort key of the removed-items list (EventViewModel.initRemoved); not stored or sent. */
    @Transient var sortDate: String? = null


    /**
     * Starts as the device zone at construction time. getTimeZoneId ignores it for all-day events
     * and returns "UTC".
     */
    @Expose
    @SerializedName("TimeZoneNameID")
    private var timeZoneNameID: String = TimeZone.getDefault().id


    private var exRule: String? = null

    private  var sortCriteria: String? = null
    private var payload: String? = null

    /**
     * Part of equals and the only input to hashCode, apart from the movingEvent bump.
     */
    private var localId: Long = 0
    private var note: String? = null
    /**
     * 0 means unset. getColor then falls back to AppConfig.defaultColor, and may cache a colour
     * from the note metadata here.
     */
    private var mColor = 0
    private var accountEmail: String? = null
    private var duration: String? = null
    /**
     * Written together with groupColor by setGroupColor. getColor parses it only for Veltaza group
     * events.
     */
    @JvmField
    var tfmColor: String? = null
    private var calendarId: Long = 0

    private var locationString: String? = null
    private var exDate: String? = null
    private var accType: String? = null
    private var isAttendee = false
    /**
     * addPendingReminder skips duplicates by equals. The copy constructor makes a new list, and
     * the Parcel constructor reads into this one.
     */
    private var pendingReminders = ArrayList<EventReminder>()
    /**
     * addPendingAttendee appends without a duplicate check. The list is parceled but not copied by
     * the copy constructor, so copies start with none.
     */
    private  val pendingAttendees = ArrayList<EventAttendee>()
    /**
     * Any non-empty list makes toEventSimplified report the event as shared. The copy constructor
     * shares the same list instance.
     */
    private  var existingAttendees = ArrayList<EventAttendee>()
    private var attendeeStatus = 0
    private var isPending = false
    private var availability = 0
    private var syncId: String? = null
    private var originalSyncId: String? = null
    private var isSpecialEvent = false
    private var originalInstanceTime: Long = 0
    private var isVeltazaOrigin = false
    private var isWeekLine = false
    private var isPlaceholder = false
    private var weekReference: CalendarCategory? = null
    private var movingEvent = false
    private var currentState = DRAGGING_STATES.SAVED
    /**
     * The full span of the original event, carried by every part made by splitIntoDayEvents.
     * Together with eventLen it orders events in compareTo.
     */
    private var multiDayStartMillis: Long = 0
    private var multiDayEndMillis: Long = 0
    /**
     * Set by splitIntoDayEvents to the number of calendar days the event covers. It becomes the
     * denominator of each "(Day n/len)" label.
     */
    private var eventLen = 0
    private var dayReference: DayItem? = null
    private var isRtl = false
    private var weekLabel: String? = null
    private var agendaTimeLabel: String? = null
    /**
     * When this is exactly "0", a non-Veltaza event is read-only for the user (isReadOnlyForUser).
     */
    private var isOrganazier: String? = null
    /**
     * Holds "(Day n/len)" for a part made by splitIntoDayEvents; otherwise null, and getSplitLabel
     * returns "".
     */
    private var splitLabel: String? = null
    private var colorKey: String? = null
    private var readOnly = false
    private var isRecurring = false
    private var firstDayOfWeek = 0
    private var isSomeday = false
    private var isDimmed = false
    private var dayNum = 0
    private var isDirty = 0
    private var uid: String? = null
    private var calendarDisplayName: String? = null
    /**
     * parentStart and parentEnd are what getStartTimeMillis and getEndTimeMillis return when the
     * start or end string is empty. The copy constructor and the Parcel round trip fill them from
     * the source's effective times.
     */
    private var parentEnd: Long = 0
    private var parentStart: Long = 0
    /**
     * Fallbacks for getStartMillis and getEndMillis when the strings are empty. getEndMillis also
     * overwrites endTimeMillis with the parsed endDate on every call.
     */
    private var startTimeMillis: Long = 0
    private var endTimeMillis: Long = 0
    /**
     * Never null once setRecurrenceRule has run, because null is stored as "".
     */
    private var rrule: String? = null
    private var colorList = ArrayList<Int>()
    /**
     * In this class these are only copied, printed by toString and cleared by clearCachedDates.
     */
    private var _dtStart: DateTime? = null
    private var _dtEnd: DateTime? = null
    private var groupName: String? = null
    private var groupPhoto: String? = null
    private var groupColor: String? = null
    private var isRegularGroup = false
    private var numOfSomedayTasks = 0
    private var groupErrorPhoto = 0
    private var parentLocalId = 0
    private var convertDate: Long = 0

    fun getLocalUid(): String? {
        return localUid
    }

    fun setExDate(exDate: String?) {
        this.exDate = exDate
    }

    fun getGroupName(): String? {
        return groupName
    }

    fun setGroupName(groupName: String?) {
        this.groupName = groupName
    }

    fun getGroupPhoto(): String? {
        return groupPhoto
    }

    fun setGroupPhoto(groupPhoto: String?) {
        this.groupPhoto = groupPhoto
    }

    fun getGroupColor(): String? {
        return groupColor
    }

    /**
     * Writes tfmColor too, so getColor picks up the group colour for Veltaza group events.
     */
    fun setGroupColor(value: String?) {
        groupColor = value
        tfmColor = value
    }

    fun isRegularGroup(): Boolean {
        return isRegularGroup
    }

    fun setRegularGroup(regularGroup: Boolean) {
        isRegularGroup = regularGroup
    }

    fun setNumOfSomedayTasks(numOfSomedayTasks: Int) {
        this.numOfSomedayTasks = numOfSomedayTasks
    }

    fun getGroupErrorPhoto(): Int {
        return groupErrorPhoto
    }

    fun setGroupErrorPhoto(groupErrorPhoto: Int) {
        this.groupErrorPhoto = groupErrorPhoto
    }

    fun setLocalUid(localUid: String?) {
        this.localUid = localUid
    }

    fun setParentStart(parentStart: Long) {
        this.parentStart = parentStart
    }

    fun getPayload(): String? {
        return payload
    }

    fun setPayload(payload: String?) {
        this.payload = payload
    }

    fun getSortCriteria(): String? {
        return sortCriteria
    }

    fun setSortCriteria(sortCriteria: String?) {
        this.sortCriteria = sortCriteria
    }

    fun setMultiDayEndMillis(endTimeMillis: Long) {
        multiDayEndMillis = endTimeMillis
    }

    fun getMultiDayEndMillis(): Long {
        return multiDayEndMillis
    }

    fun getMultiDayStartMillis(): Long {
        return multiDayStartMillis
    }

    fun setMultiDayStartMillis(timeInMillis: Long) {
        multiDayStartMillis = timeInMillis
    }

    private var lateOriginalTime: Long = 0
    private var isLate = false

    fun setLate(late: Boolean) {
        isLate = late
    }

    /**
     * The flag counts only for Veltaza items.
     */
    fun isLate(): Boolean {
        return isVeltazaItem() && isLate
    }

    fun setLateOriginalTime(lateOriginalTime: Long) {
        this.lateOriginalTime = lateOriginalTime
    }

    fun getLateOriginalTime(): Long {
        return lateOriginalTime
    }


    fun getParentLocalId(): Int {
        return parentLocalId
    }

    fun setParentLocalId(parentLocalId: Int) {
        this.parentLocalId = parentLocalId
    }

    fun getLocalCalendarId(): Int {
        return localCalendarId
    }

    fun setLocalCalendarId(localCalendarId: Int) {
        this.localCalendarId = localCalendarId
    }

    private var localCalendarId = 0
    /**
     * Returns "" for a null text, so callers never get null.
     */
    override fun getName(): String {
        return text ?: ""
    }

    override fun setName(name: String?) {
        text = name
    }

    fun getAccName(): String? {
        return accName
    }

    fun setAccName(accName: String?) {
        this.accName = accName
    }

    private var accName: String? = null

    fun getRetryCount(): Int {
        return retryCount
    }

    fun setRetryCount(retryCount: Int) {
        this.retryCount = retryCount
    }

    private var retryCount = 0

    fun isMarkedForResize(): Boolean {
        return markedForResize
    }

    fun setMarkedForResize(markedForResize: Boolean) {
        this.markedForResize = markedForResize
    }

    private var markedForResize = false
    fun setRank(rank: String?) {
        this.rank = rank
    }

    /**
     * Falls back from rank to effectiveStartDate and then to the current time. For example, with
     * rank null and startDate "5000", the result is "5000"; with neither set, it is now in millis
     * as a string.
     */
    val rankOrFallback: String?
        get() {
            if (AppUiUtils.isNonEmptyString(rank)) {
                return rank
            } else
                return if (AppUiUtils.isNonEmptyString(effectiveStartDate)) {
                    effectiveStartDate
                } else System.currentTimeMillis().toString()
        }

    fun getShared(): String? {
        return shared
    }

    fun setShared(shared: String?) {
        this.shared = shared
    }

    /**
     * Appends without a duplicate check.
     */
    fun addPendingAttendee(eventAttendee: EventAttendee) {
        pendingAttendees.add(eventAttendee)
    }

    fun addPendingReminder(eventReminder: EventReminder) {
        if (!pendingReminders.contains(eventReminder)) {
            pendingReminders.add(eventReminder)
        }
    }

    /**
     * Parcels the whole event under "event" and also puts the id, the Veltaza flag, the start/end
     * millis and the group id as plain values. Receivers can then read those without unparceling.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("event", this)
        bundle.putLong("eveId", getLocalId())
        bundle.putBoolean("isVeltaza", isVeltazaEvent())
        bundle.putLong("start", getStartMillis())
        bundle.putLong("end", getEndMillis())
        bundle.putString("showGroup", groupID)
        return bundle
    }

    private fun setAgendaTimeLabel(agendaTimeLabel: String?) {
        this.agendaTimeLabel = agendaTimeLabel
    }

    fun isSomeday(): Boolean {
        return isSomeday
    }

    fun setSomeday(someday: Boolean) {
        isSomeday = someday
    }

    fun isDimmed(): Boolean {
        return isDimmed
    }

    fun setDimmed(dimmed: Boolean) {
        isDimmed = dimmed
    }

    fun getDayNum(): Int {
        return dayNum
    }

    fun setDayNum(num: Int) {
        dayNum = num
    }

    fun getDirty(): Int {
        return isDirty
    }

    fun setDirty(dirty: Int) {
        isDirty = dirty
    }

    /**
     * For example, (2, 3) gives "(Day 2/3)".
     */
    private fun dayPartLabel(splited: Int, len: Int): String {
        return "(Day $splited/$len)"
    }

    fun setParentEnd(parentEnd: Long) {
        this.parentEnd = parentEnd
    }

    /**
     * Folds the 64-bit localId into an Int by XOR-ing its high and low halves, then adds 1 while
     * movingEvent is set. For example, localId 5 gives 5, or 6 when moving.
     */
    override fun hashCode(): Int {
        return (getLocalId() xor (getLocalId() ushr 32)).toInt() + if (movingEvent) 1 else 0
    }

    /**
     * Differs from getStartMillis only in its fallback. When there is no start string, it returns
     * parentStart instead of startTimeMillis.
     */
    fun getStartTimeMillis(): Long {
        return if (AppUiUtils.isNonEmptyString(effectiveStartDate)) {
            effectiveStartDate!!.toLong()
        } else parentStart
    }

    fun getColorList(): ArrayList<Int> {
        return colorList
    }

    /**
     * True when the notes list has any entry, or else when the plain note string is non-empty.
     */
    fun hasNotes(): Boolean {
        if (notes != null) {
            if (notes!!.size > 0) {
                return true
            }
        }
        return AppUiUtils.isNonEmptyString(getNote())
    }

    fun hasLabels(): Boolean {
        if (labels != null) {
            return labels!!.size != 0
        }
        return false
    }

    /**
     * A null id never matches. Otherwise it needs a label whose labelText is non-empty and exactly
     * equal to id.
     */
    fun hasLabel(id: String?): Boolean {
        if (id == null) {
            return false
        }
        if (hasLabels()) {
            for (label in labels!!) {
                if (!TextUtils.isEmpty(label.labelText) && label.labelText == id) return true
            }
        }
        return false
    }

    override fun isVeltazaEvent(): Boolean {
        return isVeltazaItem()
    }

    /**
     * The participant list is always empty here. The event is shared when shared is "1" or
     * existing attendees exist. It has attachments when it is not a Note and has a note string or
     * any notes entry.
     */
    fun toEventSimplified(): EventSimplified {
        return EventSimplified(
            getName(),
            effectiveStartDate,
            endDate,
            getLocationText(),
            listOf(),
            calendarDisplayName,
            type,
            getAllDay(),
            priority = priority,
            status = status,
            eveId = getLocalId().toString(),
            isShared = shared == "1" || existingAttendees.isNotEmpty(),
            hasAttachments = type != "Note" && (AppUiUtils.isNonEmptyString(getNote()) || (notes?.isEmpty() == false)),
            isReccuring = hasRecurrence(),
            timeZoneNameID = getTimeZoneId()
        )
    }

    /**
     * Takes the value stored under exactly googleTasksAccountKey and strips the "GTask*" prefix.
     * For example, "GTask*abc" gives "abc". Returns null when the key is absent.
     */
    fun getGoogleTaskId(googleTasksAccountKey: String): String? {
        val thirdPartyIds = thirdPartyIds
            .filterKeys { it == googleTasksAccountKey }
            .values.firstOrNull() ?: return null

        return thirdPartyIds.replace("GTask*", "")
    }

    /**
     * Each of these is true only when type is the exact string named, since such a type already
     * makes isVeltazaItem true.
     */
    val isGroupEvent: Boolean
        get() = (isVeltazaItem() || isVeltazaOrigin) && type == "GroupEvent"
    val isNote: Boolean
        get() = (isVeltazaItem() || isVeltazaOrigin) && type == "Note"
    val isTask: Boolean
        get() = (isVeltazaItem() || isVeltazaOrigin) && type == "Task"
    /**
     * A Task whose taskType is exactly "14", as set by the Google Task constructor.
     */
    val isSpecialTask: Boolean
        get() = (isVeltazaItem() || isVeltazaOrigin) && isTask && taskType == "14"

    /**
     * Task first, then Note, and every other item gets the event icon.
     */
    fun getIconResId(): Int {
        if (isTask) {
            return R.drawable.ic_task_list
        }
        return if (isNote) R.drawable.ic_stickes else R.drawable.ic_event_list
    }

    fun isReadOnly(): Boolean {
        return readOnly
    }

    /**
     * An explicit readOnly always wins. Otherwise only non-Veltaza events whose organizer flag is
     * "0" are read-only; Veltaza items are never read-only through that flag.
     */
    fun isReadOnlyForUser(): Boolean {
        return readOnly || (!isVeltazaItem() && isOrganazier == "0")
    }

    fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
    }

    override fun getDayReference(): DayItem? {
        return dayReference
    }

    override fun setDayReference(dayReference: DayItem?) {
        this.dayReference = dayReference
    }

    /**
     * Identity is localId, Veltaza-ness, text, start and end. The day parts of one split event
     * therefore never equal each other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses an exact class match, so an instance of a subclass never equals an Event24Me.
        if (other == null || javaClass != other.javaClass) return false
        val event24Me = other as Event24Me
        return getLocalId() == event24Me.getLocalId() && (isVeltazaItem() == event24Me.isVeltazaItem()) && text == event24Me.text && getStartMillis() == event24Me.getStartMillis() && getEndMillis() == event24Me.getEndMillis()
    }

    /**
     * Not a full deep copy. pendingReminders, reminders and thirdPartyIds get new containers, but
     * labels, notes, colorList, existingAttendees, participantStatus, location and veltazaEvent
     * are shared. Changing one of those on a part from splitIntoDayEvents therefore also changes
     * the source.
     */
    constructor(calendarEvent: Event24Me) {
        startDate = calendarEvent.effectiveStartDate
        endDate = calendarEvent.endDate
        localId = calendarEvent.getLocalId()
        mColor = calendarEvent.getColor()
        setAllDay(calendarEvent.getAllDay())
        duration = calendarEvent.duration
        text = calendarEvent.getName()
        setNote(calendarEvent.getNote())
        setLocationString(calendarEvent.getLocationString())
        // A source whose start millis is 0 gets the current time instead. This also rewrites
        // startDate, which the rule parse below relies on.
        setStartMillis(if (calendarEvent.getStartMillis() != 0L) calendarEvent.effectiveStartDate?.toLong() ?: 0L else System.currentTimeMillis())
        // The end follows the same rule: a source end of 0 becomes the current time.
        setEndMillis(if (calendarEvent.getEndMillis() != 0L) calendarEvent.endDate?.toLong() ?: 0L else System.currentTimeMillis())
        timeZoneNameID = calendarEvent.getTimeZoneId()
        calendarId = calendarEvent.calendarId
        accType = calendarEvent.accType
        accountEmail = calendarEvent.accountEmail
        accName = calendarEvent.accName
        isAttendee = calendarEvent.isAttendee
        pendingReminders = ArrayList(calendarEvent.pendingReminders)
        attendeeStatus = calendarEvent.attendeeStatus
        isPending = calendarEvent.isPending
        availability = calendarEvent.availability
        duration = calendarEvent.duration
        syncId = calendarEvent.syncId
        originalSyncId = calendarEvent.originalSyncId
        // recurrence is still null on the new object here, so a non-empty rule is parsed against
        // the start set above. The assignment from the source's recurrence further down then
        // replaces that parse.
        setRecurrenceRule(calendarEvent.getRecurrenceRule())
        // Stores whether the source was a Veltaza item, not the source's own isSpecialEvent flag.
        isSpecialEvent = calendarEvent.isVeltazaEvent()
        originalInstanceTime = calendarEvent.originalInstanceTime
        isVeltazaOrigin = calendarEvent.isVeltazaOrigin
        movingEvent = calendarEvent.movingEvent
        currentState = calendarEvent.currentState
        multiDayStartMillis = calendarEvent.multiDayStartMillis
        multiDayEndMillis = calendarEvent.multiDayEndMillis
        eventLen = calendarEvent.eventLen
        isRtl = calendarEvent.isRtl
        agendaTimeLabel = calendarEvent.agendaTimeLabel
        isOrganazier = calendarEvent.isOrganazier
        colorKey = calendarEvent.colorKey
        readOnly = calendarEvent.readOnly
        isRecurring = calendarEvent.hasRecurrence()
        firstDayOfWeek = calendarEvent.getFirstDayOfWeek()
        mColor = calendarEvent.mColor
        isSomeday = calendarEvent.isSomeday
        isDimmed = calendarEvent.isDimmed
        existingAttendees = calendarEvent.existingAttendees
        uid = calendarEvent.uid
        calendarDisplayName = calendarEvent.calendarDisplayName
        // The source's effective end and start become this copy's fallbacks, so the copy keeps
        // them even if its strings are later cleared.
        parentEnd = calendarEvent.getEndTimeMillis()
        parentStart = calendarEvent.getStartTimeMillis()
        colorList = calendarEvent.colorList
        _dtStart = calendarEvent._dtStart
        _dtEnd = calendarEvent._dtEnd
        type = calendarEvent.type
        labels = calendarEvent.labels
        this.recurrence = calendarEvent.recurrence
        taskType = calendarEvent.taskType
        supplementaryGroupsIDs = calendarEvent.supplementaryGroupsIDs
        requestConfirmation = calendarEvent.requestConfirmation
        rank = calendarEvent.rankOrFallback
        openDate = calendarEvent.openDate
        deviceChangeID = calendarEvent.deviceChangeID
        if (calendarEvent.reminders != null) {
            reminders = ArrayList(calendarEvent.reminders!!)
        }
        if (calendarEvent.pendingReminders != null) {
            pendingReminders = ArrayList(calendarEvent.pendingReminders)
        }
        participantStatus = calendarEvent.participantStatus
        lastUpdate = calendarEvent.lastUpdate
        contactDetails = calendarEvent.contactDetails
        notes = calendarEvent.notes
        setNote(calendarEvent.getNote())
        userID = calendarEvent.userID
        syncState = calendarEvent.syncState
        serverId = calendarEvent.serverId
        rev = calendarEvent.rev
        ownerID = calendarEvent.ownerID
        groupID = calendarEvent.groupID
        status = calendarEvent.status
        priority = calendarEvent.priority
        shared = calendarEvent.shared
        location = calendarEvent.location
        thirdPartyIds = HashMap(calendarEvent.thirdPartyIds)
        veltazaEvent = calendarEvent.veltazaEvent
    }

    fun getGroupID(): String? {
        return groupID
    }

    fun setGroupID(groupID: String?) {
        this.groupID = groupID
    }

    /**
     * Reads exactly the sequence written by writeToParcel, in the same order and with the same
     * types. A field added or moved on one side must be changed identically on the other, or every
     * later read is shifted.
     */
    private constructor(`in`: Parcel) {
        localId = `in`.readLong()
        text = `in`.readString()
        locationString = `in`.readString()
        mColor = `in`.readInt()
        timeZoneNameID = `in`.readString() ?: TimeZone.getDefault().id
        setAllDay(`in`.readString())
        setStartMillis(`in`.readLong())
        setEndMillis(`in`.readLong())
        setNote(`in`.readString())
        accountEmail = `in`.readString()
        calendarId = `in`.readLong()
        colorKey = `in`.readString()
        // Reads into the list this object already holds, appending to it.
        `in`.readTypedList(pendingReminders, EventReminder.CREATOR)
        `in`.readTypedList(pendingAttendees, EventAttendee.CREATOR)
        isAttendee = `in`.readByte().toInt() != 0
        attendeeStatus = `in`.readInt()
        isPending = `in`.readByte().toInt() != 0
        isRecurring = `in`.readByte().toInt() != 0
        readOnly = `in`.readByte().toInt() != 0
        // The rule is parsed against the start already restored above, so this read must stay
        // after setStartMillis.
        setRecurrenceRule(`in`.readString())
        duration = `in`.readString()
        exRule = `in`.readString()
        originalSyncId = `in`.readString()
        syncId = `in`.readString()
        isOrganazier = `in`.readString()
        availability = `in`.readInt()
        isSpecialEvent = `in`.readByte().toInt() != 0
        accName = `in`.readString()
        accType = `in`.readString()
        eventLen = `in`.readInt()
        multiDayStartMillis = `in`.readLong()
        isRtl = `in`.readByte().toInt() != 0
        agendaTimeLabel = `in`.readString()
        firstDayOfWeek = `in`.readInt()
        isSomeday = `in`.readByte().toInt() != 0
        multiDayEndMillis = `in`.readLong()
        isDimmed = `in`.readByte().toInt() != 0
        parentStart = `in`.readLong()
        parentEnd = `in`.readLong()
        uid = `in`.readString()
        calendarDisplayName = `in`.readString()
        isVeltazaOrigin = `in`.readByte().toInt() != 0
        type = `in`.readString()
        if (labels == null) labels = ArrayList()
        `in`.readTypedList(labels!!, SimpleLabel.CREATOR)
        isLate = `in`.readByte().toInt() != 0
        groupID = `in`.readString()
        // Must match the writeSerializable call; a null map reads back as null.
        @Suppress("UNCHECKED_CAST")
        participantStatus = `in`.readSerializable() as HashMap<String, ParticipantStatus>?
        requestConfirmation = `in`.readString()
        serverId = `in`.readString()
    }

    /**
     * Some values are written from derived getters and read back into different fields. The
     * isVeltazaItem() byte becomes isSpecialEvent, hasRecurrence() becomes isRecurring, and
     * getStartTimeMillis()/getEndTimeMillis() become parentStart/parentEnd.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // status, priority, notes, location, thirdPartyIds, shared, rank and the recurrence object
        // are among the fields never written, so an unparceled event lacks them. Recurrence is
        // rebuilt only from the rule string.
        dest.writeLong(getLocalId())
        dest.writeString(text)
        dest.writeString(getLocationString())
        dest.writeInt(mColor)
        dest.writeString(getTimeZoneId())
        dest.writeString(getAllDay())
        dest.writeLong(getStartMillis())
        dest.writeLong(getEndMillis())
        dest.writeString(getNote())
        dest.writeString(accountEmail)
        dest.writeLong(calendarId)
        dest.writeString(colorKey)
        dest.writeTypedList(pendingReminders)
        dest.writeTypedList(pendingAttendees)
        dest.writeByte((if (isAttendee) 1 else 0).toByte())
        dest.writeInt(attendeeStatus)
        dest.writeByte((if (isPending) 1 else 0).toByte())
        dest.writeByte((if (hasRecurrence()) 1 else 0).toByte())
        dest.writeByte((if (readOnly) 1 else 0).toByte())
        dest.writeString(getRecurrenceRule())
        dest.writeString(duration)
        dest.writeString(exRule)
        dest.writeString(originalSyncId)
        dest.writeString(syncId)
        dest.writeString(isOrganazier)
        dest.writeInt(availability)
        dest.writeByte((if (isVeltazaItem()) 1 else 0).toByte())
        dest.writeString(accName)
        dest.writeString(accType)
        dest.writeInt(eventLen)
        dest.writeLong(multiDayStartMillis)
        dest.writeByte((if (isRtl) 1 else 0).toByte())
        dest.writeString(agendaTimeLabel)
        dest.writeInt(getFirstDayOfWeek())
        dest.writeByte((if (isSomeday) 1 else 0).toByte())
        dest.writeLong(multiDayEndMillis)
        dest.writeByte((if (isDimmed) 1 else 0).toByte())
        dest.writeLong(getStartTimeMillis())
        dest.writeLong(getEndTimeMillis())
        dest.writeString(uid)
        dest.writeString(calendarDisplayName)
        dest.writeByte((if (isVeltazaOrigin) 1 else 0).toByte())
        dest.writeString(type)
        dest.writeTypedList(labels)
        // isLate() is false for every non-Veltaza item, so their late flag reads back as false.
        dest.writeByte((if (isLate()) 1 else 0).toByte())
        dest.writeString(groupID)
        dest.writeSerializable(participantStatus)
        dest.writeString(requestConfirmation)
        dest.writeString(serverId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Veltaza items with a Recurrence object derive their rule from it. All other events return
     * the stored rrule, or "" when there is none.
     */
    fun getRecurrenceRule(): String {
        if (this.recurrence != null && isVeltazaItem()) {
            return RecurrenceUtils.parseVeltaZaRule(this.recurrence)
        }
        return this.rrule ?: ""
    }

    /**
     * An explicit locationString takes priority over the address of the location object.
     */
    override fun getLocationString(): String? {
        return locationString ?: location?.address
    }

    /**
     * Parses the start string when it is non-empty; otherwise returns startTimeMillis. A
     * non-numeric string makes toLong throw NumberFormatException.
     */
    override fun getStartMillis(): Long {
        return if (AppUiUtils.isNonEmptyString(this.effectiveStartDate)) this.effectiveStartDate!!.toLong() else startTimeMillis
    }

    override fun setStartMillis(value: Long) {
        startTimeMillis = value
        startDate = value.toString()
    }

    /**
     * Side effect: a non-empty endDate is parsed into endTimeMillis before it is returned.
     */
    override fun getEndMillis(): Long {
        if (AppUiUtils.isNonEmptyString(endDate)) {
            endTimeMillis = endDate!!.toLong()
        }
        return endTimeMillis
    }

    /**
     * Like setStartMillis, it keeps the Long field and the string field equal.
     */
    override fun setEndMillis(value: Long) {
        endTimeMillis = value
        endDate = value.toString()
    }

    /**
     * Whole days from date to the end. The end is shifted by the zone's raw offset only, ignoring
     * daylight saving, and date is not shifted. For example, with offset 0, an end of 2.5 days in
     * millis and a date of 0 give 2, because toDays truncates.
     */
    fun daysUntil(date: Long): Int {
        val unit = TimeUnit.MILLISECONDS
        return (unit.toDays(getEndMillis() + TimeZone.getTimeZone(getTimeZoneId()).rawOffset) - unit.toDays(date)).toInt()
    }

    override fun getNote(): String? {
        return note
    }

    override fun setNote(note: String?) {
        this.note = note
    }

    /**
     * Colour priority is as follows. A Veltaza group event with tfmColor uses the parsed
     * tfmColor. A note carrying the metadata marker uses cached mColor, or else the metadata
     * colour, which is then cached. Otherwise mColor is used. A value of 0 means unset and yields
     * AppConfig.defaultColor.
     */
    fun getColor(): Int {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (isVeltazaItem() && !TextUtils.isEmpty(tfmColor) && type == "GroupEvent") {
            return Color.parseColor(tfmColor)
        }
        if (MetaDataUtils.hasParamsMarker(getNote())) {
            if (mColor != 0) {
                return mColor
            }
            // Only reached when mColor is 0. A colour found here is cached in mColor, so later
            // calls return early above.
            val meta = MetaDataUtils.unpackMetaData(this)
            if (meta != null && !TextUtils.isEmpty(meta.color)) {
                mColor = Color.parseColor(meta.color)
                return mColor
            }
        }
        return if (mColor == 0) AppConfig.defaultColor else mColor
    }

    override fun setLocationString(locationString: String?) {
        this.locationString = locationString
    }

    /**
     * All-day events always report UTC, whatever timeZoneNameID holds. That makes daysUntil,
     * startTime and endTime read them in UTC.
     */
    fun getTimeZoneId(): String {
        return if (isAllDay()) {
            "UTC"
        } else timeZoneNameID
    }

    override fun setWeekLine(weekLine: Boolean) {
        isWeekLine = weekLine
    }

    override fun isWeekLine(): Boolean {
        return isWeekLine
    }

    override fun setPlaceholder(placeholder: Boolean) {
        isPlaceholder = placeholder
    }

    override fun isPlaceholder(): Boolean {
        return isPlaceholder
    }

    fun isAllDay(): Boolean {
        return AppUiUtils.isNonEmptyString(getAllDay()) && getAllDay() == "1"
    }

    fun setStartDate(startDate: String?) {
        this.startDate = startDate
    }

    /**
     * For example, startDate "null" with endDate "900" gives "900". With both missing, it gives
     * endDate as it stands.
     */
    val effectiveStartDate: String?
        get() = if (startDate == null || startDate == "null") endDate else startDate

    /**
     * A null location is returned as is. Otherwise, when the MD5 hex of the location string equals
     * the metadata's addressHash, locationString is replaced for good by the metadata's
     * locationName, so later calls hash the name instead. A NoSuchAlgorithmException is printed,
     * and the location is returned unchanged.
     */
    fun getLocationText(): String? {
        if (getLocationString() == null) {
            return getLocationString()
        }
        val meta = MetaDataUtils.unpackMetaData(this)
        if (meta != null) {
            try {
                if (DataConverterUtils.md5Hex(getLocationString()!!) == meta.addressHash) {
                    setLocationString(meta.locationName)
                }
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }
        return getLocationString()
    }

    /**
     * All-day values are read in UTC, with Veltaza items passing 13 and others 0 before
     * truncation to the start of the day. Timed values use the default zone.
     */
    override fun getStartDateTime(): DateTime {
        // For example, a Veltaza all-day value at 22:00 UTC on day D becomes 11:00 on D+1 and is
        // truncated to 00:00 on D+1. A value at 05:00 UTC stays on D.
        return if (isAllDay()) DateTime(
            getStartMillis(),
            DateTimeZone.UTC
        ).plusHours(if (isVeltazaItem()) 13 else 0).withTimeAtStartOfDay()
        else DateTime(getStartMillis())
    }

    override fun getEndDateTime(): DateTime {
        return if (isAllDay()) DateTime(
            getEndMillis(),
            DateTimeZone.UTC
        ).plusHours(if (isVeltazaItem()) 13 else 0).withTimeAtStartOfDay()
        else DateTime(getEndMillis())
    }

    override fun getAllDay(): String? {
        return allDay
    }

    override fun setAllDay(allDay: String?) {
        this.allDay = allDay
    }

    fun getSyncId(): String? {
        return syncId
    }

    fun setSyncId(eventSyncId: String?) {
        syncId = eventSyncId
    }

    override fun getLocalId(): Long {
        return localId
    }

    override fun setLocalId(localId: Long) {
        this.localId = localId
    }

    fun isAttendee(): Boolean {
        return isAttendee
    }

    fun setAttendee(attendee: Boolean) {
        isAttendee = attendee
    }

    fun getAttendeeStatus(): Int {
        return attendeeStatus
    }

    fun setAttendeeStatus(attendeeStatus: Int) {
        this.attendeeStatus = attendeeStatus
    }

    fun isPending(): Boolean {
        return isPending
    }

    fun getPendingAttendees(): ArrayList<EventAttendee> {
        return pendingAttendees
    }

    fun setAvailability(availability: Int) {
        this.availability = availability
    }

    fun getPendingReminders(): ArrayList<EventReminder> {
        return pendingReminders
    }

    fun setPendingReminders(pendingReminders: ArrayList<EventReminder>) {
        this.pendingReminders = pendingReminders
    }
    /**
     * "" when the event was not split.
     */
    fun getSplitLabel(): String {
        return splitLabel ?: ""
    }

    /**
     * Always appends a space and the split label. So an unsplit "Lunch" gives "Lunch ", and an
     * empty name gives emptyEventString followed by the label.
     */
    fun getDisplayTitle(emptyEventString: String): String {
        return (if (TextUtils.isEmpty(getName())) emptyEventString else getName()) + " " + getSplitLabel()
    }

    /**
     * Only these three exact type strings count as Veltaza items.
     */
    fun isVeltazaItem(): Boolean {
        return AppUiUtils.isNonEmptyString(type) && (type == "GroupEvent" || type == "Task"
                || type == "Note")
    }

    override fun getMappedColor(): Int {
        return CalendarUtils.getDisplayColor(getColor())
    }

    /**
     * Falls back to parentEnd rather than endTimeMillis, unlike getEndMillis.
     */
    fun getEndTimeMillis(): Long {
        return if (AppUiUtils.isNonEmptyString(endDate)) endDate!!.toLong() else parentEnd
    }

    /** Whether the event's participants are hidden from each other (special events only; null when unknown). */
    var shouldBeHiddenFromParticipants: Boolean? = null

    /** The start as a Calendar in the event's time zone, read fresh from the start millis each time. */
    val startTime: Calendar
        get() = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneId())).apply { timeInMillis = getStartMillis() }

    /** The end as a Calendar in the event's time zone, read fresh from the end millis each time. */
    val endTime: Calendar
        get() = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneId())).apply { timeInMillis = getEndMillis() }

    fun getAccountEmail(): String? {
        return accountEmail
    }

    fun getCalendarId(): Long {
        return calendarId
    }

    fun setCalendarId(calendarId: Long) {
        this.calendarId = calendarId
    }

    fun getColorKey(): String? {
        return colorKey
    }

    fun setColorKey(colorKey: String?) {
        this.colorKey = colorKey
    }

    fun setTimeZoneNameID(timeZoneNameID: String) {
        this.timeZoneNameID = timeZoneNameID
    }

    fun setRecurring(recurring: Boolean) {
        isRecurring = recurring
    }

    fun getOriginalSyncId(): String? {
        return originalSyncId
    }

    fun setOriginalSyncId(originalSyncId: String?) {
        this.originalSyncId = originalSyncId
    }

    fun setColor(color: Int) {
        mColor = color
    }

    override fun toString(): String {
        return "Event24Me(name=${getName()}, status=$status, serverId=$serverId, rev=$rev, localId=${getLocalId()}, groupID=$groupID, localUid=$localUid, parentLocalId=$parentLocalId, _dtStart=$_dtStart, _dtEnd=$_dtEnd, calendarId=$calendarId, originalSyncId=$originalSyncId, syncId=$syncId, uid=$uid)"
    }

    fun setExRule(exRule: String?) {
        this.exRule = exRule
    }

    fun getExDate(): String? {
        return exDate
    }

    /**
     * Set by the copy constructor and the Parcel round trip from the source's isVeltazaItem().
     * setSpecialEventFlag and setSpecialEvent both write this same flag.
     */
    fun isSpecialEvent(): Boolean {
        return isSpecialEvent
    }

    fun setSpecialEventFlag(specialEventFlag: Boolean) {
        isSpecialEvent = specialEventFlag
    }

    override fun setSpecialEvent(specialEvent: Boolean) {
        isSpecialEvent = specialEvent
    }

    fun getOriginalInstanceTime(): Long {
        return originalInstanceTime
    }

    fun setOriginalInstanceTime(originalInstanceTime: Long) {
        this.originalInstanceTime = originalInstanceTime
    }

    fun isVeltazaOrigin(): Boolean {
        return isVeltazaOrigin
    }

    fun setVeltazaOrigin(veltazaOrigin: Boolean) {
        isVeltazaOrigin = veltazaOrigin
    }

    override fun getWeekReference(): CalendarCategory? {
        return weekReference
    }

    override fun setWeekReference(weekReference: CalendarCategory?) {
        this.weekReference = weekReference
    }

    /**
     * Orders by eventLen ascending, then by multiDayStartMillis descending, because the arguments
     * are swapped. For example, lengths 2 and 3 put the 2 first; equal lengths with starts 100 and
     * 200 put the 200 first.
     */
    override fun compareTo(other: Any): Int {
        val event = other as Event24Me
        return ComparisonChain.start()
            .compare(eventLen, event.eventLen)
            .compare(event.multiDayStartMillis, multiDayStartMillis)
            .result()
    }

    fun getEventLen(): Int {
        return eventLen
    }

    fun setEventLen(eventLen: Int) {
        this.eventLen = eventLen
    }

    fun getAgendaTimeLabel(): String? {
        return agendaTimeLabel
    }

    override fun getFirstDayOfWeek(): Int {
        return firstDayOfWeek
    }

    override fun setFirstDayOfWeek(firstDayOfWeek: Int) {
        this.firstDayOfWeek = firstDayOfWeek
    }

    /**
     * Returns one copy per calendar day, in the event's zone, for events that cross midnight, with
     * each copy made by copy() and sharing references as that constructor does. Otherwise it
     * returns this very object, with its multi-day span set. It also sets eventLen on this object.
     * The start and end strings must be numeric, since endDate is dereferenced with !! and both
     * are parsed.
     */
    fun splitIntoDayEvents(): ArrayList<Event24Me> {
        val events: ArrayList<Event24Me> = ArrayList<Event24Me>()
        getStartMillis()
        val endMillis: Long = getEndMillis()
        // An unusable zone is recorded and the device default zone is used instead.
        val timeZone: DateTimeZone = try {
            DateTimeZone.forTimeZone(TimeZone.getTimeZone(getTimeZoneId()))
        } catch (e: Exception) {
            AppLogger.recordException(e, "EVENT")
            DateTimeZone.getDefault()
        }
        var endInZone: DateTime = DateTime(endDate!!.toLong()).withZone(timeZone)
        var startInZone = DateTime(effectiveStartDate!!.toLong()).withZone(timeZone)
        // Uses the same 13-hour shift and start-of-day truncation as getStartDateTime, so Veltaza
        // all-day items land on their intended calendar day.
        if (isAllDay() && isVeltazaItem()) {
            endInZone = endInZone.plusHours(13).withTimeAtStartOfDay()
            startInZone = startInZone.plusHours(13).withTimeAtStartOfDay()
        }
        // Counts the days from the first day's start to the end. Timed events, and Veltaza
        // all-day events spanning at least one day, add 1 so both the first and the last day are
        // counted.
        eventLen = daysUntil(startInZone.millis)
        if (!isAllDay() || isAllDay() && isVeltazaItem() && eventLen >= 1) {
            // For example, a timed event in UTC from 22:00 on D to 02:00 on D+2 gives a day
            // difference of 2, so eventLen becomes 3.
            eventLen = eventLen + 1
        }
        // True when the end is not exactly midnight. Then the last day holds a partial part, the
        // first part gets a day label, and a final part is added after the loop.
        val restDst = (endInZone.hourOfDay().get() != 0 || endInZone.minuteOfHour().get() != 0 || endInZone.secondOfMinute()
            .get() != 0 || endInZone.millisOfSecond().get() != 0)
        // Splitting happens only when start and end differ in dayOfYear and the start is earlier.
        // Otherwise the event is returned whole.
        if (endInZone.dayOfYear != startInZone.dayOfYear && startInZone.millis < endInZone.millis) {
            val plus = startInZone.millis
            // Truncates the start to the hour and then moves it to 23:59 on that day, with seconds
            // and millis already 0. For example, 22:30 becomes 23:59:00.000 of the same day.
            val firstDayEnd = DateTime(
                plus - plus % (60 * 60 * 1000), timeZone
            ).withHourOfDay(23).withMinuteOfHour(59).withZone(timeZone)
            val firstPart: Event24Me = copy() as Event24Me
            firstPart.startDate = startInZone.millis.toString()
            firstPart.endDate = firstDayEnd.millis.toString()
            firstPart.setMultiDayStartMillis(getStartMillis())
            firstPart.setMultiDayEndMillis(endMillis)
            // Day labels and agenda labels are set only when the event covers more than one day.
            if (eventLen > 1) {
                if (restDst) {
                    firstPart.splitLabel = dayPartLabel(1, eventLen)
                }
                firstPart.setAgendaTimeLabel(AppConfig.agendaTime)
            }
            events.add(firstPart)
            // One day after the start, not yet truncated. The loop truncates each day itself.
            val startM = startInZone.millis + TimeUnit.DAYS.toMillis(1)
            var dayStart = DateTime(startM).withZone(timeZone)
            // A multi-day Veltaza all-day item pushes the loop limit one day later, so its last
            // calendar day also gets a part.
            var targetDue: Long = getEndMillis()
            if (isVeltazaItem() && isAllDay() && eventLen > 1) {
                targetDue += TimeUnit.DAYS.toMillis(1)
            }
            var part = 2
            // For the example above, the first part is D 22:00–23:59. dayStart at D+1 22:00 emits
            // D+1 00:00–23:59 as part 2. At D+2 22:00 it is the same day as the end, so the loop
            // stops with part = 3.
            while (!DateUtils.isSameDayMillis(
                    dayStart.millis,
                    targetDue
                ) && dayStart.millis < targetDue
            ) {
                val localStartTmp = DateTime(dayStart)
                    .withTimeAtStartOfDay().withZone(timeZone)
                val localEndTmp = DateTime(localStartTmp)
                    .withHourOfDay(23).withMinuteOfHour(59)
                    .withZone(timeZone)
                val middlePart = copy() as Event24Me
                middlePart.setStartMillis(localStartTmp.millis)
                middlePart.setEndMillis(localEndTmp.millis)
                if (eventLen > 1) {
                    middlePart.splitLabel = dayPartLabel(part, eventLen)
                    // Middle parts get a blank agenda label. The first part gets agendaTime, and
                    // the last part is overwritten with agendaUntil below.
                    middlePart.setAgendaTimeLabel(" ")
                }
                middlePart.setMultiDayStartMillis(getStartMillis())
                middlePart.setMultiDayEndMillis(endMillis)
                events.add(middlePart)
                dayStart = dayStart.withMillis(dayStart.millis + TimeUnit.DAYS.toMillis(1))
                part++
            }
            // Only timed events whose end is not midnight get this part. It runs from the last
            // day's midnight to the original end, which the copy keeps. For the example, that is
            // D+2 00:00–02:00, labelled "(Day 3/3)". All-day items rely on the extended loop limit
            // instead.
            if (!isAllDay() && restDst) {
                val startS = getEndMillis()
                val localStartTmp = DateTime(startS, timeZone).withTimeAtStartOfDay()
                val lastPart = copy() as Event24Me
                lastPart.setStartMillis(localStartTmp.millis)
                lastPart.splitLabel = dayPartLabel(part, eventLen)
                lastPart.setMultiDayStartMillis(getStartMillis())
                lastPart.setMultiDayEndMillis(endMillis)
                events.add(lastPart)
            }
        } else {
            // Here the original object itself is updated and returned as the only element.
            setMultiDayStartMillis(startInZone.millis)
            setMultiDayEndMillis(endInZone.millis)
            events.add(this)
        }
        if (events.size > 1) {
            // Runs after every part exists, so the last part shows agendaUntil. With only two
            // parts, this replaces the agendaTime label of a first part only when the first part
            // is also the last.
            events[events.size - 1].setAgendaTimeLabel(AppConfig.agendaUntil)
        }
        return events
    }

    /**
     * Returns the copy constructor's result, so the copy has the same shared references described
     * there.
     */
    override fun copy(): CalendarEvent {
        return Event24Me(this)
    }

    fun getDuration(): String? {
        return duration
    }

    fun setDuration(duration: String?) {
        this.duration = duration
    }

    fun setUid(uid: String?) {
        this.uid = uid
    }

    fun getUid(): String? {
        return uid
    }

    fun getAccType(): String? {
        return accType
    }

    fun setAccountEmail(accountEmail: String?) {
        this.accountEmail = accountEmail
    }

    fun setAccType(accType: String?) {
        this.accType = accType
    }

    fun getCalendarDisplayName(): String? {
        return calendarDisplayName
    }

    fun setCalendarDisplayName(calendarDisplayName: String?) {
        this.calendarDisplayName = calendarDisplayName
    }

    fun clearCachedDates() {
        _dtStart = null
        _dtEnd = null
    }

    fun getConvertDate(): Long {
        return convertDate
    }

    fun setConvertDate(convertDate: Long) {
        this.convertDate = convertDate
    }

    override fun getWeekLabel(): String? {
        return weekLabel
    }

    override fun setWeekLabel(weekLabel: String?) {
        this.weekLabel = weekLabel
    }

    /**
     * True when any of three sources says so: the flag, a recurrence object, or a non-empty rule.
     * For Veltaza items, the rule itself is built from the recurrence object.
     */
    fun hasRecurrence(): Boolean {
        return isRecurring || recurrence != null || AppUiUtils.isNonEmptyString(getRecurrenceRule())
    }

    fun getThirdPartyIds(): HashMap<String, String> {
        return thirdPartyIds
    }

    fun setThirdPartyIds(thirdPartyIds: HashMap<String, String>) {
        this.thirdPartyIds = thirdPartyIds
    }

    fun getLabels(): ArrayList<SimpleLabel>? {
        return labels
    }

    fun setLabels(labels: ArrayList<SimpleLabel>?) {
        this.labels = labels
    }

    fun getLocation(): Location? {
        return location
    }

    fun setLocation(location: Location?) {
        this.location = location
    }

    fun getParticipantStatus(): HashMap<String, ParticipantStatus>? {
        return participantStatus
    }

    fun setParticipantStatus(participantStatus: HashMap<String, ParticipantStatus>?) {
        this.participantStatus = participantStatus
    }

    fun getParticipantStatusToSync(): ParticipantStatus? {
        return participantStatusToSync
    }

    fun setParticipantStatusToSync(participantStatusToSync: ParticipantStatus?) {
        this.participantStatusToSync = participantStatusToSync
    }

    private var participantStatusToSync: ParticipantStatus? = null

    fun getAggregatedDeliveryStatus(): String? {
        return aggregatedDeliveryStatus
    }

    fun setAggregatedDeliveryStatus(aggregatedStatus: String?) {
        aggregatedDeliveryStatus = aggregatedStatus
    }

    fun getAggregatedConfirmationStatus(): String? {
        return aggregatedConfirmationStatus
    }

    fun setAggregatedConfirmationStatus(aggregatedConfirmationStatus: String?) {
        this.aggregatedConfirmationStatus = aggregatedConfirmationStatus
    }

    /**
     * Stores "" for null. A non-empty value reparses recurrence against the current start, whether
     * or not one existed. A blank or null value drops an existing recurrence. Callers must
     * therefore set the start first. For example, the new-event constructor's "" leaves recurrence
     * null.
     */
    fun setRecurrenceRule(value: String?) {
        rrule = value ?: ""
        if (AppUiUtils.isNonEmptyString(value) && recurrence == null) {
            recurrence = RecurrenceUtils.parseRegularEventRule(value, getStartMillis())
        } else if (AppUiUtils.isBlankOrNullString(value) && recurrence != null) {
            recurrence = null
        } else if (AppUiUtils.isNonEmptyString(value) && recurrence != null) {
            recurrence = RecurrenceUtils.parseRegularEventRule(rrule, getStartMillis())
        }
    }

    fun getExistingAttendees(): ArrayList<EventAttendee> {
        return existingAttendees
    }

    fun getOrganizer(): String? {
        return isOrganazier
    }

    fun setOrganizer(organizer: String?) {
        isOrganazier = organizer
    }

    fun isTitleRtl(context: Context): Boolean {
        // The name is checked for Hebrew characters. An empty name falls back to a string
        // resource, which is checked instead.
        return ViewUtils.containsHebrew(if (TextUtils.isEmpty(text)) context.getString(2132083731) else text)
    }

    /**
     * The id comes from thirdPartyIds without the "GTask*" prefix, and stays null for a task not
     * yet linked. The due date is the start time when a start string exists. Status "3" becomes
     * "completed" with now as the completion time, "4" marks the task deleted, and every other
     * status becomes "needAction".
     */
    fun toGoogleTask(googleTasksAccountKey: String): Task {
        val googleTask = Task()
        googleTask.setTitle(text)
        googleTask.setId(thirdPartyIds[googleTasksAccountKey]?.replace("GTask*", ""))

        if (AppUiUtils.isNonEmptyString(effectiveStartDate)) {
            googleTask.setDue(AppUiUtils.formatMillisAsDateTime(getStartMillis()))
        } else {
            googleTask.setDue(null)
        }

        googleTask.setStatus(if (status == "3") "completed" else "needAction")
        if (status == "3") {
            googleTask.setCompleted(AppUiUtils.formatMillisAsDateTime(System.currentTimeMillis()))
        }

        // The first note not yet linked to a Google task supplies the visible text, or "" when
        // there is none. buildTasksFromNotes skips that same note.
        val subNote = notes?.firstOrNull { AppUiUtils.isBlankOrNullString(it.googleTaskId) }?.note ?: ""
        if (status == "4") {
            googleTask.setDeleted(true)
        }

        // Recurrence, location and reminders are packed into the notes next to the first unlinked
        // note's text, which the Task constructor unpacks again.
        googleTask.setNotes(
            MetaDataUtils.packTaskNote(
                TaskMetaData(recurrence, location, reminders), subNote
            )
        )

        return googleTask
    }

    fun isShared(): Boolean {
        // Reads as ((task or note) and shared == "1") or isAttendee, so an attendee counts as
        // shared for any type.
        return (isTask || isNote) && shared == "1" || isAttendee
    }

    /**
     * Covers only notes with no Google task id, skipping the first one because toGoogleTask
     * already put it in the main task's notes. For example, unlinked notes A, B and C give
     * subtasks for B and C under the parent's Google id. Note status 1 maps to "needAction" and
     * every other value to "completed".
     */
    fun buildTasksFromNotes(googleTasksAccountKey: String): ArrayList<Task> {
        if (notes.isNullOrEmpty()) { return arrayListOf() }

        val tasksList = ArrayList<Task>()

        var skipMainEvent = false // The main note was added to googleTask.setNotes(...)
        notes!!.filter { AppUiUtils.isBlankOrNullString(it.googleTaskId) }.forEach { note ->
            if (skipMainEvent) {
                val googleSubTask = Task()
                googleSubTask.setParent(getGoogleTaskId(googleTasksAccountKey))
                googleSubTask.setTitle(note.note)
                googleSubTask.setStatus(if (note.status == 1) {
                    "needAction"
                } else {
                    "completed"
                })
                tasksList.add(googleSubTask)
            }
            skipMainEvent = true
        }

        return tasksList
    }

    /**
     * The counterpart for notes already linked to Google, which keep their ids so the existing
     * subtasks are addressed. The status mapping is the same as for unlinked notes.
     */
    fun buildTasksWithIds(googleTasksAccountKey: String): ArrayList<Task> {
        if (notes.isNullOrEmpty()) { return arrayListOf() }
        val tasksList = ArrayList<Task>()

        notes!!.filter { AppUiUtils.isNonEmptyString(it.googleTaskId) }.forEach { note ->
            val googleSubTask = Task()
            googleSubTask.setId(note.googleTaskId)
            googleSubTask.setParent(getGoogleTaskId(googleTasksAccountKey))
            googleSubTask.setTitle(note.note)
            googleSubTask.setStatus(if (note.status == 1) {
                "needAction"
            } else {
                "completed"
            })
            tasksList.add(googleSubTask)
        }

        return tasksList
    }

    fun setIsVeltazaOrigin(isVeltazaOrigin: Boolean) {
        this.isVeltazaOrigin = isVeltazaOrigin
    }

    constructor() {
    }

    /**
     * Marks the item SYNCED, since it comes straight from the server. notes and labels get new
     * list containers, while recurrence, location and the other objects are assigned as they
     * stand.
     */
    constructor(doc: Doc) {
        recurrence = doc.recurrence
        startDate = doc.startDate
        endDate = doc.endDate
        text = doc.text
        setAllDay(doc.allDay)
        // Taken from the Doc's recurrence, independent of any rule string.
        isRecurring = doc.recurrence != null

        serverId = doc.id
        rev = doc.rev
        ownerID = doc.ownerID
        userID = doc.userID
        deviceChangeID = doc.deviceChangeID
        openDate = doc.openDate
        rank = doc.rank
        lastUpdate = doc.lastUpdate
        status = doc.status
        groupID = doc.groupID
        syncState = AppConfig.SyncState.SYNCED.ordinal
        if (doc.notes != null) {
            notes = ArrayList(doc.notes!!)
        }
        location = doc.location
        participantStatus = doc.participantStatus
        aggregatedDeliveryStatus = doc.aggregatedDeliveryStatus
        aggregatedConfirmationStatus = doc.aggregatedConfirmationStatus
        type = doc.type
        if (doc.label != null) {
            labels = ArrayList(doc.label!!)
        }
        priority = doc.priority
        contactDetails = doc.contactDetails
        taskType = doc.taskType
        requestConfirmation = doc.requestConfirm
        supplementaryGroupsIDs = doc.supplementaryGroupsIDs
        localUid = doc.localId
        thirdPartyIds = doc.thirdPartyIds ?: hashMapOf()
        timeZoneNameID = doc.timeZoneNameID
        locationReminders = doc.locationReminders ?: arrayListOf()
    }

    constructor(
        initTime: DateTime,
        email: String?,
        calendarId: Long,
        isPending: Boolean,
        minutes: Int,
        color: Int,
        application: Application,
        accType: String?,
        shouldKeepDay: Boolean
    ) {
        val initDay = initTime.dayOfYear
        // The start is initTime rounded down to the hour. With shouldKeepDay, it moves to 12:00 on
        // initTime's day instead.
        val time = DateTime(initTime.millis).withMillisOfSecond(0).withMinuteOfHour(0).withSecondOfMinute(0)
        setStartMillis((if (shouldKeepDay) time.withDayOfYear(initDay).withHourOfDay(12) else time).millis)
        // The end is one hour after the start, rounded to the hour, minus a minute. For example,
        // initTime 09:40 gives 09:00–09:59; with shouldKeepDay, it gives 12:00–12:59.
        val endTime = DateTime(getStartMillis()).plusHours(1).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).minusMinutes(1)
        setEndMillis((if (shouldKeepDay) endTime.withDayOfYear(initDay) else endTime).millis)
        text = if (isPending) application.getString(2132083807) else ""
        mColor = color
        timeZoneNameID = DateTimeZone.getDefault().id
        colorKey = ""
        setRecurrenceRule("")
        setLocationString("")
        setNote("")
        accName = email
        accountEmail = email
        this.calendarId = calendarId
        this.isPending = isPending
        this.accType = accType
        // A negative minutes value means no default reminder is added. 0 or more adds one default
        // EventReminder with that many minutes.
        if (minutes >= 0) {
            val reminder = EventReminder(0L, 0L, minutes)
            reminder.defaultReminder = true
            pendingReminders.add(reminder)
        }
    }

    constructor(eventId: Long, begin: Long, end: Long) {
        setLocalId(eventId)
        setStartMillis(begin)
        setEndMillis(end)
    }

    constructor(task: Task, taskListId: String, subTasks: List<Task>, context: Context, masterLabel: MasterLabel, googleTasksKey: String) {
        type = "Task"
        // The prefix marks the Google id. getGoogleTaskId and toGoogleTask strip it again.
        thirdPartyIds[googleTasksKey] = "GTask*" + task.id
        val currentLabel = masterLabel.labels?.firstOrNull { it.googleTasklistId == taskListId }?.text
        // Only a task list whose label text differs from the default folder string gets a label
        // holding the task list id.
        if (currentLabel != context.getString(R.string.default_folder)) {
            labels = arrayListOf(SimpleLabel(taskListId))
        }
        text = task.title
        taskType = "14"
        // status still holds its default "1" at this point, so a task that is not completed
        // becomes "1".
        status = if (task.status == "completed") "3" else status ?: "1"
        lastUpdate = task.updated
        if (task.due == null) {
            // The literal "null" in both fields, so effectiveStartDate and toGoogleTask treat the
            // task as having no due date.
            startDate = "null"
            endDate = "null"
        } else {
            startDate = AppUiUtils.parseDateTimeString(DateTime(), task.due).millis.toString()
            // The end is the parsed due time plus one millisecond, and a task with a due date is
            // always marked all-day.
            endDate = AppUiUtils.parseDateTimeString(DateTime(), task.due).plusMillis(1).millis.toString()
            allDay = "1"
        }
        // Only notes carrying this marker hold packed recurrence, reminders and location, as
        // written by toGoogleTask.
        if (AppUiUtils.isNonEmptyString(task.notes) && task.notes!!.contains("Internal-do-not-delete?params=")) {
            val data = MetaDataUtils.unpackTaskMetaData(task.notes)
            recurrence = data?.recurrence
            reminders = data?.reminder
            location = data?.location
        }
        // Always starts a fresh list. The visible text becomes the first note, which toGoogleTask
        // and buildTasksFromNotes treat as the main note.
        notes = ArrayList()
        if (task.notes != null && task.notes!!.contains("Internal-do-not-delete?params=")) {
            val note = MetaDataUtils.getVisibleNote(task.notes)

            val googleMainTask = Note(note)

            if (googleMainTask.note.isNotEmpty()) { notes?.add(googleMainTask) }
        } else if (AppUiUtils.isNonEmptyString(task.notes)) {
            notes?.add(Note(task.notes!!))
        }
        if (subTasks.isNotEmpty()) {
            // Each subtask becomes a note linked by googleTaskId, with an item id from the hash of
            // the Google id. A completed subtask gets status 2 and any other gets 1, matching the
            // mapping in buildTasksFromNotes and buildTasksWithIds.
            subTasks.forEach { subTask ->
                val googleSubTask = Note(subTask.title)
                googleSubTask.setItemId(subTask.id.hashCode().toLong())
                googleSubTask.filePath = "null"
                googleSubTask.googleTaskId = (subTask.id)
                googleSubTask.status =
                    if (subTask.status == "completed") 2 else 1
                notes?.add(googleSubTask)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event24Me> = object : Parcelable.Creator<Event24Me> {
            // Delegates to the private Parcel constructor, which reads fields in writeToParcel's
            // order.
            override fun createFromParcel(inParcel: Parcel): Event24Me {
                return Event24Me(inParcel)
            }

            override fun newArray(size: Int): Array<Event24Me?> {
                return arrayOfNulls<Event24Me>(size)
            }
        }
    }

    /**
     * Values for getCurrentState and setCurrentState; a new event starts as SAVED.
     */
    enum class DRAGGING_STATES {
        SAVING, SAVED, ABORTED, DRAGGING
    }
}
