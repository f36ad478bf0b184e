package a24me.veltaza.customComponents.weekview.interfaces

import org.joda.time.DateTime

/**
 * oldFirstVisibleDay is nullable, so implementations must handle having no previous day.
 */
interface ScrollListener {
    /**
     * Gets triggered when the first visible day in the calendar changed.
     * @param newFirstVisibleDay The new first visible day in the calendar.
     * @param oldFirstVisibleDay The old first visible day in the calendar.
     */
    fun onFirstVisibleDayChanged(newFirstVisibleDay: DateTime?, oldFirstVisibleDay: DateTime?)
}
