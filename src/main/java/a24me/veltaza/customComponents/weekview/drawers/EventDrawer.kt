package a24me.veltaza.customComponents.weekview.drawers

import a24me.veltaza.R
import a24me.veltaza.customComponents.weekview.WeekViewUtil
import a24me.veltaza.customComponents.weekview.WeekviewInterface
import a24me.veltaza.customComponents.weekview.interfaces.VeltaZaEventsInterface
import a24me.veltaza.customComponents.weekview.managers.EventArrayManager
import a24me.veltaza.customComponents.weekview.managers.SizesManager
import a24me.veltaza.customComponents.weekview.models.EventRect
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.utils.DimensUtil
import a24me.veltaza.utils.ViewUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import java.util.Calendar

class EventDrawer(
    private val eventArrayManager: EventArrayManager,
    private val weekviewInterface: WeekviewInterface,
    /**
     * Get context of the drawer.
     *
     * @return context of the drawer.
     */
    val context: Context,
    private val sizesManager: SizesManager,
    private val titleDrawer: TitleDrawer
) {
    /**
     * Set by the owner, as on the header and title drawers; while null the pending check below
     * gets a null user id.
     */
    var veltaZaEventsInterface: VeltaZaEventsInterface? = null
    private var whitePaint = Paint()

    // Fallback day for events without a start time.
    private val tempCalendar = Calendar.getInstance()
    private val innerCircle: Paint
    private val outerCircle: Paint

    init {
        whitePaint.style = Paint.Style.FILL
        whitePaint.color = ContextCompat.getColor(context, R.color.white)

        // Set the paints for circles
        innerCircle = Paint().apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.white)
        }
        // Its color is not fixed here; drawCirclesForLongPress sets it from the event on each
        // draw.
        outerCircle = Paint().apply {
            style = Paint.Style.FILL
        }
    }

    /**
     * Draws all the events of a particular day.
     *
     * @param date           The day.
     * @param startFromPixel The left position of the day area.
     * @param canvas         The canvas to draw upon.
     */
    fun drawEvents(date: Calendar, startFromPixel: Float, canvas: Canvas) {
        if (eventArrayManager.mEventRects.size > 0) {
            for (i in eventArrayManager.mEventRects.indices) {

                // Times are minutes from midnight (0–1440), so the top and bottom below are
                // minutes × hourHeight / 60. With hourHeight 100, a top of 540 (9:00) lies 900 px
                // below the origin, header and header padding. An event with no start time is
                // matched against tempCalendar, the moment this drawer was built. A null isAllDay
                // counts as not all-day.
                if (WeekViewUtil.isSameDay(
                        eventArrayManager.mEventRects[i].event?.startTime ?: tempCalendar, date
                    ) && eventArrayManager.mEventRects[i].event?.isAllDay != true
                ) { //All day events are skipped here
                    //Calculate top
                    var top =
                        weekviewInterface.provideHourHeight() * 24 * eventArrayManager.mEventRects[i].top / 1440 + weekviewInterface.provideCurrentOriginY() + sizesManager.headerHeight + weekviewInterface.provideHeaderRowPadding()
                    //Calculate left and right
                    val widthPerDay = weekviewInterface.provideWidthPerDay()
                    val overlappingEventGap = weekviewInterface.provideOverlappingEventGap()
                    val expandCollapseMargin =
                        weekviewInterface.provideExpandCollapseMargin() // Gap around events
                    val pointScaleFactor = weekviewInterface.providePointScaleFactor()
                    val numberOfVisibleDays =
                        weekviewInterface.provideNumberOfVisibleDays()
                    val eventCornerRadius = weekviewInterface.provideEventCornerRadius()
                    //Calculate bottom
                    var bottom =
                        weekviewInterface.provideHourHeight() * 24 * eventArrayManager.mEventRects[i].bottom / 1440 + weekviewInterface.provideCurrentOriginY() + sizesManager.headerHeight + weekviewInterface.provideHeaderRowPadding()
                    //Calculate the Left
                    var left =
                        startFromPixel + eventArrayManager.mEventRects[i].left * widthPerDay
                    // Inset by the gap only when the computed left falls before the day's left
                    // edge.
                    if (left < startFromPixel) left += overlappingEventGap
                    //Calculate the right
                    var right =
                        left + eventArrayManager.mEventRects[i].width * widthPerDay
                    // A column that ends short of the day's right edge is shrunk by the gap so
                    // neighbouring columns do not touch.
                    if (right < startFromPixel + widthPerDay) right -= overlappingEventGap
                    // Make room for the task and note symbols
                    if (eventArrayManager.mEventRects[i].event?.isTask == true) { //Its a task, indent the top, lower the height and indent the Left.
                        //First make space for the ticket, indent the start time, and lessen the length by the same half.
                        top += DimensUtil.getTaskWidth(context) / 2
                        // Half the task width off the top and half off the bottom, so the height
                        // shrinks by one full task width.
                        bottom -= DimensUtil.getTaskWidth(context) / 2
                        //Then offset by the ticket, so the box is drawn to the right.
                        left += DimensUtil.getTaskWidth(context)
                    } else if (eventArrayManager.mEventRects[i].event?.isNote == true) { //Its a note,
                        //Inset the top and bottom, move to the right.
                        top += DimensUtil.getTaskWidth(context) / 2
                        // Notes get the same inset and shift as tasks.
                        bottom -= DimensUtil.getTaskWidth(context) / 2
                        left += DimensUtil.getTaskWidth(context)
                    }
                    var mEventRect: RectF?   //Now create the box!!
                    // Prepare the rect depending on the drag and scale state
                    if (left < right && left < weekviewInterface.provideWeekViewWidth() && top < weekviewInterface.provideWeekViewHeight() && right > weekviewInterface.provideTimeColumnWidth()) {
                        // Order matters: a dragged event takes the drag inset even if its rect is
                        // also scaling.
                        when {
                            // Dragging shrinks the box by the margin on every side.
                            eventArrayManager.mEventRects[i].originalEvent?.currentState == Event24Me.DRAGGING_STATES.DRAGGING -> {
                                mEventRect = RectF(
                                    left + expandCollapseMargin,
                                    top + expandCollapseMargin,
                                    right - expandCollapseMargin,
                                    bottom - expandCollapseMargin
                                )
                            }
                            // Scaling grows the box by pointScaleFactor on every side.
                            eventArrayManager.mEventRects[i].rectStatus == EventRect.RECT_STATUS.SCALING -> {
                                mEventRect = RectF(
                                    left - pointScaleFactor,
                                    top - pointScaleFactor,
                                    right + pointScaleFactor,
                                    bottom + pointScaleFactor
                                )
                            }
                            else -> {
                                // Twice the stroke width, truncated; a stroke of 1.5 gives 3 px.
                                var leftPadding =
                                    (sizesManager.strokeWidth * 2).toInt()
                                val topPadding =
                                    (sizesManager.strokeWidth * 2).toInt() // have a padding between events
                                // A single-day view uses a dimension resource for the left and right padding
                                if (numberOfVisibleDays == 1) {
                                    // Only the side padding is replaced; the top padding stays
                                    // stroke-based.
                                    leftPadding = context.resources.getDimensionPixelSize(R.dimen.extra_small_base_padding)
                                }
                                // add overlapping  gap to separate the events
                                if (numberOfVisibleDays == 1 && !eventArrayManager.mEventRects[i].last) {
                                    // In a single-day view, every column but the last is widened
                                    // by the gap.
                                    right += overlappingEventGap
                                }
                                mEventRect = RectF(
                                    left + leftPadding,
                                    top + topPadding,
                                    right - leftPadding,
                                    bottom - topPadding
                                )
                            }
                        }
                        // Stored so the draw calls below and drawCirclesForLongPress read this
                        // same rect. Events outside the visible area get null instead.
                        eventArrayManager.mEventRects[i].rectF = mEventRect
                        val eventBackgroundPaint =
                            weekviewInterface.provideEventBackgroundPaint()
                        // A color of 0 means no color was set, so the default is used. Otherwise
                        // colorModified is used, or 0 when the event is null.
                        eventBackgroundPaint.color =
                            if (eventArrayManager.mEventRects[i].event?.color == 0)
                                weekviewInterface.provideDefaultEventColor()
                            else
                                eventArrayManager.mEventRects[i].event?.colorModified ?: 0
                        //Always draw the rectangle with the paint that was set in the interface.
                        //Draw the text while I am here!! and the tickabox if its a task/resize box if its shrinkable
                        val alpha =
                            weekviewInterface.provideEventAlpha(eventArrayManager.mEventRects[i].originalEvent)
                        // The same alpha goes to the shared background paint, the white underlay
                        // and the item paint, so all layers fade together.
                        weekviewInterface.provideEventBackgroundPaint().alpha = alpha
                        whitePaint.alpha = alpha
                        val backgroundPaint =
                            weekviewInterface.getBackgroundPaintForCalendarItem(eventArrayManager.mEventRects[i].event)
                        backgroundPaint.alpha = alpha

                        if (mEventRect == null) {
                            return
                        }
                        //create the tick box!
                        if (eventArrayManager.mEventRects[i].event?.isTask == true) {
                            // A white underlay goes first, so a translucent task or note
                            // background is blended over white rather than over the grid.
                            canvas.drawRoundRect(
                                eventArrayManager.mEventRects[i].rectF!!,
                                eventCornerRadius, eventCornerRadius,
                                whitePaint
                            )
                        } else if (eventArrayManager.mEventRects[i].event?.isNote == true) {
                            canvas.drawRoundRect(
                                eventArrayManager.mEventRects[i].rectF!!,
                                eventCornerRadius, eventCornerRadius,
                                whitePaint
                            )
                        }
                        //Create the actual box.
                        canvas.drawRoundRect(
                            eventArrayManager.mEventRects[i].rectF!!,
                            eventCornerRadius, eventCornerRadius,
                            backgroundPaint
                        )
                        //If the item needs the extra style, draw the pending mask
                        ViewUtils.checkForExtraStyle(
                            eventArrayManager.mEventRects[i].event,
                            veltaZaEventsInterface?.provideUserId()
                        ).let {
                            // The mask is drawn after the box so that it lies on top of it.
                            if (it) {
                                ViewUtils.drawPendingMask(
                                    canvas,
                                    eventArrayManager.mEventRects[i].rectF!!,
                                    alpha, eventArrayManager.mEventRects[i].event
                                )
                            }
                        }

                        // The title gets top and left after the task or note shift but before the
                        // margin and padding insets.
                        titleDrawer.drawEventTitle(
                            eventArrayManager.mEventRects[i],
                            canvas,
                            top,
                            left
                        )
                        eventArrayManager.mEventRects[i].originalEvent?.let {
                            // Resize handles are drawn last so they sit above the box, the mask
                            // and the title.
                            if (it.markedForResize) {
                                drawCirclesForLongPress(canvas, eventArrayManager.mEventRects[i])
                            }
                        }

                    } else
                        eventArrayManager.mEventRects[i].rectF = null
                }

            }
        }
    }

    /**
     * Draws two resize handles, each a white dot inside a ring in the event color. One sits 20 px
     * right of center on the top edge, the other 20 px left of center on the bottom edge. Requires
     * originalEvent and rectF to be non-null.
     */
    private fun drawCirclesForLongPress(canvas: Canvas, eventRect: EventRect) {
        val circleRadius = 10f
        // 2 px smaller than the outer radius, which leaves a 2 px colored ring.
        val innerCircleRadius = 8f
        val offsetX = 2 * circleRadius // Adjust the offset for left/right circles

        // Update the outer circle's color before drawing
        outerCircle.color = eventRect.originalEvent!!.colorModified // Set the outer circle color

        // Draw Outer Circles (Colored)
        // Top-right circle
        canvas.drawCircle(
            eventRect.rectF!!.centerX() + offsetX,
            eventRect.rectF!!.top,
            circleRadius,
            outerCircle
        )
        // Top-right inner circle
        canvas.drawCircle(
            eventRect.rectF!!.centerX() + offsetX,
            eventRect.rectF!!.top,
            innerCircleRadius,
            innerCircle
        )

        // Bottom-left circle
        canvas.drawCircle(
            eventRect.rectF!!.centerX() - offsetX,
            eventRect.rectF!!.bottom,
            circleRadius,
            outerCircle
        )
        // Bottom-left inner circle
        canvas.drawCircle(
            eventRect.rectF!!.centerX() - offsetX,
            eventRect.rectF!!.bottom,
            innerCircleRadius,
            innerCircle
        )
    }
}
