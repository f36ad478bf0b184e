/*
 * Runs the week view's header animations with `ValueAnimator`: an alpha fade in and out, a change
 * in header height, and a margin that expands or collapses. Each update listener writes the
 * current animated value to `WeekView.alphaValue` or into the host, then calls `invalidate()` so
 * the view redraws every frame. Two flags stop the alpha cycle and the header-height animation
 * from starting again while they run. The margin animations have no such guard, so calling them
 * repeatedly starts animators that run at the same time.
 */
package a24me.veltaza.customComponents.weekview.managers

import a24me.veltaza.customComponents.weekview.WeekView
import a24me.veltaza.customComponents.weekview.WeekViewInterface
import a24me.veltaza.utils.CrashReporter
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import navigation.CalendarScreen
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class HeaderAnimator(weekviewInterface: WeekViewInterface) {
    private val logTag = HeaderAnimator::class.java.simpleName
    val host: WeekViewInterface = weekviewInterface

    companion object {
        const val PADDING = 8
    }

    /**
     * Set when the header-height animation starts and cleared only in its `onAnimationEnd`
     * listener.
     */
    private var headerAnimating: Boolean = false
    /**
     * Stays true for the whole alpha cycle: the fade-in, the timed hold and the start of the
     * fade-out.
     */
    private var fadingIn = false

    fun isFadingIn() = fadingIn

    fun isHeaderAnimating() = headerAnimating

    private fun onAlphaUpdate(animation: ValueAnimator) {
        // The alpha value is written on the `WeekView` class, not on `host`.
        WeekView.alphaValue =
                animation.animatedValue as Int
        host.invalidate()
    }

    var appearance: CalendarScreen? = null

    // Raises the alpha to full, then lowers it again after two seconds.
    @SuppressLint("CheckResult")
    fun startAlphaCycle() {
        if (isFadingIn()) return
        fadingIn = true
        // The start alpha is the dimmed fraction scaled to 0–255. For example, 0.4 gives 102. With
        // no appearance the fraction is 1f, so the fade runs from 255 to 255 and nothing visibly
        // changes.
        val fadeInAnimator = ValueAnimator.ofInt(((appearance?.getDimmedAlpha() ?: 1f) * 255).toInt(), 255)
        fadeInAnimator.duration = 300
        fadeInAnimator.addUpdateListener(::onAlphaUpdate)
        fadeInAnimator.start()

        // The two-second timer starts when the fade-in starts, not when it ends, so full alpha
        // holds for about 1.7 s. The subscription is not kept, so the fade-out cannot be
        // cancelled.
        Observable.timer(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val fadeOutAnimator =
                        ValueAnimator.ofInt(255, ((appearance?.getDimmedAlpha() ?: 1f) * 255).toInt())
                    fadeOutAnimator.duration = 300
                    fadeOutAnimator.addUpdateListener { animation ->
                        WeekView.alphaValue = animation.animatedValue as Int
                        host.invalidate()
                        // This runs on every fade-out frame, so the flag clears on the first one
                        // and a new cycle may start while the fade-out is still running.
                        fadingIn = false
                    }
                    fadeOutAnimator.start()
                }
    }

    private fun onHeaderHeightUpdate(animation: ValueAnimator) {
        host.setHeaderHeight(animation.animatedValue as Float)
        host.invalidate()
    }

    fun animateHeaderHeight() {
        if (isHeaderAnimating()) return

        headerAnimating = true
        val animator =
                ValueAnimator.ofFloat(host.headerTopY, host.headerColumnWidth.toFloat())
        animator.duration = 200
        animator.addUpdateListener(::onHeaderHeightUpdate)

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Ending turns off the all-day animation on the host before it releases the guard.
                host.setShouldAnimateAllDay(false)
                headerAnimating = false
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })

        animator.start()
    }

    private fun onExpandMarginUpdate(animation: ValueAnimator) {
        host.setExpandCollapseMargin(animation.animatedValue as Float)
        host.invalidate()
    }

    fun expandMargin() {
        // Moves the margin from -4 back to 0 over 200 ms. The listener attached below does
        // nothing.
        val expandAnimationStart = -4f
        val expandAnimationEnd = 0f

        val animator = ValueAnimator.ofFloat(expandAnimationStart, expandAnimationEnd)
        animator.duration = 200
        animator.addUpdateListener(::onExpandMarginUpdate)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })

        animator.start()

    }

    private fun onCollapseMarginUpdate(animation: ValueAnimator) {
        // Logs the value on every frame of the collapse.
        CrashReporter.logMessage(logTag, "anim val ${animation.animatedValue}")
        host.setExpandCollapseMargin(animation.animatedValue as Float)
        host.invalidate()
    }

    fun collapseMargin() {
        val collapseAnimationStart = 0f
        // The reverse of `expandMargin`: the margin goes from 0 to -4.
        val collapseAnimationEnd = -4f

        val animator = ValueAnimator.ofFloat(collapseAnimationStart, collapseAnimationEnd)
        animator.duration = 200
        animator.addUpdateListener(::onCollapseMarginUpdate)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
            }

        })

        animator.start()

    }
}
