/*
 * Extension helpers for Event24Me, exposed to Java as Event24MeKt. resolveStatus derives the
 * status of one occurrence of a recurring event from its exclusions. copyEventFields overwrites an
 * event's fields from another event and rebuilds the reminder and note lists as new objects.
 */
@file:JvmName("Event24MeKt")

package a24me.veltaza.mvvm.model

import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.model.veltazaModels.Reminder
import a24me.veltaza.utils.DateUtils

/**
 * Resolves the effective status of this event.
 * For a recurring event whose status is "1", an exclusion matching the event start
 * supplies the status; otherwise the event status is returned, "1" when it has none.
 */
fun Event24Me.resolveStatus(): String {
    if (!hasRecurrence()) return status ?: "1"
    // Only status "1" is checked against exclusions, and any other status, such as "3", is
    // returned as is. A recurring event with status "1" and an exclusion on the same day as
    // startMillis with exStatus "2" resolves to "2".
    if (status != "1") return status ?: "1"
    val excl = recurrence?.exclusion?.values ?: emptyList()
    for (e in excl) {
        // The first exclusion on the same day wins. A null exclusion date throws here.
        if (DateUtils.isSameDayMillis(e.date!!.toLong(), startMillis)) return e.exStatus ?: "1"
    }
    return status ?: "1"
}

/**
 * Copies the fields of [toCopy] into this event.
 */
fun Event24Me.copyEventFields(toCopy: Event24Me) {
    recurrence = toCopy.recurrence
    serverId = toCopy.serverId
    rev = toCopy.rev
    localId = toCopy.localId
    userID = toCopy.userID
    isDeleted = toCopy.isDeleted
    type = toCopy.type
    // Start date and rank come from toCopy's effectiveStartDate and rankOrFallback getters rather
    // than from plain fields.
    setStartDate(toCopy.effectiveStartDate)
    openDate = toCopy.openDate
    objectType = toCopy.objectType
    text = toCopy.text
    lastUpdate = toCopy.lastUpdate
    setGroupID(toCopy.getGroupID())
    ownerID = toCopy.ownerID
    allDay = toCopy.allDay
    taskType = toCopy.taskType
    status = toCopy.status
    priority = toCopy.priority
    setRank(toCopy.rankOrFallback)
    deviceChangeID = toCopy.deviceChangeID
    endDate = toCopy.endDate

    locationString = toCopy.locationString
    setAggregatedConfirmationStatus(toCopy.getAggregatedConfirmationStatus())
    setAggregatedDeliveryStatus(toCopy.getAggregatedDeliveryStatus())

    // Copy reminders (deep copy)
    toCopy.reminders?.map { r ->
        Reminder(r.isRelativeReminder, r.isOn, r.offset, r.alertTime, r.nagFrequency)
    }?.let { reminders = ArrayList(it) }

    // Copy notes (deep copy)
    toCopy.notes?.map { n ->
        Note(n.note, n.filePath, n.getItemIdOrNull()?: System.currentTimeMillis(), n.status?:0, n.googleTaskId, n.fileBytes)
    }?.let { notes = ArrayList(it) }

    // The reminder and note copies above replace this event's lists only when toCopy's list is
    // non-null, and a null list leaves the current one untouched. A note with no item id gets the
    // current time as its id, and a null note status becomes 0.
    syncState = toCopy.syncState
    setRecurring(toCopy.hasRecurrence())
    setColor(toCopy.getColor())
    setParticipantStatus(toCopy.getParticipantStatus())
    setGroupErrorPhoto(toCopy.getGroupErrorPhoto())
    setGroupPhoto(toCopy.getGroupPhoto())
    setGroupColor(toCopy.getGroupColor())
    setGroupName(toCopy.getGroupName())
    setLabels(toCopy.getLabels())
    setContactDetails(toCopy.getContactDetails())
    setLateOriginalTime(toCopy.getLateOriginalTime())
    recurrence = toCopy.recurrence
    setRegularGroup(toCopy.isRegularGroup())
    setLocalCalendarId(toCopy.getLocalCalendarId())
    setParentLocalId(toCopy.getParentLocalId())
    requestConfirmation = toCopy.requestConfirmation
    supplementaryGroupsIDs = toCopy.supplementaryGroupsIDs
    setLocalUid(toCopy.getLocalUid())
    setThirdPartyIds(toCopy.getThirdPartyIds())
    setTimeZoneNameID(toCopy.getTimeZoneId())
    setLocation(toCopy.getLocation())
    locationReminders = toCopy.locationReminders
}
