package a24me.veltaza.customComponents.agendacalendarview

import calendar.DayItem
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import android.view.View

/**
 * No method here has a default body, so every implementer must supply all six.
 */
interface CalendarPickerController {
    fun onDaySelected(dayItem: DayItem)

    /**
     * The view is nullable, so implementations must handle a selection with no view attached.
     */
    fun onEventSelected(event: Event24Me, view: View?)

    fun onScrollToDate(calendar: Long, todayVisible: Boolean)

    fun changeTaskStatus(event24Me: Event24Me, initialEventStartTime: Long, status: String)

    fun updateLocally(veltazaEvent: VeltazaEvent)

    fun handleTaskTypeClick(veltazaEvent: VeltazaEvent)
}
