/*
 * Handles choices in the calendar view-type spinner. It records the position in the adapter, moves
 * the calendar to that page with animation, and sets the matching mode and toolbar title. Both
 * lateinit fields must be set before the first selection.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.mvvm.view.adapters.spinnerAdapters.CurrentViewAdapter
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import android.view.View
import android.widget.AdapterView

class TabSelectionListener : AdapterView.OnItemSelectedListener {
    lateinit var currentViewAdapter: CurrentViewAdapter
    lateinit var activity: CalendarActivity

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        AppLogger.instance.logMessage(
            CalendarActivity.logTag,
            "onItemSelected: position $position user interact? ${activity.isUserInteracted()}"
        )
        // A Spinner also fires selections without user interaction, for example on first layout.
        // Those are dropped here, before any state changes.
        if (!activity.isUserInteracted()) return
        currentViewAdapter.selectedPosition = position
        activity.binding.calendarView.setCurrentPage(position, true)
        // Position 0 is month, 1 is week with the count label mode, and 2 is day with the version
        // label mode. Any other position only changes the page.
        when (position) {
            0 -> {
                activity.forwardInitViewSelector()
                activity.binding.toolbar.title = activity.getString(R.string.month)
            }
            1 -> {
                activity.forwardInitTimeLabelMode(AppConfig.SyncCounter.count)
                activity.binding.toolbar.title = activity.getString(R.string.week)
            }
            2 -> {
                activity.forwardInitTimeLabelMode(AppConfig.SyncCounter.version)
                activity.binding.toolbar.title = activity.getString(R.string.day)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        AppLogger.instance.logMessage(CalendarActivity.logTag, "nothing called ")
    }

}
