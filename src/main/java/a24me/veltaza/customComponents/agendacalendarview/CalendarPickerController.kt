package a24me.veltaza.customComponents.agendacalendarview

import a24me.veltaza.mvvm.model.Event24Me
import android.view.View
import calendar.DayItem

/**
 * What the agenda reports to the page that shows it (CalendarItemsFragment, the search's events
 * tab): a picked day, a tapped event, a scroll to another date and a changed task status.
 */
interface CalendarPickerController {
    fun onDaySelected(dayItem: DayItem)

    /** A tap on an event row; the view is the row's frame (the open transition starts from it). */
    fun onEventClick(event: Event24Me?, view: View)

    /** A tap on a task or note's status icon. */
    fun onEventSelected(veltazaEvent: Event24Me)

    fun onScrollToDate(calendar: Long, todayVisible: Boolean)

    fun onEventStatusChanged(event24Me: Event24Me, initialEventStartTime: Long, status: String)
}
