package navigation

import org.joda.time.DateTime

interface TimeSelectionCallback {
    /**
     * Time is passed as a Long, but the date comes back as a Joda DateTime.
     */
    fun setSelectedTime(millis: Long)
    fun getSelectedDate(): DateTime
}
