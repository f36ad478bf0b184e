/*
 * Drives the second half of an event's zoom pulse: when the first animation ends, it starts a
 * shrink from WeekView's current scaleFactor to zero. Each frame of that shrink stores the value
 * in scaleFactor and redraws. When the shrink finishes, ResetStateListener returns the EventRect
 * to IDLE. WeekView's zoomAnimator field is overwritten, so later code sees the shrink animator.
 */
package a24me.veltaza.customComponents.weekview

import android.animation.Animator
import android.animation.ValueAnimator
import android.util.Log
import android.view.animation.DecelerateInterpolator

import events.EventRect

class ScaleAnimatorListener(
    private val weekView: WeekView,
    private val eventRect: EventRect
) : Animator.AnimatorListener {

    companion object {
        private fun onScaleValueChanged(weekView: WeekView, valueAnimator: ValueAnimator) {
            weekView.scaleFactor = valueAnimator.animatedValue as Float
            Log.d(
                WeekView.TAG,
                "pointEvent: point scale factor decrease${weekView.scaleFactor}"
            )
            weekView.invalidate()
        }
    }

    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Also reached after the first animation is cancelled, since Android calls onAnimationEnd
     * after onAnimationCancel, so the shrink still runs.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Animate the scale factor back down to zero, then reset the event's state
        weekView.zoomAnimator = ValueAnimator.ofFloat(
            weekView.scaleFactor,
            0F
        )
        weekView.zoomAnimator?.duration = 200L

        weekView.zoomAnimator?.removeAllUpdateListeners()
        weekView.zoomAnimator?.removeAllListeners()
        weekView.zoomAnimator?.interpolator = DecelerateInterpolator()
        weekView.zoomAnimator?.addUpdateListener {
            onScaleValueChanged(weekView, it)
        }
        weekView.zoomAnimator?.addListener(
            ResetStateListener(eventRect, weekView)
        )
        weekView.zoomAnimator?.start()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    class ResetStateListener(
        private val eventRect: EventRect,
        private val weekView: WeekView
    ) : Animator.AnimatorListener {
        /**
         * Also runs when the shrink is cancelled, so once the shrink starts the event always
         * returns to IDLE.
         */
        override fun onAnimationEnd(animation: Animator) {
            eventRect.animationState = EventRect.AnimationState.IDLE
            weekView.invalidate()
        }

        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }
}
