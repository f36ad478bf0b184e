/*
 * Backs an event detail screen by holding the event being edited (event24Me) beside a snapshot of
 * it (originalEvent), along with flags the screen sets as the user edits. Reminders and attendees
 * load once on an io thread and reach the screen through LiveData objects. Each LiveData is
 * created by the first call to its getter, which also starts its load. Other methods edit
 * event24Me in place for a picked place, a type choice, duplication or default times. hasChanges
 * weighs the object diff between the two events together with the flags, and prepareEventForSave
 * normalizes origin, end time, color and name just before a save.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.VeltaZaApp
import a24me.veltaza.R
import a24me.veltaza.managers.ColorManager
import app.veltaza.managers.ContactsManager
import app.veltaza.managers.EventManager
import app.veltaza.managers.GroupManager
import app.veltaza.managers.OsCalendarManager
import app.veltaza.managers.SynchronizationManager
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventAttendee
import a24me.veltaza.mvvm.model.EventReminder
import a24me.veltaza.mvvm.model.MetaData
import a24me.veltaza.mvvm.model.veltazaModels.Location
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.isBlankOrNullString
import a24me.veltaza.utils.isNotEmptyString

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.libraries.places.api.model.Place

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.cedarsoftware.util.GraphComparator

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class EventDetailViewModel(private val app: Application,
                           private val osCalendarManager: OsCalendarManager,
                           private val veltazaDatabase: VeltazaDatabase,
                           val spInteractor: AppPreferences,
                           val eventManager: EventManager,
                           private val contactsManager: ContactsManager,
                           private val groupsManager: GroupManager,
                           private val colorManager: ColorManager
                        ) : AndroidViewModel(app) {
    /**
     * Null until the first getAttendeesLiveData call, which creates it and fills it from the OS
     * calendar.
     */
    private var attendeeLD: MutableLiveData<List<EventAttendee>>? = null
    var colorState: Boolean = false
    var defaultTransition: Boolean = false
    var duplicatePressed: Boolean = false
    var event24Me: Event24Me? = null
    var fromWidget: Boolean = false
    var groupId: String? = null
    var initialEventStartTime: Long = 0
    var isAttendee: Boolean = false
    var keepHidden: Boolean = false
    var labelAdded: Boolean = false
    var labelState: Boolean = false

    var mOrientationChanged: Boolean = false
    var metaData: MetaData? = null
    /**
     * Written by hasChanges; it is true when every remaining field delta is pendingReminders, and
     * in that case hasChanges reports no change.
     */
    var noNeedSendToServer: Boolean = false
    var noteChanged: Boolean = false
    var originalEvent: Event24Me? = null

    /**
     * This and the other default getters read preferences on every access; nothing is cached here.
     */
    val defaultAllDay: Int
        get() = spInteractor.defaultAllDay

    val defaultReminder: Int
        get() = spInteractor.defaultReminder

    val defaultNoteReminder: Int
        get() = spInteractor.defaultNoteReminder

    val defaultTaskReminder: Int
        get() = spInteractor.defaultTaskReminder

    var previousItemType: Int = 0
    /**
     * Private, and read only inside hasChanges, where it counts as a change together with
     * labelAdded and noteChanged.
     */
    private var priorityChanged: Boolean = false
    var reminderAdded: Boolean = false
    var reminderState: Boolean = false
    /**
     * Null until the first getRemindersLiveData call; clearReminders posts to it only once it
     * exists.
     */
    private var remindersLD: MutableLiveData<List<EventReminder>>? = null

    var selectGroupState: Boolean = false
    var selectedTaskType: String? = null
    var showContacts: Boolean = false
    var taskTypeSelected: Boolean = false


    private var topGapHeight: Int = 0
    var typeChanged: Boolean = false
    var TAG = EventDetailViewModel::class.java.simpleName
    /**
     * Each assignment also copies the value into event24Me.requestConfirmation, so event24Me must
     * be set before the first write; the initial "0" is never copied.
     */
    var selectedParticipantionRequestState: String = "0"
        set(value) {
            field = value
            event24Me!!.requestConfirmation = value
        }
    var shouldReactOnNote = true
    /**
     * The ObservableFields and ObservableBoolean here are read by data binding, so a change is
     * pushed to the bound views.
     */
    val selectedTimeZone = ObservableField<String>()
    val selectedRecurring = ObservableField<String>()
    var moreVisible: Boolean = true
    val isTaskObs = ObservableBoolean()
    var eventTitleText: String = ""

    /** The group event's participants who have not answered yet, as the screen last loaded them. */
    val requestParticipaionList = ArrayList<String>()

    /** The event store the screen asks about participation requests. */
    val eventInteractor: EventManager
        get() = eventManager

    /**
     * Reads the attendees on an io thread and posts them on the main thread. A failure is only
     * logged, so the LiveData then never gets a value.
     */
    @SuppressLint("CheckResult")
    private fun loadAttendees(eventId: Long) {
        Observable.fromCallable { fetchAttendees(eventId) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumeAttendees@ { it: ArrayList<EventAttendee> ->
                    attendeeLD!!.postValue(it)
                }, consumeAttendeesError@ { it: Throwable ->
                    Log.e(TAG, "error while load reminders = ${Log.getStackTraceString(it)}")
                })
    }

    @SuppressLint("CheckResult")
    private fun loadEventReminders(event24Me: Event24Me) {

        // Reminders for non-veltaza events come from the OS calendar; veltaza reminders are
        // built from the event object itself.
        if (!event24Me.isVeltazaItem()) {

            // On failure an empty list is posted, so observers still receive a value.
            Observable.fromCallable { fetchEventReminders(event24Me) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumeReminders@ { it: List<EventReminder> ->
                    remindersLD!!.postValue(it)
                }, consumeRemindersError@ { it: Throwable ->
                    remindersLD!!.postValue(arrayListOf())
                    Log.e(TAG, "error while load reminders = ${Log.getStackTraceString(it)}")
                })

        } else {
            // The reminders are built from the event passed in; getEvent24MeById only has to emit for
            // that to run.
            eventManager.getEvent24MeById(event24Me.localId)
                .subscribeOn(Schedulers.io())
                .map {
                    (DataConverterUtils.buildEventReminders(event24Me))
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    consumeRemindersFromDb@ { it: ArrayList<EventReminder> ->
                        remindersLD!!.postValue(it)
                    },
                    consumeRemindersFallback@ { it: Throwable ->
                        Log.e(TAG, "error while load reminders = ${Log.getStackTraceString(it)}")

                        // When the database lookup fails, default reminders for the event's type
                        // are written onto the event. The posted list is then rebuilt from the
                        // event.
                        eventManager.createDefaultReminders(spInteractor.getDefaultReminderFor(event24Me.type), event24Me)
                        remindersLD!!.postValue(DataConverterUtils.buildEventReminders(event24Me))
                    })
        }
    }

    /**
     * Only the first call creates the LiveData and starts a load. Later calls return the same
     * object and ignore their event argument.
     */
    fun getRemindersLiveData(event24Me: Event24Me): LiveData<List<EventReminder>> {
        if (remindersLD == null) {
            remindersLD = MutableLiveData()
            loadEventReminders(event24Me)
        }
        return remindersLD!!
    }

    /**
     * As with reminders, only the first call loads, so later calls ignore eventId.
     */
    fun getAttendeesLiveData(eventId: Long): LiveData<List<EventAttendee>> {
        if (attendeeLD == null) {
            attendeeLD = MutableLiveData()
            loadAttendees(eventId)
        }
        return attendeeLD!!
    }


    /**
     * Looks up the current user's entry in the event's participant map under spInteractor.userId.
     * Returns null when the event, the map or that entry is absent.
     */
    fun getParticipantStatus(veltazaEvent: Event24Me?): ParticipantStatus? {
        return if (veltazaEvent != null && veltazaEvent.getParticipantStatus() != null) {
            val status: ParticipantStatus? = veltazaEvent.getParticipantStatus()!![spInteractor.userId]

            status
        } else {
            null
        }


    }

    /** The contact's first postal address, or "" (an attendee's place). */
    fun getAddressForContact(osId: String?): String =
        if (osId == null) "" else contactsManager.getPostalAddresses(osId).firstOrNull() ?: ""

    /**
     * The OS calendar list is copied into an ArrayList, which is the type loadAttendees consumes.
     */
    private fun fetchAttendees(eventId: Long): ArrayList<EventAttendee> {
        return ArrayList(osCalendarManager.getEventAttendees(eventId))
    }

    /**
     * The place must carry an address and latLng, because both are dereferenced with !!. metaData
     * is created on first use, and event24Me must be set.
     */
    fun applyPlace(place: Place) {

        if (metaData == null) {
            metaData = MetaData()
        }
        CrashReporter.instance.logMessage(TAG, "name:${place.name}, address: ${place.address}")
        metaData!!.locationName = place.name
        // Only an md5 hex of the address is stored in metaData; the plain address goes to
        // locationString.
        metaData!!.addressHash = DataConverterUtils.md5Hex(place.address!!)
        metaData!!.setLocation(MetaData.Location(place.latLng!!.latitude, place.latLng!!.longitude))
        event24Me!!.locationString = place.address


        if (event24Me!!.isVeltazaItem()) {
            // This Location constructor takes longitude before latitude, the reverse of the
            // MetaData.Location call above.
            val location = Location(place.address, place.latLng!!.longitude, place.latLng!!.latitude, "null")
            location.setAddressName(place.name)
            event24Me!!.setLocation(location)
        }
    }


    /**
     * True when the event's participant map holds an entry keyed by the current user's id. False
     * for a null event or a null map.
     */
    fun hasParticipantEntry(veltazaEvent: Event24Me?): Boolean {
        if (veltazaEvent == null)
            return false
        val participantStatus = veltazaEvent.getParticipantStatus()
        if (participantStatus != null) {
            if (participantStatus.containsKey(spInteractor.userId))
                return true
            for ((userId) in participantStatus) {
                if (userId == spInteractor.userId)
                    return true
            }
        }
        return false
    }


    /**
     * Clears the special-event flag. Veltaza items are also unshared and get priority "1", and
     * their reminders are rebuilt from the event; the returned list is not used.
     */
    fun clearTaskFlags() {
        event24Me!!.setSpecialEventFlag(false)
        if (event24Me!!.isVeltazaItem()) {
            event24Me!!.setShared("null")
            event24Me!!.priority = "1"
            DataConverterUtils.buildEventReminders(event24Me!!)
        }
    }

   private fun fetchEventReminders(event24Me: Event24Me): List<EventReminder> {
        return osCalendarManager.getEventReminders(event24Me.localId)
    }

    @Deprecated("")
    fun buildTitleSpannable(): SpannableString {
        event24Me?.let { event ->
            CrashReporter.instance.logMessage(TAG, "build ${event}")
            var titleText = ""
            var groupName = groupsManager.groupsCache.firstOrNull { it.id == event.getGroupID() }?.name ?: ""
            // When the event has no group id, the screen's groupId field is used instead.
            if (event.getGroupID() == null && groupId != null) {
                groupName = groupsManager.groupsCache.firstOrNull { it.id == groupId }?.name ?: ""
            }

            if(!groupName.isBlankOrNullString()) {
                titleText = groupName + " (" + app.getString(R.string.main_group) + ")"
            }
            if(event.supplementaryGroupsIDs != null && event.supplementaryGroupsIDs!!.isNotEmpty()){
                for (groupID in event.supplementaryGroupsIDs!!){
                    val name = groupsManager.groupsCache.firstOrNull { it.id == groupID }?.name ?: ""
                    if(name.isBlankOrNullString())
                        continue
                    titleText += if(titleText.isNotEmptyString()) "\n" else ""
                    titleText += name

                }
            }

            val titleSpannable = SpannableString(titleText)
            // Only the first occurrence of the parenthesized label is styled: light grey, with a
            // relative size of 1f, so its size does not change.
            val substringIndex = titleText.indexOf("(" + app.getString(R.string.main_group) + ")")
            if (substringIndex != -1) {
                titleSpannable.setSpan(ForegroundColorSpan(Color.LTGRAY), substringIndex, substringIndex + ("(" + app.getString(R.string.main_group) + ")").length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                titleSpannable.setSpan(RelativeSizeSpan(1f), substringIndex, substringIndex + ("(" + app.getString(R.string.main_group) + ")").length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            return titleSpannable
        }
        // Reached only when event24Me is null, so this always yields an empty string.
        return SpannableString(event24Me?.getCalendarDisplayName() ?: "")
    }


    /**
     * Does nothing if getRemindersLiveData has never been called.
     */
    fun clearReminders() {
        remindersLD?.postValue(arrayListOf())
    }

    /**
     * Sets localId to 0 on both the working event and the snapshot. Elsewhere in this class,
     * localId 0 is what marks an event as new. Both events must be non-null.
     */
    fun clearServerIdentifiers() {
        event24Me!!.localId = 0
        originalEvent!!.localId = 0
        // For veltaza items the server id, revision, statuses and extra groups are cleared, so
        // the copy carries none of the original's server state.
        if (event24Me!!.isVeltazaItem()) {
            event24Me!!.rev = null
            event24Me!!.serverId = null
            event24Me!!.setParticipantStatus(null)
            event24Me!!.supplementaryGroupsIDs = null

        }
    }



    /**
     * Keeps at most the first two comma-separated parts without trimming them. For example, "A, B,
     * C" splits into "A", " B", " C" and returns "A,  B" with two spaces. split always yields at
     * least one part, so "" comes back through the one-part branch.
     */
    fun formatAddress(addressLine: String?): String {
        if (addressLine == null) return ""
        val components = addressLine.split(",")
        if (components.size >= 2) {
            return components[0] + ", " + components[1]
        } else if (components.size == 1) {
            return components[0]
        }
        return ""
    }

    /**
     * GraphComparator diffs the two object graphs, using localId to identify Event24Me objects.
     * Deltas for the listed start and end, color, rank, parent time and aggregate or sync-status
     * fields are then dropped before anything is counted.
     */
    fun hasChanges(originalEvent: Event24Me, event24Me: Event24Me): Boolean {
        val deltas = GraphComparator.compare(originalEvent, event24Me) { (it as Event24Me).localId }
        val userDeltas = deltas
            .filter { it.fieldName != "_dtStart" && it.fieldName != "_dtEnd" && it.fieldName != "mColor" && it.fieldName != "rank" && it.fieldName != "parentStart" && it.fieldName != "parentEnd" && it.fieldName != "aggregatedDeliveryStatus" && it.fieldName != "aggregatedConfirmationStatus" && it.fieldName != "participantStatusToSync"}
        CrashReporter.instance.logMessage(TAG, "checkForChanges: deltas $userDeltas")
        // A type change counts here even when the field diff finds nothing.
        val taskChecks = priorityChanged || labelAdded || noteChanged || originalEvent.type != event24Me.type

        val taskButtonChecks = priorityChanged || noteChanged || labelAdded
        val remindersChecks =  originalEvent.getPendingReminders().size != event24Me.getPendingReminders().size

        // True only when the edited event has location reminders and at least one of them is
        // missing from the original's. Removing reminders alone leaves it false.
        val regionRemindersChecks = if(event24Me.locationReminders?.isEmpty() != false) false else {
            event24Me.locationReminders!!.any { originalEvent.locationReminders?.contains(it) != true }
        }

        val result = userDeltas.size > 0 || taskChecks
        // stays unchanged when there are no deltas
        for (delta in userDeltas) {
            if (delta.fieldName != "pendingReminders") {
                noNeedSendToServer = false
                break
            }
            noNeedSendToServer = true
        }
        CrashReporter.instance.logMessage(TAG, "checkForChanges: task checks $taskChecks")
        CrashReporter.instance.logMessage(TAG, "checkForChanges: taskbutton checks $taskButtonChecks")
        CrashReporter.instance.logMessage(TAG, "checkForChanges: reminders checks $remindersChecks")
        CrashReporter.instance.logMessage(TAG, "checkForChanges: result $result")
        // A reminders-only diff returns false here, even if noteChanged, labelAdded or
        // reminderAdded is set.
        if(noNeedSendToServer == true){
            return false
        }


        return  result || taskButtonChecks || reminderAdded || regionRemindersChecks

    }

    /**
     * A blank id gives the go color resource; otherwise the group's stored color string is parsed.
     * The work runs on io, and the caller chooses where to observe.
     */
    fun getGroupColor(currentGroup: String?): Observable<Int> {
        return Observable
            .fromCallable {
                if (currentGroup.isBlankOrNullString())
                    ContextCompat.getColor(getApplication<Application>(), R.color.go)
                else {
                    val group = groupsManager.getGroupByIdSync(currentGroup)
                    Color.parseColor(group?.groupColor)
                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Keeps the event's date and sets the start to the next whole hour after now. Tasks last 30
     * minutes and other events 60. For example, at 23:15 newStartH is 24, so 24/24 moves the start
     * one day ahead and 24%24 sets hour 0: 00:00 to 01:00, or 00:30 for a task. Tasks are also
     * taken out of someday.
     */
    fun setDefaultEventTimes() {
        try {
            val now = DateTime()
            val newStartY = event24Me!!.startDateTime.year
            val newStartM = event24Me!!.startDateTime.monthOfYear
            val newStartD = event24Me!!.startDateTime.dayOfMonth
            val newStartH = now.hourOfDay + 1
            val newStartMin = 0
            val newStartTime = DateTime(newStartY, newStartM, newStartD, 0, newStartMin)
            // The day of year is read from startMillis in UTC, which can differ from the local
            // date above near midnight.
            val localTime = DateTime(event24Me!!.startMillis, DateTimeZone.UTC).dayOfYear
            val newStartTimeLocal = newStartTime.withDayOfYear(localTime).plusDays(newStartH / 24).withHourOfDay(newStartH % 24)
            val duration = if (event24Me!!.isTask) 30 else 60
            val endTime = newStartTimeLocal.plusMinutes(duration)
            event24Me!!.startMillis = newStartTimeLocal.millis
            event24Me!!.endMillis = endTime.millis
            if (event24Me!!.isTask) {
                event24Me!!.setSomeday(false)
            }

        } catch (e: Exception) {
        }

    }

    /**
     * A null contact id gives an empty list without querying contacts, and so does
     * getContactPhones.
     */
    fun getContactEmails(osId: String?): List<String> {

        if (osId == null) {
            return ArrayList()
        } else {
            return contactsManager.getEmailAddresses(osId)
        }
    }

    fun getContactPhones(osId: String?): List<String> {
        if (osId == null) {
            return ArrayList()
        } else {
            return contactsManager.getPhoneNumbers(osId)
        }
    }

    /**
     * A null status does nothing. After a successful write, a sync is requested; errors are only
     * logged.
     */
    @SuppressLint("CheckResult")
    fun updateParticipantConfirmStatus(newStatus: ParticipantStatus?, serverId: String) {

        if (newStatus != null) {
            eventManager.setSyncParticipantStatus(newStatus, serverId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    CrashReporter.instance.logMessage(TAG, "updated ${it!!}")
                    SynchronizationManager.requestSync(getApplication<Application>())
                }) {
                        Log.e(TAG, "error while update confirm status${Log.getStackTraceString(it)}")
                }
        }
    }

    /**
     * These are the same five codes that getTaskTypeIconRes maps to icons.
     */
    fun isTaskTypeInList(): Boolean {
        return arrayOf("6", "8", "7", "10", "13").contains(event24Me?.taskType)
    }

    /**
     * Only a new event (localId 0) is marked as veltaza origin and typed: position 1 gives
     * GroupEvent, 2 gives Note, and any other position keeps the type. An existing event only gets
     * the special-event flag.
     */
    fun setEventTypeByPosition(position: Int) {
        if (event24Me!!.localId == 0L) {
            event24Me!!.setVeltazaOrigin(true)
            when (position) {
                1 -> event24Me!!.type = "GroupEvent"
                2 -> event24Me!!.type = "Note"
            }
        } else {
            event24Me!!.setSpecialEventFlag(true)
        }
    }

    /**
     * Returns 0 for any other or null task type.
     */
    fun getTaskTypeIconRes(): Int {

        when (event24Me!!.taskType) {
            "6" -> {
                return R.drawable.ic_search_white_24dp
            }
            "8" -> {
                return R.drawable.location_icon_priority
            }
            "7" -> {
                return R.drawable.car_icon_priority
            }
            "10" -> {
                return R.drawable.repeat_icon_priority
            }
            "13" -> {
                return R.drawable.phone_icon_priority
            }


        }
        return 0
    }

    @SuppressLint("CheckResult")
    fun prepareEventForSave() {
        // veltazaOrigin is recomputed from the current type right before saving.
        event24Me!!.setVeltazaOrigin(event24Me!!.isVeltazaEvent())

        if (event24Me!!.localId == 0L) {
            // a new event gets one extra millisecond at its end
            event24Me!!.endMillis = event24Me!!.endMillis + 1
        }
        // For non-veltaza events, each default color equal to the current OS calendar's color is
        // copied onto both the working and the original event. If several match, the last one
        // wins.
        if (!event24Me!!.isVeltazaEvent) {
            val currentOSCalendar = osCalendarManager.getCurrentCalendar()
            val osCalendarColor = currentOSCalendar.color

            val colors: ArrayList<CalendarColor> = ArrayList(colorManager.getDefaultColors(getApplication<Application>()))
            for (jobEventColor in colors) {
                if (jobEventColor.color == osCalendarColor) {
                    event24Me!!.setColor(jobEventColor.color)
                    event24Me!!.setColorKey(jobEventColor.key)
                    originalEvent!!.setColor(jobEventColor.color)
                    originalEvent!!.setColorKey(jobEventColor.key)

                }
            }
        }

        // A new event with an empty name gets "". Otherwise, the in_progress_event placeholder
        // name, or the name of any pending event, is cleared to "".
        if (event24Me!!.localId == 0L && TextUtils.isEmpty(event24Me!!.name)) {
            event24Me!!.name = ""
        } else {
            event24Me!!.name = if (event24Me!!.name == getApplication<VeltaZaApp>().getString(R.string.in_progress_event) || event24Me!!.isPending())
                ""
            else
                event24Me!!.name

        }
    }


}
