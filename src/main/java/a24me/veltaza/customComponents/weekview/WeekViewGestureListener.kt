/*
 * Turns raw GestureDetector callbacks into week-view actions. Taps and long presses are hit-tested
 * against the event rectangles held by the WeekEventManager, and scrolls and flings move the
 * origins. Every result goes to the WeekViewInterface, which owns all scroll, origin,
 * pending-event and editor state. onScroll records a drag direction through
 * setCurrentScrollDirection before moving an origin, and onFling picks its fling axis from
 * scrollDirection. The listeners and the group checker are optional and set after construction. A
 * null click or scroll listener turns off event hit-testing on tap or long press, and a null group
 * checker makes the permission branches do nothing.
 */
package a24me.veltaza.customComponents.weekview

import a24me.veltaza.customComponents.weekview.DateTimeHelper.DragDirection
import a24me.veltaza.customComponents.weekview.DateTimeHelper.EdgeSide
import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.customComponents.weekview.managers.WeekEventManager
import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SoundEffectConstants
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import a24me.veltaza.customComponents.weekview.interfaces.EmptyViewClickListener
import a24me.veltaza.customComponents.weekview.interfaces.EventClickListener
import a24me.veltaza.customComponents.weekview.interfaces.EventLongPressListener
import a24me.veltaza.customComponents.weekview.interfaces.VeltaZaEventsInterface
import a24me.veltaza.customComponents.weekview.models.EventRect
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.abs

/**
 * Gesture listener to handle single taps, long presses, flings and scrolls
 *
 */
class WeekViewGestureListener(weekViewInterface: WeekViewInterface, private val context: Context, private var eventArrayManager: WeekEventManager) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Null skips event hit-testing in onSingleTapConfirmed, so every tap falls through to the
     * empty-space checks.
     */
    private var eventClickListener: EventClickListener? = null
    /**
     * Required by the empty-space branch of onSingleTapConfirmed; while null, taps on the grid
     * below the header do nothing.
     */
    private var dayClickListener: EmptyViewClickListener? = null
    /**
     * Supplies the permission Observables for group events on long press and for day taps outside
     * CALENDAR_MODE.ALL; while null those branches do nothing.
     */
    private var groupChecker: VeltaZaEventsInterface? = null
    /**
     * Only checked for null: onLongPress hit-tests events only when it is set, and it is never
     * invoked here.
     */
    private var scrollListener: EventLongPressListener? = null
    /**
     * Every gesture reads geometry from this view and writes its results back through the view's
     * setters and callbacks.
     */
    private val weekView: WeekViewInterface
    private val tag: String = javaClass.simpleName

    fun setGroupChecker(groupChecker: VeltaZaEventsInterface?) {
        this.groupChecker = groupChecker
    }

    fun setEmptyViewClickListener(dayClickListener: EmptyViewClickListener?) {
        this.dayClickListener = dayClickListener
    }

    fun setEventClickListener(eventClickListener: EventClickListener?) {
        this.eventClickListener = eventClickListener
    }

    fun setScrollListener(scrollListener: EventLongPressListener?) {
        this.scrollListener = scrollListener
    }

    init {
        this.weekView = weekViewInterface
    }

    /**
     * Consumes every down so the gesture can continue, after letting the view react to the start
     * of the touch.
     */
    override fun onDown(event: MotionEvent): Boolean {
        weekView.onTouchDown()
        return true
    }

    /**
     * Flings the OverScroller along a single axis chosen from the current scroll direction, then
     * refreshes. It returns true even when the fling is ignored.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (weekView.isScrollLocked) {
            return true
        }
        // A fling is dropped when its axis is disabled: LEFT and RIGHT need horizontal scrolling
        // and VERTICAL needs vertical scrolling. NONE passes and reaches the empty else branch.
        if (
            weekView.scrollDirection == DragDirection.LEFT && !weekView.isHorizontalScrollEnabled ||
            weekView.scrollDirection == DragDirection.RIGHT && !weekView.isHorizontalScrollEnabled ||
            weekView.scrollDirection == DragDirection.VERTICAL && !weekView.isVerticalScrollEnabled
        ) {
            return true
        }
        // Abort any existing scroll animations
        weekView.scroller.forceFinished(true)

        // set the fling direction
        weekView.setCurrentFlingDirection(weekView.flingDirection)

        // Calculate the origin and limits accounting for header height
        val origin = -(weekView.dayOffset * 24 +
                weekView.headerTopY +
                weekView.allDayEventsHeightFloat +
                weekView.headerMargin / 2 -
                weekView.headerOffset)
        // Origins are truncated to whole pixels because OverScroller takes ints.
        val startX = weekView.currentOriginX.toInt()
        val startY = weekView.currentOriginY.toInt()
        // origin is the lowest allowed Y. With dayOffset 60, headerTopY 50,
        // allDayEventsHeightFloat 0, headerMargin 20 and headerOffset 0, it is -(1440+50+0+10-0) =
        // -1500, so Y stays within -1500..0.
        when (weekView.scrollDirection) {
            // Horizontal flings are skipped when one day is visible. X velocity is scaled by
            // scaleFactor, as onScroll scales horizontal drags, and Y velocity is 0, so the fling
            // stays horizontal.
            DragDirection.LEFT, DragDirection.RIGHT -> if (weekView.visibleDayCount != 1) {
                weekView.scroller.fling(
                        startX,
                        startY,
                        (velocityX * weekView.scaleFactor).toInt(),
                        0,
                        Integer.MIN_VALUE,
                        Integer.MAX_VALUE,
                        origin.toInt(),
                        0
                )
            }
            // Vertical flings leave X unbounded but clamp Y between origin and 0, so the content
            // cannot fling past either end.
            DragDirection.VERTICAL -> weekView.scroller.fling(
                    startX,
                    startY,
                    0,
                    velocityY.toInt(),
                    Integer.MIN_VALUE,
                    Integer.MAX_VALUE,
                    origin.toInt(),
                    0
            )
            else -> {
            }
        }
        // Runs even when no fling started, for example for a horizontal fling in single-day mode.
        weekView.refreshContent()
        return true
    }

    /**
     * Finds the first rectangle that strictly contains the press (edges excluded) and whose event
     * is not pending, then acts on it and stops. Rectangles without bounds are skipped.
     */
    @SuppressLint("CheckResult")
    override fun onLongPress(event: MotionEvent) {
        super.onLongPress(event)

        if (this.scrollListener != null) {
            for (eventRect in eventArrayManager.eventRects) {
                if (eventRect.rect == null) continue
                val x0 = eventRect.rect!!.left
                val x1 = eventRect.rect!!.right
                val y0 = eventRect.rect!!.top
                val y1 = eventRect.rect!!.bottom
                if (event.x > x0 && event.x < x1 && event.y > y0 && event.y < y1 && !eventRect.event!!.isPending()) {
                    AppLogger.logMessage(WeekView.TAG, "onLongPress: event " + eventRect.event)
                    // A dimmed hit ends the press with no action; events beneath it are not tried.
                    if (eventRect.event!!.isDimmed()) {
                        return
                    }
                    if (eventRect.event!!.isVeltazaEvent) {
                        // Group events ask groupChecker for access on the io scheduler and act on
                        // the first answer on the main thread: access starts the long-press move,
                        // and refusal opens the editor. The method returns at once, before the
                        // answer arrives, so the code below never runs for group events.
                        if (eventRect.event!!.type == "GroupEvent") run {
                            groupChecker?.observeGroupAccess(eventRect.event!!)?.
                                subscribeOn(Schedulers.io())?.
                                observeOn(AndroidSchedulers.mainThread())?.take(1)?.
                                subscribe({ hasPermission: Boolean ->
                                    if (hasPermission) {
                                        weekView.onEventLongPressed(eventRect, event)
                                    } else {
                                        weekView.showEventEditor(eventRect.event!!.isVeltazaItem())
                                    }
                                }
                                ) { error: Throwable ->
                                    Log.e(WeekView.TAG, "onLongPress: error while check event " + Log.getStackTraceString(error))
                                }
                            return
                        }
                    }
                    // Any other hit opens the editor unless a drag is already in progress, in
                    // which case the press goes to onEventLongPressed.
                    if (!weekView.isEventDragging) {
                        weekView.showEventEditor(eventRect.event!!.isVeltazaItem())
                    } else {
                        weekView.onEventLongPressed(eventRect, event)
                    }
                    return
                }
            }
        }
    }

    /**
     * Moves one origin by the drag distance after settling the direction. While scroll is locked
     * or an edge effect is active, the drag is ignored but still reported as handled.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Disable scrolling during edge effect
        if (!weekView.isScrollLocked && weekView.edgeSide == EdgeSide.NONE) {
            // Determine whether the horizontal change is larger than the vertical one
            val horizontalScroll = abs(distanceX) > abs(distanceY)
            // With no current direction the larger axis wins. distanceX 12 and distanceY -5 give
            // LEFT, because a positive distanceX means the finger moved left. An established
            // horizontal direction flips only when a drag the opposite way exceeds
            // minScrollDistance, so small jitter keeps it.
            when (weekView.flingDirection) {
                DragDirection.NONE -> if (horizontalScroll) {
                    if (distanceX > 0) {
                        weekView.setCurrentScrollDirection(DragDirection.LEFT)
                    } else {
                        weekView.setCurrentScrollDirection(DragDirection.RIGHT)
                    }
                } else {
                    weekView.setCurrentScrollDirection(DragDirection.VERTICAL)
                }
                DragDirection.LEFT -> if (horizontalScroll && distanceX < -weekView.minScrollDistance) {
                    weekView.setCurrentScrollDirection(DragDirection.RIGHT)
                }
                DragDirection.RIGHT -> if (horizontalScroll && distanceX > weekView.minScrollDistance) {
                    weekView.setCurrentScrollDirection(DragDirection.LEFT)
                }
                else -> {
                }
            }
            when (weekView.flingDirection) {
                // Horizontal drags are multiplied by scaleFactor, while vertical drags move one to
                // one. Subtracting the distance makes the content follow the finger.
                DragDirection.LEFT, DragDirection.RIGHT -> {
                    // Calculate origin and offset for scrolling
                    weekView.setCurrentOriginX(weekView.currentOriginX - distanceX * weekView.scaleFactor)
                    weekView.refreshContent()

                    // animate all day events
                    weekView.setShouldAnimateAllDay(true)
                }
                DragDirection.VERTICAL -> {
                    // Calculate origin and offset for scrolling
                    weekView.setCurrentOriginY(weekView.currentOriginY - distanceY)

                    weekView.refreshContent()
                }
                else -> {
                }
            }
            // Every accepted drag cancels any pending action before the scroll listeners are
            // notified.
            weekView.clearPendingAction()

            // Notify scrolling listeners
            weekView.notifyScrollChanged()

            // All handled
            return true
        }
        return true
    }

    /**
     * Runs the expand/collapse, all-day, event and empty-day checks in turn. The first two can
     * both fire on one tap and never stop the later checks. An event hit returns before the
     * empty-day branch.
     */
    @SuppressLint("CheckResult")
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        AppLogger.logMessage(tag, "single tap")
        // startPixel is 0 for the first visible day, otherwise the header row width minus the
        // column offset. The band starts HIT_RADIUS plus half a row above headerTopY: headerTopY
        // 200 and headerRowHeight 60 give top 200-40-30 = 130 and bottom 190.
        val startPixel: Float = if (weekView.visibleDayIndex == 0) 0f else weekView.headerRowWidth - weekView.headerColumnOffset
        val allDayRowTop = weekView.headerTopY - HIT_RADIUS - weekView.headerRowHeight / 2
        val allDayRowRight = startPixel + weekView.dayWidth
        val allDayRowBottom = allDayRowTop + weekView.headerRowHeight
        // handle taps at the start of the all-day row
        if (weekView.weekViewType >= DateTimeHelper.getVisibleDays(this.context) &&
                event.x < allDayRowRight + HIT_RADIUS &&
                event.y > allDayRowTop - HIT_RADIUS &&
                event.y - HIT_RADIUS < allDayRowBottom) {
            // Fires only when weekViewType is at least the visible-days setting and the tap lies
            // left of the first day's right edge plus HIT_RADIUS, within HIT_RADIUS above or below
            // the band.
            weekView.onExpandCollapseTapped()
        }
        // Check if we are in all-day view space
        if ((
                        event.x < allDayRowRight * 2 &&
                        event.y > 0 &&
                        event.y < weekView.contentBottom + weekView.headerRowHeight + HIT_RADIUS)
        ) {
            // This test is wider: any x left of twice the band's right edge, and any y from 0 down
            // to HIT_RADIUS below contentBottom plus one header row.
            weekView.onAllDayTapped()
        }
        // If the tap was on an event then trigger the callback
        if (eventClickListener != null) {
            // Scans every rectangle that contains the tap, playing a click sound for each one. A
            // hit whose original event is not pending clears the pending flag. A rectangle that
            // selects the pending event calls selectPendingEvent and ends the scan, keeping any
            // earlier hit. Otherwise the first hit is kept unless a later all-day hit replaces it.
            var hitEvent: EventRect? = null
            for (eventRect in eventArrayManager.eventRects) {
                if (eventRect.rect == null) continue
                val x0 = eventRect.rect!!.left
                val x1 = eventRect.rect!!.right
                val y0 = eventRect.rect!!.top
                val y1 = eventRect.rect!!.bottom
                if (event.x > x0 && event.x < x1 && event.y > y0 && event.y < y1) {
                    if (weekView.isEventPending && !eventRect.originalEvent!!.isPending()) {
                        weekView.setHavePending(false)
                    }

                    // Play a click sound when clicking on the event image.
                    weekView.playSoundEffect(SoundEffectConstants.CLICK)

                    // if the pending event is selected, it takes precedence over anything else underneath
                    if (eventRect.selectsPending) {
                        weekView.selectPendingEvent()
                        break
                    }
                    if (hitEvent == null) {
                        hitEvent = eventRect
                    } else {
                        val event1 = eventRect.event
                        if (event1!!.isAllDay()) { // If a list of overlapping events were clicked, prefer to bring up all-day events
                            hitEvent = eventRect
                            break
                        }
                    }
                }
            }
            // Confirm the hit event
            if (hitEvent != null) {
                // In pending-event mode, a tap on any other event only clears the pending action.
                // Dimmed events open details instead of reaching the click listener.
                if (weekView.isPendingEventMode && hitEvent.event !== weekView.pendingEvent) {
                    weekView.clearPendingAction()
                    weekView.invalidate()
                } else {
                    if (hitEvent.event!!.isDimmed()) {
                        weekView.openEventDetails()
                    } else {
                        eventClickListener?.onEventClick(hitEvent.event, hitEvent.rect)
                    }
                }
                return super.onSingleTapConfirmed(event)
            }
        }
        // Empty-space taps count only right of the time column (when it is visible) and below the
        // header plus the all-day area.
        if ((weekView.isTimeColumnVisible && event.x > weekView.headerColumnOffset
                        || !weekView.isTimeColumnVisible && event.x > 0)
                && dayClickListener != null
                && event.y > weekView.headerTopY + weekView.allDayEventsHeight) {
            if (weekView.isPendingEventMode) {
                weekView.clearPendingAction()
                weekView.invalidate()
            } else if (weekView.calendarMode == CALENDAR_MODE.ALL) {
                weekView.onDayTapped(event)
                if (!weekView.isEventDragging) {
                    weekView.showEventEditor(false)
                }
            } else {
                groupChecker?.observeGroupPermissions()?.
                    observeOn(AndroidSchedulers.mainThread())?.
                    take(1)?.subscribe({ hasPermission: Boolean ->
                        if (hasPermission) {
                            weekView.onDayTapped(event)
                        } else {
                            weekView.showEventEditor(true)
                        }
                    }
                    ) { error: Throwable ->
                        Log.e(WeekView.TAG, "error while check group " + Log.getStackTraceString(error))
                    }
            }
        }
        // The tap was on space
        return super.onSingleTapConfirmed(event)
    }

    companion object {
        /**
         * Tap slop, in the same pixel units as MotionEvent coordinates, added around the all-day
         * band and the content bottom.
         */
        private const val HIT_RADIUS = 40f
    }

}
