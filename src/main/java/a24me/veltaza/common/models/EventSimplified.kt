package a24me.veltaza.common.models

/** A flat copy of an event for places that need only what a row shows (watch, widgets). */
data class EventSimplified(
    val title: String,
    val startDate: String?,
    val endDate: String?,
    val location: String?,
    val participants: List<ParticipantSimplified>,
    val calendarName: String?,
    val type: String?,
    val allDay: String?,
    val priority: String? = null,
    val status: String? = null,
    val eveId: String? = null,
    val isShared: Boolean = false,
    val hasAttachments: Boolean = false,
    val isReccuring: Boolean = false,
    val timeZoneNameID: String? = null
)
