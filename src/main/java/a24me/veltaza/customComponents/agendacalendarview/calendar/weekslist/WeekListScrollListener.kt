/*
 * Drives the week list's snapping and the adapter's drag flags from the RecyclerView scroll state.
 * Dragging marks user scrolling and sets the adapter's isDragging flag. Settling sets revealed and
 * marks snapping. Idle finishes any pending snap at the target position and resets both flags. The
 * shared flags are read and written through WeekListView's static helpers.
 */
package a24me.veltaza.customComponents.agendacalendarview.calendar.weekslist

import androidx.recyclerview.widget.RecyclerView
import calendar.week.WeekAdapter
import a24me.veltaza.customComponents.agendacalendarview.utils.AppEventBus
import a24me.veltaza.customComponents.agendacalendarview.utils.ScrollStateEvent

class WeekListScrollListener(private val listView: WeekListView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val adapter = listView.adapter as WeekAdapter?
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                if (WeekListView.isPendingSnap(listView)) {
                    WeekListView.snapToPosition(listView, WeekListView.getTargetPosition(listView))

                    // isDragging is cleared 10 ms later rather than at once, and only when a snap
                    // was pending; an idle with no pending snap leaves isDragging true from the
                    // earlier drag.
                    listView.postDelayed({ unlockAdapter(adapter) }, 10)
                }

                // Both flags are reset on every idle, whether or not a snap ran.
                WeekListView.setUserScrolling(listView, false)
                WeekListView.setSnapping(listView, false)
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // ScrollStateEvent goes out only while the calendar is hidden.
                if (!listView.isCalendarVisible) {
                    AppEventBus.getInstance().post(ScrollStateEvent())
                }
                if (!WeekListView.isUserScrolling(listView)) {
                    WeekListView.setUserScrolling(listView, true)
                }

                // Requires a WeekAdapter to be set; a null adapter throws here and in the settling
                // branch.
                adapter!!.isDragging = true
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                adapter!!.revealed = true
                WeekListView.setSnapping(listView, true)
            }
        }
    }

    companion object {
        private fun unlockAdapter(adapter: WeekAdapter?) {
            adapter!!.isDragging = false
        }
    }
}
