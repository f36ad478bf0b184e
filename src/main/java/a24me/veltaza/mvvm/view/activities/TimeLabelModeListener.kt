/*
 * Handles choices in a label-mode spinner for one calendar view type. It saves the chosen position
 * in the settings view model and the adapter, applies it to the calendar pager after a delay, and
 * refreshes the current view icon for forType.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.adapters.spinnerAdapters.CurrentViewAdapter
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.AdapterView

class TimeLabelModeListener(
    private val variants: ArrayList<String>,
    private val activity: CalendarActivity,
    private val forType: Int,
    private val currentViewAdapter: CurrentViewAdapter
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        AppLogger.instance.logMessage(CalendarActivity.logTag, "onItemSelected: selected $position")
        // The last variant is not a label mode. Choosing it only dismisses loading and leaves the
        // settings, the adapter and the icon unchanged.
        if (position == variants.size - 1){
            activity.forwardDismissLoading()
            return
        }
        // A version forType writes labelModeVersion and, later, the pager's labelModeOne. A count
        // forType writes labelModeCount and labelModeTwo. Any other forType saves nothing but
        // still updates the icon.
        when (forType) {
            AppConfig.SyncCounter.version -> {
                activity.settingsViewModel.labelModeVersion = position
                currentViewAdapter.selectedPosition = position
                // The pager change runs 200 ms later on the main looper, after the settings value
                // and the adapter position are already stored.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        applyLabelModeOne(activity, position)
                    },
                    200
                )
            }

            AppConfig.SyncCounter.count -> {
                activity.settingsViewModel.labelModeCount = position
                currentViewAdapter.selectedPosition = position
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        applyLabelModeTwo(activity, position)
                    },
                    200
                )
            }
        }
        activity.getCurrentViewIcon()?.setImageResource(activity.forwardGetIconForType(forType))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    companion object {
        private fun applyLabelModeTwo(
            activity: CalendarActivity,
            position: Int
        ) {
            activity.calendarPagerAdapter.labelModeTwo = position
        }

        private fun applyLabelModeOne(
            activity: CalendarActivity,
            position: Int
        ) {
            activity.calendarPagerAdapter.labelModeOne = position
        }
    }

}
