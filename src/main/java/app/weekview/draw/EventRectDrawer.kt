/*
 * Lays out and paints the timed events of one day column onto a Canvas. drawEvents walks
 * eventArrayManager.eventRects and skips entries for other dates, all-day or late events, and
 * entries with a null event. For each remaining entry it turns the stored minutes and fractional
 * left/width into pixels, then writes the result back into that EventRect's rect field (null when
 * culled). It then paints the background, any task/note accent bar, pending stripes, the title via
 * titleDrawer, and resize handles. Custom colours come from colorProvider, which stays null until
 * setColorProvider is called, so the fallback resource colours apply until then.
 */
package app.weekview.draw

import a24me.veltaza.R
import a24me.veltaza.customComponents.weekview.WeekViewInterface
import a24me.veltaza.customComponents.weekview.managers.WeekEventManager
import a24me.veltaza.customComponents.weekview.managers.WeekViewHeightManager
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.WidgetDimensionUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import androidx.core.content.ContextCompat
import a24me.veltaza.customComponents.weekview.interfaces.VeltaZaEventsInterface
import a24me.veltaza.customComponents.weekview.models.EventRect
import org.joda.time.DateTime

/**
 * The managers and the interface are read on every drawEvents call, so layout follows their
 * current scroll, scale and header values rather than values captured at construction.
 */
class EventRectDrawer(
    private val eventArrayManager: WeekEventManager,
    private val weekviewInterface: WeekViewInterface,
    private val context: Context,
    private val sizesManager: WeekViewHeightManager,
    private val titleDrawer: EventRenderer,
) {
    /**
     * fillPaint holds the per-event body colour from getEventColor and is drawn only under tasks
     * and notes; its colour and alpha are overwritten for every event.
     */
    private var fillPaint: Paint = Paint()
    /**
     * accentPaint's colour is set per task/note just before the left bar is drawn.
     */
    private var accentPaint: Paint = Paint()
    /**
     * circlePaint keeps the text colour and paints the inner disc of each resize handle.
     */
    private val circlePaint: Paint = Paint()
    /**
     * handlePaint gets the event's mapped colour on each drawEventHandles call, forming the outer
     * ring of a handle.
     */
    private val handlePaint: Paint = Paint()
    private var colorProvider: VeltaZaEventsInterface? = null

    init {
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = ContextCompat.getColor(context, R.color.text_color)
        accentPaint.style = Paint.Style.FILL
        circlePaint.style = Paint.Style.FILL
        circlePaint.color = ContextCompat.getColor(context, R.color.text_color)
        handlePaint.style = Paint.Style.FILL
    }

    /**
     * Requires both originalEvent and rect to be non-null, since the !! operators throw otherwise;
     * drawEvents calls it only after rect has been assigned for this pass.
     */
    private fun drawEventHandles(
        canvas: Canvas,
        eventRect: EventRect
    ) {
        // Handles sit 2 * radius = 20 px from the centre: the top one to the right, the bottom one
        // to the left, so they don't overlap on short events.
        val radius = 10f

        val originalEvent = eventRect.originalEvent!!
        handlePaint.color = originalEvent.getMappedColor()
        val eventRectPosition = eventRect.rect!!

        // Draw on top handle
        val topHandleX = eventRectPosition.centerX() + radius * 2
        canvas.drawCircle(
            topHandleX,
            eventRectPosition.top,
            radius,
            handlePaint
        )
        // The inner disc is 2 px smaller than the coloured one, so the handle shows as a 2 px ring
        // in the event colour around a text-coloured centre.
        canvas.drawCircle(
            eventRectPosition.centerX() + radius * 2,
            eventRectPosition.top,
            radius - 2,
            circlePaint
        )

        // Draw on bottom handle
        canvas.drawCircle(
            eventRectPosition.centerX() - radius * 2,
            eventRectPosition.bottom,
            radius,
            handlePaint
        )
        canvas.drawCircle(
            eventRectPosition.centerX() - radius * 2,
            eventRectPosition.bottom,
            radius - 2,
            circlePaint
        )
    }

    /**
     * Resolves the body colour: null event gives white, and a null provider or null provider
     * colour gives text_color. Provider colours equal to white or base_color also map to
     * text_color; any other colour is blended with the background through ColorManager.
     */
    private fun getEventColor(event: Event24Me?): Int {
        if (event == null) return Color.WHITE
        val baseColor: Int? = colorProvider?.getVeltazaEventColor(event)
        val defaultColor = ContextCompat.getColor(context, android.R.color.white)
        return when {
            baseColor == null -> ContextCompat.getColor(context, R.color.text_color)

            baseColor == defaultColor || baseColor == ContextCompat.getColor(
                context,
                R.color.base_color
            ) -> {
                ContextCompat.getColor(context, R.color.text_color)
            }

            else -> ColorManager.blendWithBackground(context, baseColor)
        }
    }

    fun drawEvents(
        date: DateTime,
        startFromPixel: Float,
        canvas: Canvas
    ) {
        // Event rects are filled into the shared list elsewhere; this pass only reads their
        // minutes and fractions and assigns rect.
        if (eventArrayManager.eventRects.size > 0) {
            for (rectIndex in eventArrayManager.eventRects.indices) {
                if (!DateUtils.isSameDate(eventArrayManager.eventRects[rectIndex].event?.startDateTime, date))
                    continue
                // The != false checks also skip entries whose event is null, because a null result
                // is not false.
                if (eventArrayManager.eventRects[rectIndex].event?.isAllDay() != false)
                    continue
                if (eventArrayManager.eventRects[rectIndex].event?.isLate() != false)
                    continue

                // Minutes become pixels as dayOffset * 24 * minute / 1440, i.e. dayOffset per
                // hour. For example, dayOffset 50 and startMinute 540 give 450, then the scroll
                // origin, header and all-day band heights are added.
                var topY =
                    weekviewInterface.dayOffset * 24 * eventArrayManager.eventRects[rectIndex].startMinute / 1440 +
                            weekviewInterface.currentOriginY + sizesManager.headerHeight +
                            weekviewInterface.allDayEventsHeight

                // The stored left is a fraction of the column, scaled by nowLinePosition. For
                // example, a fraction of 0.5 with nowLinePosition 200 lands 100 px past
                // startFromPixel.
                var left = startFromPixel + eventArrayManager.eventRects[rectIndex].left * weekviewInterface.nowLinePosition

                // Prevent left from being less than startFromPixel
                if (left < startFromPixel) left += weekviewInterface.timeTextHeight

                val right =
                    left + eventArrayManager.eventRects[rectIndex].width *
                            weekviewInterface.nowLinePosition

                // Prevent right from being more than needed
                val rightFinal =
                    if (right < startFromPixel + weekviewInterface.nowLinePosition) {
                        right - weekviewInterface.timeTextHeight
                    } else right

                var bottomY =
                    weekviewInterface.dayOffset * 24 * eventArrayManager.eventRects[rectIndex].endMinute / 1440 +
                            weekviewInterface.currentOriginY + sizesManager.headerHeight +
                            weekviewInterface.allDayEventsHeight

                val eventHeight = weekviewInterface.eventTextSize
                val margin = weekviewInterface.hourHeightScale

                // Adjust for tasks/notes if needed
                if (eventArrayManager.eventRects[rectIndex].event?.isTask == true ||
                    eventArrayManager.eventRects[rectIndex].event?.isNote == true
                ) {
                    topY += (WidgetDimensionUtils.getWidgetMarginPx(context) / 2).toFloat()
                    bottomY -= (WidgetDimensionUtils.getWidgetMarginPx(context) / 2).toFloat()
                    left += WidgetDimensionUtils.getWidgetMarginPx(context).toFloat()
                }

                // Rects with no width, or lying past the header row width, below headerOffset, or
                // left of headerColumnOffset, get rect = null. Handles and other readers of rect
                // then see no stale position.
                if (left >= rightFinal || left >= weekviewInterface.headerRowWidth ||
                    topY >= weekviewInterface.headerOffset || rightFinal <= weekviewInterface.headerColumnOffset
                ) {
                    eventArrayManager.eventRects[rectIndex].rect = null
                    continue
                }

                // While dragging, the rect is inset by eventTextSize on every side; while scaling,
                // it is grown by hourHeightScale instead.
                if (eventArrayManager.eventRects[rectIndex]
                        .originalEvent?.getCurrentState() == Event24Me.DRAGGING_STATES.DRAGGING
                ) {
                    eventArrayManager.eventRects[rectIndex]
                        .rect = RectF(
                        (left + eventHeight),
                        (topY + eventHeight),
                        (rightFinal - eventHeight),
                        (bottomY - eventHeight)
                    )
                } else if (eventArrayManager.eventRects[rectIndex].rectStatus ==
                    EventRect.RECT_STATUS.SCALING
                ) {
                    eventArrayManager.eventRects[rectIndex].rect = RectF(
                        left - margin,
                        topY - margin,
                        rightFinal + margin,
                        bottomY + margin
                    )
                } else {
                    // Normal rects are inset by 2 px per column, e.g. 14 px with columnCount 7. A
                    // one-day view uses the dimension resource horizontally and widens non-last
                    // rects by timeTextHeight, undoing the gap made above.
                    var marginHorizontal = (2f * sizesManager.columnCount).toInt()
                    val marginVertical = (2f * sizesManager.columnCount).toInt()
                    if (weekviewInterface.visibleDayCount == 1) {
                        marginHorizontal = context.resources.getDimensionPixelSize(R.dimen.week_align_horizontal_margin)
                    }
                    var adjustedRight = rightFinal
                    if (weekviewInterface.visibleDayCount == 1 && !eventArrayManager.eventRects[rectIndex]
                            .last) {
                        adjustedRight += weekviewInterface.timeTextHeight
                    }
                    eventArrayManager.eventRects[rectIndex].rect =
                        RectF(
                            (left + marginHorizontal),
                            (topY + marginVertical),
                            (adjustedRight - marginHorizontal),
                            (bottomY - marginVertical)
                        )
                }

                // Pending events keep their computed rect but are not painted unless an event drag
                // is in progress.
                if (eventArrayManager.eventRects[rectIndex].event?.isPending() == true &&
                    !weekviewInterface.isEventDragging
                )
                    continue

                val event: Event24Me? =
                    eventArrayManager.eventRects[rectIndex].event

                // A colour of 0 falls back to the minHour value; otherwise the mapped colour is
                // used. A group event then takes the provider's event colour.
                weekviewInterface.hourLinePaint
                    .color = if (event != null && event.getColor() == 0)
                    weekviewInterface.minHour
                else
                    event?.getMappedColor() ?: 0

                if (event?.isGroupEvent == true &&
                    (colorProvider == null || colorProvider?.getEventColor(event) != 0)
                ) {
                    weekviewInterface.hourLinePaint
                        .color = colorProvider?.getEventColor(event) ?: 0
                }

                // Draw background
                val alpha = weekviewInterface.getEventColumnIndex(
                    eventArrayManager.eventRects[rectIndex].originalEvent
                )
                weekviewInterface.hourLinePaint.alpha = alpha
                fillPaint.alpha = alpha
                fillPaint.color = getEventColor(event)

                val mEventBackgroundPaint = weekviewInterface.getEventPaint(event)
                mEventBackgroundPaint.alpha = alpha

                if (eventArrayManager.eventRects[rectIndex].rect == null)
                    return

                // Draw accent bar on the left if it's a Task/Note
                val cornerRadius = weekviewInterface.newEventHeight

                // For tasks and notes, the fill and the accent bar are drawn before the common
                // background, so mEventBackgroundPaint paints over both.
                if (event?.isTask == true || event?.isNote == true) {
                    // Draw background
                    canvas.drawRoundRect(
                        eventArrayManager.eventRects[rectIndex].rect!!,
                        cornerRadius,
                        cornerRadius,
                        fillPaint
                    )
                    if (event?.isTask == true || event?.isNote == true) {
                        // Draw solid rectangle (with rounded only on left corners)
                        val leftAccentBar = RectF(
                            eventArrayManager.eventRects[rectIndex].rect!!.left,
                            eventArrayManager.eventRects[rectIndex].rect!!.top,
                            eventArrayManager.eventRects[rectIndex].rect!!.right -
                                    eventArrayManager.eventRects[rectIndex].rect!!.width() + 10,
                            eventArrayManager.eventRects[rectIndex].rect!!.bottom,
                        )

                        accentPaint.color = colorProvider?.getVeltazaEventColor(event)
                            ?: ContextCompat.getColor(
                                context, R.color.base_color
                            )

                        val path = Path()
                        // Path radii go in pairs for top-left, top-right, bottom-right and
                        // bottom-left, so only the two left corners are rounded.
                        val radii =
                            floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
                        path.addRoundRect(leftAccentBar, radii, Path.Direction.CW)
                        canvas.drawPath(path, accentPaint)
                    }
                }

                canvas.drawRoundRect(
                    eventArrayManager.eventRects[rectIndex].rect!!,
                    cornerRadius,
                    cornerRadius,
                    mEventBackgroundPaint
                )

                // Draw stripes pattern for pending events
                if (ViewUtils.isPendingFor(event, colorProvider?.getUserName())) {
                    ViewUtils.drawStripes(
                        canvas,
                        eventArrayManager.eventRects[rectIndex].rect!!,
                        alpha,
                        event
                    )
                }

                // The title is positioned from the unadjusted topY and left, not from the inset
                // rect.
                titleDrawer.drawEvent(
                    eventArrayManager.eventRects[rectIndex],
                    canvas,
                    topY,
                    left
                )

                // Handles are drawn last, so they stay above the body, stripes and title.
                if (eventArrayManager.eventRects[rectIndex].originalEvent?.isMarkedForResize() == true) {
                    drawEventHandles(canvas, eventArrayManager.eventRects[rectIndex])
                }
            }
        }
    }

    /**
     * Passing null reverts to the fallback colours on the next drawEvents call.
     */
    fun setColorProvider(colorProvider: VeltaZaEventsInterface?) {
        this.colorProvider = colorProvider
    }
}
