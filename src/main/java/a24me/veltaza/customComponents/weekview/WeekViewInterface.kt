/*
 * Declares what the gesture listener and other week-view code need from the view. That covers
 * layout metrics and paints for drawing, scroll and fling state with the shared OverScroller,
 * pending-event and drag flags, and callbacks for taps, long presses and the editor. Values are
 * exposed as read-only properties and changed only through the set methods, so an implementer
 * decides how each setter relates to its getter.
 */
package a24me.veltaza.customComponents.weekview

import a24me.veltaza.customComponents.weekview.DateTimeHelper.DragDirection
import a24me.veltaza.customComponents.weekview.DateTimeHelper.EdgeSide
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE
import android.graphics.Paint
import android.text.TextPaint
import android.view.MotionEvent
import android.widget.OverScroller
import a24me.veltaza.customComponents.weekview.models.EventRect
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter

interface WeekViewInterface {
    /**
     * Called by the listener after every accepted scroll, and by taps that leave pending-event
     * mode, which then also call invalidate.
     */
    fun clearPendingAction()
    val dayOffset: Int
    val topInsets: Float
    val contentBottom: Int
    val isInMoveState: Boolean
    val isEventDragging: Boolean
    fun onDayTapped(event: MotionEvent)
    fun onEventLongPressed(moveEvent: EventRect, event: MotionEvent)
    /**
     * Read by onFling to pick the fling axis; NONE and any other value start no fling.
     */
    val scrollDirection: DragDirection
    val headerColumnWidth: Int
    val headerHeightValue: Float
    val timeTextWidth: Float
    val allDayEventsHeightFloat: Float
    val isPendingEventMode: Boolean
    val weekViewType: Int
    /**
     * A reversed horizontal drag must exceed this threshold, in the same units as the detector's
     * distanceX, before the direction flips.
     */
    val minScrollDistance: Float
    /**
     * Read by onScroll to choose which origin a drag moves, and passed to setCurrentFlingDirection
     * by onFling.
     */
    val flingDirection: DragDirection
    val isDrawingHeaderEnabled: Boolean
    val isShowingNewEvent: Boolean
    val timeColumnOffset: Float
    val visibleDayCount: Int
    val timeTextPaint: TextPaint
    fun refreshContent()
    val nowLinePaint: Paint
    fun onExpandCollapseTapped()
    fun measureTextWidth(textPaint: TextPaint, text: String): Int
    val todayPaint: Paint
    val currentOriginX: Float
    val timeTextHeight: Float
    fun getEventPaint(event: Event24Me?): Paint
    val headerRowHeight: Int
    val isVerticalScrollEnabled: Boolean
    val eventTextPaint: TextPaint
    val isHorizontalScrollEnabled: Boolean
    val newEventBottom: Int
    fun showEventEditor(veltaza: Boolean)
    val dayWidth: Int
    val hourHeightScale: Float
    val allDayEventsHeight: Int
    fun openEventDetails()
    val widthPerDay: Int
    val firstVisibleDay: DateTime?
    val nowLinePosition: Float
    val hourLinePaint: Paint
    val currentOriginY: Float
    val headerTextSize: Float
    fun invalidate()
    val firstDayOfWeekIndex: Int
    val allDayTextPaint: TextPaint
    val isEventPending: Boolean
    val isScrolling: Boolean
    val headerColumnOffset: Float
    fun onTouchDown()
    val headerTextPaint: TextPaint
    val isScrollLocked: Boolean
    val headerRowWidth: Int
    fun notifyScrollChanged()
    fun selectPendingEvent()
    val dateTimeFormatter: DateTimeFormatter
    val eventTextSize: Float
    /**
     * Multiplies horizontal drag distance and fling velocity only; vertical movement ignores it.
     */
    val scaleFactor: Float
    fun playSoundEffect(soundEffectConstant: Int)
    val minHour: Int
    fun onAllDayTapped()
    val headerMargin: Float
    /**
     * Compared by identity with a tapped event, so only this exact instance counts as the pending
     * one.
     */
    val pendingEvent: Event24Me?
    val hourHeight: Int
    val calendarMode: CALENDAR_MODE
    /**
     * The parameters are nullable, but the listener always passes a direction.
     */
    fun setCurrentFlingDirection(direction: DragDirection?)
    fun setCurrentOriginX(x: Float)
    fun setCurrentOriginY(y: Float)
    fun setCurrentScrollDirection(direction: DragDirection?)
    fun setExpandCollapseMargin(f: Float)
    fun setHavePending(isEventPending: Boolean)
    fun setHeaderHeight(height: Float)
    fun setMovingEventRect(rect: EventRect?)
    fun setShouldAnimateAllDay(value: Boolean)
    val isTimeColumnVisible: Boolean
    /**
     * onFling cancels any running animation with forceFinished before it starts a new fling.
     */
    val scroller: OverScroller
    val weekViewWidth: Int
    val lastTouchedEvent: Event24Me?
    val edgeSide: EdgeSide
    /**
     * Zero makes the tap band in onSingleTapConfirmed start at x 0.
     */
    val visibleDayIndex: Int
    val newEventHeight: Float
    /**
     * Subtracted inside the negated fling origin, so a larger offset raises the lowest Y a fling
     * can reach.
     */
    val headerOffset: Int
    fun getEventColor(originalEvent: Event24Me): Int
    val timeTextSize: Float
    val dayTextPaint: TextPaint
    val dayTextSize: Float
    val headerTopY: Float
    val headerBackgroundPaint: Paint
    /** Small inset that keeps hour lines off the header's lower edge. */
    val allDayEventCount: Int
    /** Inset of the hour labels from the right edge in right-to-left layouts. */
    val allDayHeight: Float
    /** The alpha (0-255) an event is drawn with: dimmed events blink, others are opaque. */
    fun getEventColumnIndex(event: Event24Me?): Int
    /** Colour of the day labels in the header (today's label is white on its circle). */
    val eventHeight: Int
    val eventTextColor: Int
    val textSize: Float
    /** Inset of an event's text from its rectangle. */
    val headerOffsetY: Float
    /** Gap between stacked all-day rows. */
    val timeColumnMargin: Int
    /** True when header height changes are animated rather than applied at once. */
    val isShowingWeekNumbers: Boolean
    val expandCollapseMargin: Float
}
