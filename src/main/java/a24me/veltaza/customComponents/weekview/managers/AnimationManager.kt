/*
 * Runs short ValueAnimators that push values into the week view through `WeekviewInterface`,
 * invalidating on every frame. There are three animated values: the header height, a dim alpha
 * held in `WeekView.DIMMED_ALPHA`, and the expand/collapse margin of the selected rectangle. Two
 * busy flags stop the header and dim animations from restarting while they run. The expand and
 * collapse animations have no guard. The dim levels come from `mainScreenInterface`, so it should
 * be set before `animateDimmed` is called.
 */
package a24me.veltaza.customComponents.weekview.managers

import a24me.veltaza.customComponents.weekview.WeekView
import a24me.veltaza.customComponents.weekview.WeekviewInterface
import a24me.veltaza.interfaces.MainScreenInterface
import a24me.veltaza.utils.LoggingUtils

import android.animation.Animator
import android.animation.ValueAnimator

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

internal class AnimationManager(val weekviewInterface: WeekviewInterface) {
    /**
     * Stays true from start until `onAnimationEnd`; while it is true, further
     * `animateHeaderHeight` calls do nothing.
     */
    var performingHeaderAnimation: Boolean = false
        private set
    /**
     * Set when the dim animation starts, and cleared on the first frame of the fade-back about two
     * seconds later.
     */
    var performingDimAnimation: Boolean = false
        private set
    /**
     * When this is null both ends of each dim animation are 255, so dimming changes nothing
     * visible.
     */
    var mainScreenInterface: MainScreenInterface? = null

    private val TAG = this::class.java.simpleName

     fun animateHeaderHeight() {
        if (!performingHeaderAnimation) {
            performingHeaderAnimation = true

            // Animates from the current header height to the calculated target over 200 ms,
            // writing the height back on every frame.
            val heightChangeAnimator = ValueAnimator.ofFloat(
                weekviewInterface.provideHeaderHeight(),
                weekviewInterface.provideCalcualtedHeaderHeight()
            )
            heightChangeAnimator.duration = 200
            heightChangeAnimator.addUpdateListener {
                weekviewInterface.setHeaderHeight(it.animatedValue as Float)
                weekviewInterface.invalidate()
            }

            heightChangeAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Clears the all-day animate flag and re-opens the guard so the next header
                    // change can animate.
                    weekviewInterface.setShouldAnimateAllDay(false)
                    performingHeaderAnimation = false
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }

            })

            heightChangeAnimator.start()
        }
    }

    fun animateDimmed() {
        if (!performingDimAnimation) {
            performingDimAnimation = true

            // Brightens from the current alpha to fully opaque (255) over 300 ms. The value is
            // written to `WeekView.DIMMED_ALPHA` rather than to an instance, then the view is
            // redrawn.
            val dimmedAnimator =
                ValueAnimator.ofInt(mainScreenInterface?.provideWeekViewAlpha() ?: 255, 255)
            dimmedAnimator.duration = 300L
            dimmedAnimator.addUpdateListener {
                WeekView.DIMMED_ALPHA = it.animatedValue as Int
                weekviewInterface.invalidate()
            }
            dimmedAnimator.start()
            // Fade back out after a short delay
            Observable.timer(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Runs on the main thread, after the 2000 ms timer, because ValueAnimator
                    // needs a looper thread. It fades from 255 back to the alpha provided at that
                    // moment.
                    val dimmedAnimator =
                        ValueAnimator.ofInt(
                            255, mainScreenInterface?.provideWeekViewAlpha() ?: 255)
                    dimmedAnimator.duration = 300L
                    dimmedAnimator.addUpdateListener {
                        WeekView.DIMMED_ALPHA = it.animatedValue as Int
                        weekviewInterface.invalidate()
                        // This runs on every frame, so the guard is released as soon as the
                        // fade-back starts, not when it ends.
                        performingDimAnimation = false
                    }
                    dimmedAnimator.start()
                }
        }
    }

    /**
     * Animates the margin from 0 to -4 (the negated `initialMargin`) over 200 ms, pushing each
     * value to the view.
     */
    fun expandSelectedRectangle() {
        val expandedMarginAnimator =
            ValueAnimator.ofFloat(0f, initialMargin * -1)
        expandedMarginAnimator.duration = expandCollapseDuration
        expandedMarginAnimator.addUpdateListener {
            // Logs on every animation frame, about a dozen times per expand.
            LoggingUtils.logDebug(TAG, "anim val ${it.animatedValue}")
            weekviewInterface.setExpandCollapseMargin(it.animatedValue as Float)
            weekviewInterface.invalidate()
        }

        expandedMarginAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        expandedMarginAnimator.start()


    }

    /**
     * Mirrors the expand animation, going from -4 back to 0. Calling it while an expand still runs
     * leaves two animators writing the same margin.
     */
    fun collapseSelectedRectangle() {
        val expandedMarginAnimator =
            ValueAnimator.ofFloat(-1*initialMargin, 0f)
        expandedMarginAnimator.duration = expandCollapseDuration
        expandedMarginAnimator.addUpdateListener {

            weekviewInterface.setExpandCollapseMargin(it.animatedValue as Float)
            weekviewInterface.invalidate()
        }

        expandedMarginAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        expandedMarginAnimator.start()


    }

    companion object {
        /**
         * Shared by expand and collapse, so both always take the same 200 ms.
         */
        private val expandCollapseDuration = 200L
        private val initialMargin = 4f
    }
}
