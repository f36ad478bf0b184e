/*
 * Picks an adapter position for snapping the week list. Starting from the visible range of a
 * LinearLayoutManager, it searches for a row whose day of week equals the first day of week from
 * the adapter's mainScreenInterface. The caller must set scrollDirection before calling, since it
 * decides whether the search runs forward or backward.
 */
package a24me.veltaza.customComponents.recyclerViewComponents

import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.WeekListAdapter
import a24me.veltaza.utils.LoggingUtils

import androidx.recyclerview.widget.LinearLayoutManager

class WeekListSnapHelper(val weekListAdapter: WeekListAdapter) {
    private val TAG = javaClass.simpleName
    /**
     * Expected to hold DIR_TOP, DIR_BOTTOM or DIR_NONE; any other value, DIR_NONE included, skips
     * both searches and yields 0.
     */
    var scrollDirection = 0
    var lastFirstVisible = 0

    companion object {
        const val DIR_TOP = 1
        const val DIR_BOTTOM = 0
        const val DIR_NONE = -1
    }

    /**Find the snap position using the week start day for the layout manager*/
    fun findTargetSnapPosition(
        manager: LinearLayoutManager
    ): Int {
        // The window runs from 7 rows before the first visible row to 2 after the last: with rows
        // 10 to 20 visible it spans 3 to 22.
        var pos = manager.findFirstVisibleItemPosition() - 7
        var position = 0 /**We may choose to return no position in some cases*/
        var cont = true
        var end = manager.findLastVisibleItemPosition() + 2
        // DIR_TOP scans forward and takes the first match in the window; DIR_BOTTOM scans backward
        // from the window end and takes the last match.
        if (scrollDirection == DIR_TOP) {
            if (pos > end) {
                cont = false
            } else {
                while (cont) {
                    if (weekListAdapter.getItem(pos)?.provideDayOfWeek() == snapDay()) {
                        position = pos
                        cont = false
                    } else if (pos == end) {
                        cont = false /**This does not find a position*/
                    }
                    pos++
                }
            }
        } else if (scrollDirection == DIR_BOTTOM) {
            if (end < pos) {
                cont = false
            } else {
                while (cont) {
                    if (weekListAdapter.getItem(end)?.provideDayOfWeek() == snapDay()) {
                        position = end
                        cont = false
                    } else if (end == pos) {
                        cont = false /**This does not find a position*/
                    }
                    end--
                }
            }
        }
        LoggingUtils.logDebug(TAG, "position $position")
        // Returns 0 when no row in the window matches.
        return position
    }

    /**
     * Read on every check, so a changed first day of week applies on the next search.
     */
    private fun snapDay(): Int = weekListAdapter.mainScreenInterface.firstDayOfWeek()
}
