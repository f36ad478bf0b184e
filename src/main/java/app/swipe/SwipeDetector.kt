/*
 * Turns touch events on a view into swipe-direction callbacks, plus optional single-tap and
 * double-tap callbacks. onTouch feeds each event to a GestureDetector whose inner listener
 * classifies flings against distance and velocity thresholds. These thresholds are computed once,
 * at construction, from the display size and rotation. A fling is judged only along its dominant
 * axis and must exceed both thresholds on that axis.
 */
package app.swipe

import android.content.Context
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.WindowManager
import kotlin.math.abs

class SwipeDetector(context: Context, swipeDetectedListener: (Direction) -> Unit) : View.OnTouchListener {
    enum class Direction { Top, Bottom, Right, Left }

    /**
     * Fires only once the detector has confirmed that no second tap followed; leaving it null
     * disables it.
     */
    var singleTapCallback: (() -> Unit)? = null
    var doubleTapCallback: (() -> Unit)? = null
    private val swipeListener = swipeDetectedListener
    private val gestureDetector: GestureDetector
    private val minSwipeDistance: Int
    private val minSwipeVelocity: Int

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true makes onTouch consume ACTION_DOWN, so the view keeps delivering the rest
         * of the gesture to this listener.
         */
        override fun onDown(event: MotionEvent): Boolean {
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            try {
                // A missing start event is treated as the origin, so the distance then equals the
                // end position.
                val y1: Float = e1?.y ?: 0f
                val y2 = e2.y
                val x1: Float = e1?.x ?: 0f
                val x2 = e2.x

                val distanceX = x2 - x1
                val distanceY = y2 - y1
                // Ties go to the vertical branch. Example: dx -500 and dy 120 on a 1080 px
                // portrait screen is horizontal, and 500 > 432, so the swipe reports Left if
                // |velocityX| > 5400.
                if (abs(distanceX) > abs(distanceY)) {
                    if (abs(distanceX) > minSwipeDistance && abs(velocityX) > minSwipeVelocity) {
                        if (distanceX > 0) notifyRight() else notifyLeft()
                        return true
                    }
                } else {
                    if (abs(distanceY) > minSwipeDistance && abs(velocityY) > minSwipeVelocity) {
                        // Screen y grows downward, so a positive distanceY reports Bottom.
                        if (distanceY > 0) notifyBottom() else notifyTop()
                        return true
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // A fling below either threshold is not consumed.
            return false
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            singleTapCallback?.invoke()
            return super.onSingleTapConfirmed(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            doubleTapCallback?.invoke()
            return super.onDoubleTap(e)
        }
    }

    init {
        gestureDetector = GestureDetector(context, GestureListener())
        val displayMetrics = DisplayMetrics()
        val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val rotation = windowManager.defaultDisplay.rotation
        // Thresholds are based on the width at 0/180 degrees and the height otherwise
        val displayValue = if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
            displayMetrics.widthPixels else displayMetrics.heightPixels
        // Example: a displayValue of 1080 gives a minSwipeDistance of 432 px and a
        // minSwipeVelocity of 5400 px/s; fractional distances are truncated.
        minSwipeDistance = (SWIPE_DISTANCE_RATIO * displayValue).toInt()
        minSwipeVelocity = displayValue * SWIPE_VELOCITY_RATIO
    }

    /**
     * The detector's result is returned as is, so events it does not consume fall through to the
     * view's own handling.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    private fun notifyBottom() {
        swipeListener(Direction.Bottom)
    }

    private fun notifyLeft() {
        swipeListener(Direction.Left)
    }

    private fun notifyRight() {
        swipeListener(Direction.Right)
    }

    private fun notifyTop() {
        swipeListener(Direction.Top)
    }

    companion object {
        private const val SWIPE_DISTANCE_RATIO = 0.4
        /**
         * Multiplied by a pixel count, this gives a threshold in pixels per second, the unit
         * GestureDetector uses for fling velocity.
         */
        private const val SWIPE_VELOCITY_RATIO = 5
    }
}
