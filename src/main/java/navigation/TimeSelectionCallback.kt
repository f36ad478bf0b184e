package navigation

import org.joda.time.DateTime

interface TimeSelectionCallback {
    /**
     * Time is passed as a Long, but the date comes back as a Joda DateTime.
     */
    fun setSelectedTime(millis: Long)
    val selectedDate: DateTime

    /** The first day the page shows changed; events from there on are loaded. */
    fun setVisibleMillis(millis: Long)

    /** The month page scrolled to another date. */
    fun onVisibleDateChanged(millis: Long)
}
