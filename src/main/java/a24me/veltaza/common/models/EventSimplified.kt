package a24me.veltaza.common.models

/** A flat copy of an event for places that need only what a row shows (watch, widgets). */
data class EventSimplified(
    val title: String,
    val startDate: String?,
    val endDate: String?,
    val location: String?,
    val participants: List<ParticipantSimplified>,
    var calendarName: String?,
    val type: String?,
    val allDay: String?,
    val priority: String? = null,
    val status: String? = null,
    val eveId: String? = null,
    var isShared: Boolean = false,
    val hasAttachments: Boolean = false,
    val isReccuring: Boolean = false,
    val timeZoneNameID: String? = null
) {
    // What the watch shows besides the row (WearEventSyncManager fills them).
    var recurrenceText: String? = null
    var highlightColor: Int? = null
    var eventColor: Int? = null
    var callToNumber: String? = null
    var lat: String? = null
    var lon: String? = null
    var notes: List<String>? = null
    var reminders: List<String>? = null
    var labels: List<String>? = null
    var attendees: List<ParticipantSimplified>? = null
}
