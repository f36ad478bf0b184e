/*
 * Vertical LinearLayoutManager whose smooth scroll sets its pace from the distance to the target
 * and snaps the target item to the top. smoothScrollToPosition picks a milliseconds-per-inch value
 * and stores it in scrollSpeed. The anonymous scroller divides that value by the screen density
 * whenever it asks for its speed.
 */
package a24me.veltaza.customComponents.recyclerViewComponents

import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.ViewUtils
import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SmoothScroller(private val context: Context) : LinearLayoutManager(context) {
    val tag: String = SmoothScroller::class.java.simpleName

    /**
     * Milliseconds per inch, where lower means faster. This value is shared by every scroller this
     * manager starts.
     */
    var scrollSpeed = 150F
        private set

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
        }
    }
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val smoothScroller = object : LinearSmoothScroller(context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                AppLogger.logMessage(tag,"current $scrollSpeed")
                return scrollSpeed / displayMetrics.densityDpi
            }

            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return this@SmoothScroller.computeScrollVectorForPosition(targetPosition)
            }

            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        try {
            // This is NO_POSITION (-1) when no item is fully visible, and the distance below then
            // counts from -1.
            val topItemPosition: Int = findFirstCompletelyVisibleItemPosition()
            AppLogger.logMessage(tag,"first: $topItemPosition")
            AppLogger.logMessage(tag,"target $position")
            // When ViewUtils.isFoldable reports true in portrait, lower values are used, so
            // scrolling is faster there.
            val nearScrollSpeed =
                if(ViewUtils.isFoldable(context) && context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 125F else 150F
            val farScrollSpeed =
                if(ViewUtils.isFoldable(context) && context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 35F else 50F
            // A target more than two items away uses the far speed. First visible 3 and target 10
            // differ by 7, which gives 50 ms per inch, or 35 on a portrait foldable.
            val scrollSpeeds = if (Math.abs(topItemPosition - position) > 2) farScrollSpeed else nearScrollSpeed
            scrollSpeed = scrollSpeeds
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }catch (e : Exception){
            AppLogger.recordException(e,"SmoothScroller")
        }
    }


}
