/*
 * Turns the raw touch events of a view into swipe, tap, double-tap and long-press callbacks that
 * subclasses override. onTouch passes every MotionEvent to a GestureDetector, and its inner
 * SwipeDetector decides which gesture happened and calls the matching open method on the outer
 * listener. A fling is classified by its larger axis of travel and always reports onSwipeStarted.
 * It reports a direction only if both distance and speed exceed 25. Every callback is empty by
 * default.
 */
package gesture

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class SwipeGestureListener(context: Context) : View.OnTouchListener {
    /**
     * Minimum travel along the dominant axis for a fling to count as a swipe, in the same pixel
     * units as MotionEvent coordinates.
     */
    private val SWIPE_THRESHOLD = 25
    /**
     * Minimum speed along the dominant axis, compared against the onFling velocity in pixels per
     * second.
     */
    private val SWIPE_VELOCITY_THRESHOLD = 25
    private val gestureDetector: GestureDetector = GestureDetector(context, SwipeDetector())

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(motionEvent)
    }

    open fun onSwipeLeft() {}
    open fun onSwipeRight() {}
    open fun onLongPressed() {}
    open fun onSingleTap() {}
    open fun onSwipeStarted() {}
    open fun onSwipeUp() {}
    open fun onSwipeDown() {}
    open fun onDoubleTapped(){}

    private inner class SwipeDetector : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true claims the gesture at ACTION_DOWN, so the detector keeps getting the
         * later events that fling and tap detection need.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }
        override fun onDoubleTap(e: MotionEvent): Boolean {
            onDoubleTapped()
            return super.onDoubleTap(e)
        }

        override fun onLongPress(e: MotionEvent) {
            onLongPressed()
            super.onLongPress(e)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            try {
                // A null start event counts as starting at 0. Example: e1 at (100, 200) and e2 at
                // (160, 210) give diffX 60 and diffY 10, which takes the horizontal branch.
                val diffY: Float = e2.y - (e1?.y ?: 0.0f)
                val diffX: Float = e2.x - (e1?.x ?: 0.0f)
                // Ties go to the vertical branch, so diffX = diffY = 30 is treated as vertical.
                if (abs(diffX) > abs(diffY)) {

                    // Fires on every horizontal fling, before the threshold check and whether or
                    // not it passes.
                    onSwipeStarted()
                    // Continuing the example, diffX 60 > 25 with velocityX 800 > 25 calls
                    // onSwipeRight because diffX is positive.
                    if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                    }

                } else {
                    onSwipeStarted()
                    if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        // Screen y grows downward, so a positive diffY means a downward swipe.
                        if (diffY > 0) {
                            onSwipeDown()
                        } else {
                            onSwipeUp()
                        }
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // The fling is always reported as not consumed, even after a swipe callback fires.
            return false

        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onSingleTap()
            return super.onSingleTapUp(e)
        }
    }
}
