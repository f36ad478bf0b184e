/*
 * Collects the calendar items of the next seven days, turns each into a simplified form carrying
 * recurrence text, colors, calendar name, phone, location, notes, reminders, labels and
 * participants, and publishes them as one JSON string list in a Wearable Data Layer item.
 * buildShowItemsRequest blocks on several RxJava sources (events, contacts, groups), so
 * sendEventsToWear runs it on the io scheduler and hands the finished request to the data client
 * on the main thread. The master label, contact and group lists are loaded once per build and
 * reused for every event in the mapping.
 */
package app.veltaza.managers

import a24me.veltaza.common.models.ParticipantSimplified
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.RecurrenceUtils
import a24me.veltaza.utils.MetaDataUtils
import a24me.veltaza.utils.SpInteractor
import a24me.veltaza.utils.isNotEmptyString
import a24me.veltaza.utils.EventManager as RecurrenceRules
import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import java.util.ArrayList
import java.util.UUID

class WearEventSyncManager(
    val application: Application,
    private val spInteractor: SpInteractor,
    private val eventManager: EventManager,
    private val userDataManager: UserDataManager,
    private val groupsManager: GroupManager,
    private val contactsManager: ContactsManager
) {

    private val logTag = WearEventSyncManager::class.java.simpleName

    /**
     * Build PutDataRequest
     */
    private fun buildShowItemsRequest(): PutDataRequest {
        val calendarList: List<Event24Me>

        //==========================
        // Date range: today + 7 days after
        //==========================
        val today = DateTime().withTimeAtStartOfDay()
        // The upper bound is midnight seven days after today's midnight, so the window runs from
        // Monday 00:00 to the next Monday 00:00.
        val plus2Day = today.plusDays(7)
        // The filter keeps only events lying wholly inside the window, so an event from yesterday
        // 23:00 to today 01:00 is dropped. blockingGet holds the calling thread until the load
        // completes, so this method must not run on the main thread.
        calendarList =
            eventManager
                .loadEventsInBackground(today, plus2Day, true, null, true)
                .flatMapIterable { events -> events }
                // Filter the events
                .filter { event ->
                    event.getStartTimeMillis() >= today.millis && event.getEndTimeMillis() <= plus2Day.millis
                }
                // Sort the events by start time
                .toSortedList { o1, o2 ->
                    o1.getStartTimeMillis()
                        .compareTo(o2.getStartTimeMillis())
                }
                .blockingGet()

        //==========================
        // Prepare lists
        //==========================
        // Labels list
        val masterLabel: MasterLabel = userDataManager.getMasterlabelSync() ?: MasterLabel()
        // blockingFirst waits only for the first emission; this contact snapshot is later used to
        // name group participants.
        val contacts = contactsManager.observeAllContacts().blockingFirst()
        // Groups list
        val cGroups = groupsManager.provideGroupListObs(true)
            .blockingFirst()

        // Every build writes under this one path, so each put replaces this node's previous item
        // at that path.
        val request = PutDataMapRequest.create("/show-items")

        // Here we create a list of events jsons to send over to wear app
        val eventsJsonList = calendarList.map {
            val eventSimplified = it.toEventSimplified()

            // Get recurrence text
            val rRule: String? = it.getRecurrenceRule()
            // Only recurring events get recurrence text; for the others the field keeps whatever
            // toEventSimplified set.
            if (rRule != null) {
                val recurrenceText =
                    RecurrenceRules.describeRRule(application, rRule)
                eventSimplified.recurrenceText = recurrenceText
            }

            // Get highlight color
            eventSimplified.highlightColor = eventManager.getEventColorFromLabels(it)

            // Get event color
            eventSimplified.eventColor = it.getColor()

            // Get event shared status
            eventSimplified.isShared = it.getExistingAttendees().isNotEmpty()

            // Set calendar (group)
            it.getGroupID()?.let { groupId ->
                val cgroup = cGroups.firstOrNull { g ->
                    g.id == groupId
                }
                // When no group matches the ID, calendarName is set to null.
                eventSimplified.calendarName = cgroup?.name
            }

            // Set phone to call
            if (it.taskType == "6") {
                // Call items (task type "6") use the first contact detail entry, when one exists.
                it.getContactDetails()?.data?.firstOrNull()?.phoneNumber?.let { phone ->
                    eventSimplified.callToNumber = phone
                }
            }

            // Get location info
            val note = it.getNote()
            // A params marker in the note is enough to count as a location, even without
            // coordinates on the event; otherwise both lat and _long must be non-null.
            val isLocation =
                if (MetaDataUtils.hasParamsMarker(note)) {
                    true
                } else {
                    it.getLocation()?.let { location ->
                        location.lat != null && location._long != null
                    } ?: false
                }

            if (isLocation) {
                val taskMetaData = MetaDataUtils.unpackTaskMetaData(note)
                // Coordinates from the note metadata win; each one separately falls back to the
                // event's own location, which is also what happens when unpacking returns null.
                eventSimplified.lat = taskMetaData?.location?.lat ?: it.getLocation()?.lat
                eventSimplified.lon =
                    taskMetaData?.location?._long ?: it.getLocation()?._long
            }

            // Items where isVeltazaItem() is false take their single note string and the reminders
            // looked up by local ID from osCalendarManager. Other items use their notes list,
            // built reminders and labels, and a label ID missing from the master label becomes an
            // empty string.
            if (!it.isVeltazaItem()) {
                // Notes
                if (it.getNote().isNotEmptyString()) {
                    eventSimplified.notes = listOf(it.getNote() ?: "")
                }

                // Reminders (OS)
                val osReminders = groupsManager.osCalendarManager.getRemindersForEvent(it.getLocalId())
                if (osReminders.isNotEmpty()) {
                    // Reminders are set only when the OS returns any; otherwise the field is left
                    // untouched.
                    eventSimplified.reminders = osReminders.map { reminder ->
                        DateUtils.formatReminderText(it, reminder, application)
                    }
                }
            } else {
                // Event notes
                eventSimplified.notes =
                    it.notes?.map { eventNote ->
                        eventNote.note
                    }

                // Event reminders
                val buildEventReminders = DataConverterUtils.buildEventReminders(it)
                // Stays null when buildEventReminders returns null.
                eventSimplified.reminders =
                    buildEventReminders?.map { reminder ->
                        DateUtils.formatReminderText(it, reminder, application)
                    }

                // Event labels
                eventSimplified.labels = it.getLabels()?.map { label ->
                    masterLabel.labels?.find { ml ->
                        ml.getLabelId() == label.labelText
                    }?.text ?: ""
                }
            }

            // Shared
            val attendees = it.getExistingAttendees()
            if (!attendees.isNullOrEmpty()) {
                // Each title is the attendee's name when it is non-empty, otherwise the email,
                // otherwise an empty string; status is always empty here.
                val participantsSimplifiedList = attendees.map { attendee ->
                    ParticipantSimplified(
                        title = if (attendee.aName != null && attendee.aName!!.isNotEmpty()) {
                            attendee.aName.toString()
                        } else {
                            attendee.aEmail ?: ""
                        },
                        status = ""
                    )
                }
                eventSimplified.attendees = participantsSimplifiedList
            }

            // Events related to a group
            val participantsStateMap = it.getParticipantStatus()
            // Whenever the event has participant statuses, this result is assigned after the
            // attendee list above and so replaces it.
            if (!participantsStateMap.isNullOrEmpty()) {
                val group = groupsManager.groupsCache.firstOrNull { g ->
                    g.id == it.getGroupID()
                }
                // Participants come from the cached group matching the event's group ID, so the
                // result is null when that group is not in groupsCache.
                val participantsSimplifiedList = group?.activeParticipants?.map { p ->
                    val status = participantsStateMap[p.getServerId()]?.status ?: ""
                    val contact = contacts.firstOrNull { co ->
                        co.serverId == p.getServerId()
                    }
                    // The name is the matching contact's server full name, then that contact's
                    // phone, then an empty string.
                    val name =
                        contact?.fullNameFromServer
                            ?: contacts.firstOrNull { co -> co.serverId == p.getServerId() }?.phone
                            ?: ""
                    ParticipantSimplified(
                        title = name,
                        status = status
                    )
                }
                eventSimplified.attendees = participantsSimplifiedList
            }

            // Events json
            val json = Gson().toJson(eventSimplified)
            json
        }

        // Fill the data map
        val eventsJsonArray = ArrayList(eventsJsonList)
        // The current time and a random uid make each data map different, so the Data Layer
        // registers a change even when the event list is identical to the last send.
        request.dataMap.putLong("time", System.currentTimeMillis())
        request.dataMap.putString("uid", UUID.randomUUID()
            .toString())
        request.dataMap.putStringArrayList("events", eventsJsonArray)
        Log.d(logTag, "onDataChanged: $eventsJsonArray")

        val putDataReq = request.asPutDataRequest()
        // An urgent request is delivered right away instead of being held for batching.
        putDataReq.setUrgent()
        return putDataReq
    }

    /**
     * The returned Disposable is not kept, so this subscription cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    fun sendEventsToWear() {
        // Prepare the put data request
        val request = Single.fromCallable {
            buildShowItemsRequest()
        }

        // The blocking build runs on the io scheduler; only the put itself happens on the main
        // thread.
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dataClient ->
                // Send the request to wear app.
                Wearable.getDataClient(application)
                    .putDataItem(dataClient)
                Log.d(logTag, "sendEventsToWearApp: events sent succesfully.")
            }, {
                // A failure in any blocking load or in building the JSON ends up here and is only
                // logged; nothing is sent.
                Log.e(logTag, "sendEventsToWearApp: ", it)
            })
    }
}
