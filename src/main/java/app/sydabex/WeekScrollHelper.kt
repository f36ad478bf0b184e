/*
 * Finds the adapter position of a week's first day near the visible range of a week list, scanning
 * in the direction the list last moved.
 */
package app.sydabex

import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.WeekListAdapter
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.CommonUtils
import androidx.recyclerview.widget.LinearLayoutManager

class WeekScrollHelper(private val weekListAdapter: WeekListAdapter) {

    private val TAG = javaClass.simpleName
    var direction = UP

    /**
     * The day matched is what CommonUtils.previousDay returns for the screen's week start day,
     * compared with each item's dateTime.dayOfWeek.
     */
    private fun getWeekStartDay(): Int  = CommonUtils.previousDay(weekListAdapter.mainScreenInterface.getWeekStartDay())

    fun findFirstDayPosition(manager: LinearLayoutManager): Int {
        // The scan runs from seven items before the first visible one to two after the last. For
        // example, visible items 10..16 give a scan of 3..18.
        val startPosition = manager.findFirstVisibleItemPosition() - 7
        val endPosition = manager.findLastVisibleItemPosition() + 2
        // DOWN returns the first matching position and UP the last. With no match, or any other
        // direction value, the result is 0.
        val position = when(direction) {
            DOWN -> run {
                for (i in startPosition..endPosition) {
                    if (weekListAdapter.getItem(i) ?.dateTime?.dayOfWeek == getWeekStartDay()) {
                        return@run i
                    }
                }
                0
            }
            UP -> run {
                for (i in endPosition downTo startPosition) {
                    if (weekListAdapter.getItem(i) ?.dateTime?.dayOfWeek == getWeekStartDay()) {
                        return@run i
                    }
                }
                0
            }
            else -> {
                0
            }
        }
        CrashReporter.logMessage(TAG, "position $position")
        return position
    }


    companion object {
        const val DOWN = 1
        const val UP = 0
    }



}
