package a24me.veltaza.utils

/** Constants of the calendar screen. */
object AppConstants {
    /** This edition shows every calendar of the user, not a single group's. */
    fun isSingleGroupMode(): Boolean = false

    /** The local id an event has until it is first saved (EventViewModel.saveUpdateEvent adds id 0 as new). */
    fun getNewEventId(): Long = 0L
}
