package a24me.veltaza.customComponents.agendacalendarview.calendar.weekslist

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * The mini calendar's list of week rows. When snapping is on, a scroll ends with a whole week row
 * at the top; WeekListScrollListener drives the snap once the list is idle.
 */
class WeekListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    var snapEnabled: Boolean = false
    var allwaysExpanded: Boolean = false
    private var userScrolling = false
    private var snapping = false
    private var pendingSnap = false

    /** True while more than the two collapsed rows are shown. */
    val isCalendarVisible: Boolean
        get() {
            val rowHeight = getChildAt(0)?.height ?: return allwaysExpanded
            return allwaysExpanded || (rowHeight > 0 && height > rowHeight * 5 / 2)
        }

    init {
        addOnScrollListener(WeekListScrollListener(this))
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (snapEnabled && (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL)) {
            pendingSnap = true
        }
        return super.onTouchEvent(e)
    }

    /** The week row nearest to the top: the first visible one, or the next when it is mostly hidden. */
    private fun targetPosition(): Int {
        val manager = layoutManager as? LinearLayoutManager ?: return 0
        val first = manager.findFirstVisibleItemPosition()
        val view = manager.findViewByPosition(first) ?: return first.coerceAtLeast(0)
        return if (-view.top > view.height / 2) first + 1 else first
    }

    private fun snapTo(position: Int) {
        pendingSnap = false
        val manager = layoutManager as? LinearLayoutManager ?: return
        if (position < 0) return
        val scroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        scroller.targetPosition = position
        manager.startSmoothScroll(scroller)
    }

    companion object {
        @JvmStatic
        fun isPendingSnap(view: WeekListView): Boolean = view.snapEnabled && view.pendingSnap

        @JvmStatic
        fun snapToPosition(view: WeekListView, position: Int) = view.snapTo(position)

        @JvmStatic
        fun getTargetPosition(view: WeekListView): Int = view.targetPosition()

        @JvmStatic
        fun isUserScrolling(view: WeekListView): Boolean = view.userScrolling

        @JvmStatic
        fun setUserScrolling(view: WeekListView, scrolling: Boolean) {
            view.userScrolling = scrolling
        }

        @JvmStatic
        fun setSnapping(view: WeekListView, snapping: Boolean) {
            view.snapping = snapping
        }
    }
}
