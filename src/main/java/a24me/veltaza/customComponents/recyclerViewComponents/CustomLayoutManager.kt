/*
 * Vertical layout manager for month-view weeks whose smooth scroll lands the target week at the
 * top padding, shifted by a header offset when that week crosses a month boundary. setWeeks and
 * setHeaderOffset store state that the scroller reads while it positions each target view, so
 * weeks must be set before a smooth scroll reaches its target.
 */
package a24me.veltaza.customComponents.recyclerViewComponents

import a24me.veltaza.mvvm.model.MonthViewWeek
import a24me.veltaza.utils.CalendarUtils
import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CustomLayoutManager
    (private val context: Context, private val firstDay: Int) : LinearLayoutManager(context) {
    private var tag : String? = CustomLayoutManager::class.java.name
    private var weeks: List<MonthViewWeek>? = null

    fun setWeeks(items: List<MonthViewWeek>) {
        weeks = items
    }

    private fun getWeekAt(position: Int): MonthViewWeek {
        // Throws if setWeeks was never called or if the position is outside the stored list.
        return weeks!![position]
    }


    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?, position: Int
    ) {


        pendingScroller = object : LinearSmoothScroller(context) {
            override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
                // The box passed to calculateDtToFit has the same height as the adjusted view, so
                // every snap preference yields start minus top. For example, a decorated top of
                // 500, a header offset of 48 and padding 0 give a top of 548 and a shift of -548,
                // which leaves the week's top 48 px above the padding.
                return if (layoutManager!!.canScrollVertically()) {

                    //month offset
                    var monthOffset = 0
                    if (CalendarUtils.crossesMonthBoundary(getWeekAt(layoutManager!!.getPosition(view)).weekStartMillis)
                    ) {
                        monthOffset = headerOffset
                    }

                    val top: Int = layoutManager!!.getDecoratedTop(view) + monthOffset
                    val bottom: Int = layoutManager!!.getDecoratedBottom(view)
                    val start: Int = layoutManager!!.getPaddingTop()
                    val end: Int = start + (bottom - top)
                    calculateDtToFit(top, bottom, start, end, snapPreference)
                } else {
                    0
                }
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Milliseconds per pixel. At 420 dpi this is about 0.06, so 1000 px takes roughly
                // 60 ms.
                return 25f / displayMetrics.densityDpi
            }

            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return this@CustomLayoutManager.computeScrollVectorForPosition(
                    targetPosition
                )
            }
        }.also { pendingScroller = it }

        // A negative position starts no scroll.
        if (position < 0) return
        pendingScroller!!.setTargetPosition(position)
        startSmoothScroll(pendingScroller)
    }



    companion object{
        const val VISIBLE_WEEK_COUNT: Int = 8

    }
    private var headerOffset = 0

    fun setHeaderOffset(height: Int) {
        headerOffset = height
    }

    private var pendingScroller: LinearSmoothScroller? = null
}
