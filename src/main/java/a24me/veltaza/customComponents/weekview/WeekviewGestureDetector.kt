/*
 * Turns the touch gestures that Android's GestureDetector reports into actions on a week view,
 * which it reaches only through weekViewInterface. The view holds the shared state: scroll origin,
 * scroll and fling directions, scroller, resize, pending and zoom flags. This class reads and
 * writes that state. onScroll locks a scroll direction and moves the origin, and onFling later
 * uses that locked direction, so flings rely on earlier scroll callbacks. Taps and long presses
 * are hit-tested against eventArrayManager.mEventRects and sent to the listener fields; when no
 * event rect handles them, they fall through to empty-area handling.
 */
package a24me.veltaza.customComponents.weekview

import a24me.veltaza.customComponents.weekview.WeekViewUtil.Direction
import a24me.veltaza.customComponents.weekview.WeekViewUtil.ResizingDirection
import a24me.veltaza.customComponents.weekview.interfaces.EmptyViewClickListener
import a24me.veltaza.customComponents.weekview.interfaces.EmptyViewLongPressListener
import a24me.veltaza.customComponents.weekview.interfaces.EventClickListener
import a24me.veltaza.customComponents.weekview.interfaces.EventLongPressListener
import a24me.veltaza.customComponents.weekview.interfaces.VeltaZaEventsInterface
import a24me.veltaza.customComponents.weekview.managers.EventArrayManager
import a24me.veltaza.customComponents.weekview.models.EventRect
import a24me.veltaza.mvvm.view.activities.CalendarActivity
import a24me.veltaza.utils.LoggingUtils

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TimeZone

import kotlin.math.abs

/**
 * eventArrayManager is read during each tap or long press, so hit tests use whatever rectangles it
 * holds at that moment.
 */
class WeekviewGestureDetector(private val weekViewInterface: WeekviewInterface,
                              val context: Context,
                              private var eventArrayManager: EventArrayManager)
    : GestureDetector.SimpleOnGestureListener() {
    val TAG = javaClass.simpleName
    /**
     * Supplies the Rx read-only checks for group-mode empty taps and group-event long presses.
     * When it is null, the safe calls skip the check and nothing happens.
     */
    var veltaZaEventsInterface: VeltaZaEventsInterface? = null
    var mEventClickListener: EventClickListener? = null
    var mEventLongPressListener: EventLongPressListener? = null
    var mEmptyViewClickListener: EmptyViewClickListener? = null
    var mEmptyViewLongPressListener: EmptyViewLongPressListener? = null

    /**
     * Every touch-down first snaps the view to its nearest origin. Returning true reports the down
     * event as consumed.
     */
    override fun onDown(e: MotionEvent?): Boolean {
        weekViewInterface.goToNearestOrigin()
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        // Ignore scrolling while zooming or resizing.
        if (!weekViewInterface.isZooming && weekViewInterface.provideResizingDirection() == ResizingDirection.NONE) {
            // distanceX is the previous position minus the current one, so a positive value means
            // the finger moved left. For example, distanceX 12 and distanceY -5 give a horizontal
            // move, which locks LEFT.
            val isHorizontal = abs(distanceX) > abs(distanceY)

            when (weekViewInterface.provideScrollDirection()) {
                Direction.NONE -> {
                    if (isHorizontal) {
                        if (distanceX > 0) {
                            weekViewInterface.setCurrentScrollDirection(Direction.LEFT)
                        } else {
                            weekViewInterface.setCurrentScrollDirection(Direction.RIGHT)
                        }
                    } else {
                        weekViewInterface.setCurrentScrollDirection(Direction.VERTICAL)
                    }
                }
                // Once locked, a horizontal direction flips only on a reverse step larger than the
                // touch slop. With a slop of 16, distanceX -20 flips to RIGHT but -10 does not.
                // VERTICAL falls into the empty branch and never changes here.
                Direction.LEFT -> { // Change direction if there was enough change.
                    if (isHorizontal && distanceX < -weekViewInterface.provideScaledTouchSlop()) {
                        weekViewInterface.setCurrentScrollDirection(Direction.RIGHT)
                    }
                }
                Direction.RIGHT -> { // Change direction if there was enough change.
                    if (isHorizontal && distanceX > weekViewInterface.provideScaledTouchSlop()) {
                        weekViewInterface.setCurrentScrollDirection(Direction.LEFT)
                    }
                }
                else -> {
                }
            }

            // Calculate the new origin after scroll.
            when (weekViewInterface.provideScrollDirection()) {
                Direction.LEFT, Direction.RIGHT -> {
                    // The origin moves against distanceX, scaled by scroll speed. An origin of
                    // -300 with distanceX 10 and speed 1.5 becomes -315.
                    weekViewInterface.setCurrentOriginX(weekViewInterface.provideCurrentOriginX() - distanceX * weekViewInterface.provideScrollSpeed())
                    weekViewInterface.postInvalidateOnAnim()
                    weekViewInterface.setShouldAnimateAllDay(true)
                }
                Direction.VERTICAL -> {
                    // Vertical movement is not scaled by scroll speed.
                    weekViewInterface.setCurrentOriginY(weekViewInterface.provideCurrentOriginY() - distanceY)
                    weekViewInterface.postInvalidateOnAnim()
                }
                else -> {
                }
            }
            // Any scroll that gets past the zoom and resize guard drops active resize and pending
            // state.
            weekViewInterface.clearResizeEvents()
            weekViewInterface.clearPending()
        }
        // Returns true even when the scroll was ignored, so the event still counts as consumed.
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        if (weekViewInterface.isZooming)
            return true

        // If the fling direction stored in the view is one whose fling is disabled, the fling is
        // consumed and nothing moves.
        if (weekViewInterface.provideCurrentFlingDirection() == Direction.LEFT && !weekViewInterface.provideHorizontalFlingEnabled() ||
                weekViewInterface.provideCurrentFlingDirection() == Direction.RIGHT && !weekViewInterface.provideHorizontalFlingEnabled() ||
                weekViewInterface.provideCurrentFlingDirection() == Direction.VERTICAL && !weekViewInterface.provideVerticalFlingEnabled()
        ) {
            return true
        }

        // Stops any running scroller animation so the new fling starts from the current origin.
        weekViewInterface.provideScroller().forceFinished(true)

        // The fling follows the direction onScroll locked. If that is NONE, no fling starts and
        // only a redraw is requested.
        weekViewInterface.setCurrentFlingDirection(weekViewInterface.provideScrollDirection())
        when (weekViewInterface.provideCurrentFlingDirection()) {
            // Horizontal flings run only when the visible day count is not 1, with Y velocity 0
            // and X unbounded. The minimum Y is -(24*hourHeight + header + marginBottom +
            // timeTextHeight/2 - viewHeight). For example, 100, 150, 20, 30 and 1200 give -1385;
            // the maximum is 0.
            Direction.LEFT, Direction.RIGHT -> if (weekViewInterface.provideNumberOfVisibleDays() != 1) weekViewInterface.provideScroller().fling(weekViewInterface.provideCurrentOriginX().toInt(), weekViewInterface.provideCurrentOriginY().toInt(), (velocityX * weekViewInterface.provideScrollSpeed()).toInt(), 0, Int.MIN_VALUE, Int.MAX_VALUE, (-(weekViewInterface.provideHourHeight() * 24 + weekViewInterface.provideHeaderHeight() + weekViewInterface.provideHeaderMarginBottom() + weekViewInterface.provideTimeTextHeight() / 2 - weekViewInterface.provideWeekViewHeight())).toInt(), 0)
            // Vertical flings use the same Y bounds, but velocity is not scaled by scroll speed.
            Direction.VERTICAL -> weekViewInterface.provideScroller().fling(weekViewInterface.provideCurrentOriginX().toInt(), weekViewInterface.provideCurrentOriginY().toInt(), 0, velocityY.toInt(), Int.MIN_VALUE, Int.MAX_VALUE, (-(weekViewInterface.provideHourHeight() * 24 + weekViewInterface.provideHeaderHeight() + weekViewInterface.provideHeaderMarginBottom() + weekViewInterface.provideTimeTextHeight() / 2 - weekViewInterface.provideWeekViewHeight())).toInt(), 0)
            else -> {
            }
        }
        weekViewInterface.postInvalidateOnAnim()

        return true
    }

    /**
     * Checks run in order: the all-day expand/collapse box, the calendar toggle strip, event hit
     * test, then empty area. The two toggles do not return, so one tap can toggle and still reach
     * later checks.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        LoggingUtils.logDebug(TAG, "single tap")
        // In LTR the control starts at x=0. Otherwise it starts at width minus the time column
        // width.
        val xOffset = if (weekViewInterface.provideLayoutDirection() == View.LAYOUT_DIRECTION_LTR) 0f else weekViewInterface.provideWeekViewWidth() - weekViewInterface.provideTimeColumnWidth()
        // The control's box is widened by 40 px on each side. With header 200 and control height
        // 40, the top is 140 and the bottom 180, so taps with y between 100 and 220 match.
        val startTopValueY2 = weekViewInterface.provideHeaderHeight() - 40 - weekViewInterface.provideExpandCollapseHeight() / 2
        val endX2 = xOffset + weekViewInterface.provideExpandCollapseWidth()
        val endY2 = startTopValueY2 + weekViewInterface.provideExpandCollapseHeight()
        // The all-day toggle works only when the visible all-day rows reach the stack size from
        // WeekViewUtil.getAllDayStack.
        if (weekViewInterface.provideMaxVisibleAllDays() >= WeekViewUtil.getAllDayStack(context)
                && e.x > xOffset - 40 && e.x < endX2 + 40 && e.y > startTopValueY2 - 40 && e.y - 40 < endY2
        ) weekViewInterface.toggleAllDayExpandCollapse()
        if (e.x < endX2 * 2 && e.y > 0 && e.y < weekViewInterface.provideGapUntilAllDay() + weekViewInterface.provideExpandCollapseHeight() + 40) {
            weekViewInterface.toggleCalendarExpandCollapse()
        }
        if (mEventClickListener != null) {
            // If the tap was on an event then trigger the callback.
            var matchedEvent: EventRect? = null
            // Only runs with an event click listener. Edges are excluded by the strict
            // comparisons. The first hit becomes the match, and a later all-day hit replaces it
            // and stops the loop. Every hit rect plays a click sound, so overlapping rects play
            // several.
            for (event in eventArrayManager.mEventRects) {
                if (event.rectF != null &&
                        e.x > event.rectF!!.left &&
                        e.x < event.rectF!!.right &&
                        e.y > event.rectF!!.top &&
                        e.y < event.rectF!!.bottom) {
                    // Tapping any non-pending event clears the view's pending flag.
                    if (weekViewInterface.isHavePending && !event.event!!.isPending)
                        weekViewInterface.isHavePending = false
                    weekViewInterface.playSoundEffect(SoundEffectConstants.CLICK)
                    // An expander rect expands the all-day section and stops the loop, keeping any
                    // match found before it.
                    if (event.expander) {
                        weekViewInterface.expandAllDaySection()
                        break
                    }
                    if (matchedEvent == null) {
                        matchedEvent = event
                        continue
                    }
                    if (event.originalEvent!!.isAllDay) {
                        matchedEvent = event
                        break
                    }
                }
            }
            if (matchedEvent != null) {
                // While a resize is active, tapping a different event (compared by identity) only
                // cancels the resize. Tapping the event being moved goes on normally.
                if (weekViewInterface.hasActiveResize() && matchedEvent.originalEvent !== weekViewInterface.provideMovingEventObject()) {
                    weekViewInterface.clearResizeEvents()
                    weekViewInterface.invalidate()
                } else {
                    // Dimmed events toggle dimmed display instead of reaching the click listener.
                    if(matchedEvent.originalEvent!!.isDimmed){
                        weekViewInterface.showHideDimmed()
                    } else {
                        mEventClickListener?.onEventClick(matchedEvent.originalEvent, matchedEvent.rectF)
                    }
                }
                // Any matched event ends handling here, so the empty-area branch is skipped.
                return super.onSingleTapConfirmed(e)
            }
        }

        // In LTR the left time column is excluded. In the other direction any positive x counts.
        val withinTimeWindow: Boolean =
                (weekViewInterface.isLTR && e.x > weekViewInterface.provideTimeColumnWidth()) ||
                        (!weekViewInterface.isLTR && e.x > 0)

        // Empty taps count only below the header plus row padding.
        if (mEmptyViewClickListener != null && withinTimeWindow
                && e.y > (weekViewInterface.provideHeaderHeight() + weekViewInterface.provideHeaderRowPadding())) {
            if (weekViewInterface.hasActiveResize()) {
                weekViewInterface.clearResizeEvents()
                weekViewInterface.invalidate()
            } else {
                // ALL mode decides locally from isCanAddEvents. Other modes ask
                // veltaZaEventsInterface asynchronously, take the first result on the main thread,
                // and only log errors.
                if (weekViewInterface.provideMode() == CalendarActivity.CALENDAR_MODE.ALL) {
                    if (weekViewInterface.isCanAddEvents) weekViewInterface.handleEmptyClick(e)
                    else weekViewInterface.showEventBlockToast(false)
                } else {
                    veltaZaEventsInterface?.checkGroupReadOnly()
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.take(1)?.subscribe({ isOwner ->
                                if (isOwner) {
                                    weekViewInterface.handleEmptyClick(e)
                                } else {
                                    weekViewInterface.showEventBlockToast(true)
                                }
                            }, { error ->
                                Log.e(WeekView.TAG, "error while check group " +
                                        Log.getStackTraceString(error))
                            })
                }
            }
        }

        return super.onSingleTapConfirmed(e)
    }

    /**
     * The first non-pending rect under the finger decides the outcome. Pending rects are skipped
     * so a rect beneath them can match.
     */
    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)
        if (mEventLongPressListener != null) {
            val events = eventArrayManager.mEventRects
            for (event in events) {
                if (event.rectF != null &&
                        e.x > event.rectF!!.left &&
                        e.x < event.rectF!!.right &&
                        e.y > event.rectF!!.top &&
                        e.y < event.rectF!!.bottom) {
                    if (event.originalEvent!!.isPending) continue
                    LoggingUtils.logDebug(
                            WeekView.TAG, "onLongPress: event " + event.originalEvent)
                    val matchedEvent = event
                    // A dimmed event ends the long press silently, with no empty-view fallback.
                    if (matchedEvent.originalEvent!!.isDimmed) return
                    // Group events need a read-only check before the long press is processed.
                    if (matchedEvent.originalEvent!!.specialEventState()) {
                        // Special-state group events wait for an async read-only check. The result
                        // runs on the main thread, and the method returns at once whatever the
                        // result.
                        if (matchedEvent.originalEvent!!.veltazaEvent?.type == "GroupEvent") {
                            veltaZaEventsInterface?.checkForReadOnly(matchedEvent.originalEvent!!.veltazaEvent)
                                    ?.subscribeOn(Schedulers.io())
                                    ?.observeOn(AndroidSchedulers.mainThread())
                                    ?.take(1)
                                    ?.subscribe({
                                        if (it) weekViewInterface.processLongPress(matchedEvent, e)
                                        else weekViewInterface.showEventBlockToast(matchedEvent.originalEvent!!.isSpecialEvent)
                                    }) { error ->
                                        Log.e(WeekView.TAG, "onLongPress: error while check event ${Log.getStackTraceString(error)}")
                                    }
                            return
                        }
                    }
                    // Other matched events are processed only when the view allows adding events;
                    // otherwise a block toast is shown.
                    if (!weekViewInterface.isCanAddEvents) {
                        weekViewInterface.showEventBlockToast(matchedEvent.originalEvent!!.isSpecialEvent)
                    } else {
                        weekViewInterface.processLongPress(matchedEvent, e)
                    }
                    // Returning after a match keeps the empty-view long press from firing as well.
                    return
                }
            }
        }

        //Empty touch event passing by listener
        if (mEmptyViewLongPressListener != null
                && e.x > weekViewInterface.provideTimeColumnWidth()
                && e.y > (weekViewInterface.provideHeaderHeight() + weekViewInterface.provideHeaderMarginBottom())) {
            // The point is turned into a time using the device's default time zone id. A null
            // result reports nothing.
            val point = weekViewInterface.getTimeFromPoint(e.x, e.y, TimeZone.getDefault().id)
            if (point != null) {
                mEmptyViewLongPressListener?.onEmptyViewLongPress(point)
            }
        }
    }
}
