/*
 * Draws one day column of the header: the date label (one or more text lines), a filled circle
 * behind today's label, an optional forecast, a separator at the first day of the week, and the
 * bars of that date's header events. drawDay is the entry point. It turns the column number into a
 * date and draws the labels, then hands off to ForecastRenderer and TimeLinesDrawer, and finally
 * to drawEvents. drawEvents asks WeekEventManager which rows are free, writes each bar's RectF
 * back onto its event rect, and records taken rows through updateMask. The paints built in init
 * and the interface's hourLinePaint, recoloured for each event, are shared across calls.
 * weatherProvider must be assigned from outside before forecasts or provider colours are used.
 */
package app.weekview.draw

import a24me.veltaza.R
import app.veltaza.customComponents.agendacalendarview.CalendarManager
import a24me.veltaza.customComponents.weekview.DateTimeHelper
import a24me.veltaza.customComponents.weekview.WeekViewInterface
import a24me.veltaza.customComponents.weekview.managers.WeekEventManager
import a24me.veltaza.customComponents.weekview.managers.WeekViewHeightManager
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.WidgetDimensionUtils
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import a24me.veltaza.customComponents.weekview.interfaces.VeltaZaEventsInterface
import org.joda.time.DateTime
import org.joda.time.Days

/**
 * Holds no layout state of its own apart from paints and paddings; positions come from
 * WeekViewInterface and WeekViewHeightManager on every draw.
 */
class DayRenderer(
    private val weekviewInterface: WeekViewInterface,
    private val linesDrawer: TimeLinesDrawer,
    private val sizesManager: WeekViewHeightManager,
    private val context: Context,
    private val weatherWeekviewDrawer: ForecastRenderer,
    private val eventArrayManager: WeekEventManager,
    private val titleDrawer: EventRenderer
) {
    private val tag = javaClass.simpleName
    /**
     * Centered grey 13sp paint, used for the second label line and as the height unit by which
     * label lines advance.
     */
    val hourTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Copy of hourTextPaint with a 20sp size and a resource font; its colour is reset on every
     * drawDay call.
     */
    val dayTextPaint: TextPaint
    /**
     * Optional; while null, shouldDrawWeather returns false, and the left strip on tasks and notes
     * falls back to R.color.event_color_11_bg.
     */
    var weatherProvider: VeltaZaEventsInterface? = null
    /**
     * Defaults 10 and 9; init lowers them to 2 and 6 on foldable devices.
     */
    private var textPadding: Int = 10
    private var topPadding: Int = 9
    private val overlayPaint = Paint().apply { style = Paint.Style.FILL }
    /**
     * Both values take the bounds height of the sample "00 PM" at 13sp, so they are equal.
     */
    val headerHeight: Float
    val headerLineHeight: Float
    private val todayCirclePaint = Paint().apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.weekViewHeaderTextColor)
    }

    /**
     * Order matters here: hourTextPaint must be fully set up before it is measured and before it
     * is copied into dayTextPaint, because the TextPaint copy constructor takes the attributes as
     * they are at that moment.
     */
    init {
        hourTextPaint.color = Color.parseColor("#767676")
        hourTextPaint.textAlign = Paint.Align.CENTER
        hourTextPaint.textSize = WidgetDimensionUtils.spToPx(13f, context).toFloat()
        val bounds = Rect()
        val sampleText = "00 PM"
        hourTextPaint.getTextBounds(sampleText, 0, sampleText.length, bounds)
        headerHeight = bounds.height().toFloat()
        headerLineHeight = bounds.height().toFloat()

        // Inherits colour, center alignment and anti-aliasing from hourTextPaint, then overrides
        // only the size and typeface.
        dayTextPaint = TextPaint(hourTextPaint)
        dayTextPaint.textSize = WidgetDimensionUtils.spToPx(20f, context).toFloat()
        dayTextPaint.typeface = ResourcesCompat.getFont(context, 2131296266)

        // Smaller paddings on foldables move the label lines closer together; drawDay also uses a
        // different baseline layout there.
        if (ViewUtils.isFoldable(context)) {
            textPadding = 2
            topPadding = 6
        }
    }


    /**
     * Walks the date's event rects in order and places each one in the first free row. Row index
     * sets the vertical position, and column start plus day span set the horizontal one. If the
     * bar overlaps the visible header area it is drawn, or replaced by a "+N" marker, and its rows
     * are marked as taken. The loop stops once the row limit is reached, unless header drawing is
     * enabled.
     */
    private fun drawEvents(date: DateTime, startFromPixel: Float, canvas: Canvas, startClipPixel: Float, isLTR: Boolean) {
        val eventRects = eventArrayManager.getEventRectsForDate(date)
        val eventRectCount = eventRects.size
        // When the count exceeds the limit, the last visible row is given to the marker. Example:
        // 6 events with a limit of 4 gives 6 - 4 + 1 = 3, so rows 0 to 2 hold events and row 3
        // shows "+3" for the three that remain.
        val allDayRowLimit = DateTimeHelper.getVisibleDays(context)
        var leftAllDaysForThisDay = 0
        if (eventRectCount > allDayRowLimit) {
            leftAllDaysForThisDay = eventRectCount - allDayRowLimit + 1
        }

        var headerEventIndex = 0
        for (i in eventRects.indices) {
            val eventRect = eventRects[i]
            val event = eventRect.event
            // Tasks and notes are inset vertically and get a coloured strip on their left edge
            // below.
            val isSavedEvent = eventRect.event!!.isTask ||
                    eventRect.event!!.isNote

            // On the day that matches the multi-day end, the span is forced to 1, so the bar
            // covers only that column.
            var eventDuration = eventRect.dayEvent!!.getEventLen()
            if (DateUtils.isSameEpochDay(eventRect.event?.getMultiDayEndMillis(), date.millis)) {
                eventDuration = 1
            }

            // Day of year of the event start; it is the key passed with the row index to
            // isSpaceAvailable and updateMask.
            val startTime = event!!.getStartDateTime().dayOfYear
            // Becomes false when the row search stops at the marker row; an LTR bar is then not
            // shifted back by the days since its start.
            var eventInLimit = true

            //Check if spaces between saved task event are enough
            while (!eventArrayManager.isSpaceAvailable(startTime, headerEventIndex)) {
                // Moves down one row each time the slot is taken. On an overflowing day with
                // header drawing disabled, reaching row limit - 1 ends the search, so the event
                // lands on the "+N" row.
                headerEventIndex++
                if (leftAllDaysForThisDay > 0 && headerEventIndex == allDayRowLimit - 1 &&
                    !weekviewInterface.isDrawingHeaderEnabled
                ) {
                    eventInLimit = false
                    break
                }
            }

            // Determines Top and Bottom of at the view
            val borderLineSize = context.resources.getDimensionPixelSize(R.dimen.weekview112)
            // Each row is borderLineSize / 2 tall (integer division). Example: a size of 40 gives
            // 20 px per row, so row 2 sits 40 px lower. In move state the base is
            // allDayEventsHeight alone. Otherwise the base is 1.5x that height plus
            // dayLabelsHeight and topPadding.
            var top = if (weekviewInterface.isInMoveState) {
                ((weekviewInterface.allDayEventsHeight) + headerEventIndex * (borderLineSize / 2)).toFloat()
            } else {
                (weekviewInterface.allDayEventsHeight * 1.5 + sizesManager.dayLabelsHeight + headerEventIndex * (borderLineSize / 2) + topPadding).toFloat()
            }

            // Subtracting timeColumnMargin leaves a gap between stacked rows.
            var bottom = top + borderLineSize / 2 - weekviewInterface.timeColumnMargin

            // Prepare the left and right dimensions of the event
            var dayEventWidth = weekviewInterface.nowLinePosition
            if (eventDuration >= 2) {
                dayEventWidth *= eventDuration.toFloat()
            }
            val headerOffsetY = weekviewInterface.headerOffsetY
            val visibleDays = weekviewInterface.visibleDayCount
            var left: Float
            var right: Float
            if (isLTR) {
                val offset =
                    if (visibleDays == 1) context.resources.getDimensionPixelSize(R.dimen.weekview31) else 0
                // Shifts the bar back by the days since its start times one column width, so a bar
                // drawn from a later day still starts at its first column.
                val eventDayLen: Float =
                    (Days.daysBetween(eventRect.dayEvent!!.getStartDateTime().toLocalDate(), date.toLocalDate()).days * weekviewInterface.nowLinePosition).toFloat()

                // Left and right are inset by headerOffsetY, plus the single-day offset, on both
                // sides. Example: an event that started 2 days before this date, with 100 px
                // columns, starts 200 px further left.
                left = startFromPixel + headerOffsetY - (if (eventInLimit) eventDayLen else 0f) + offset
                right = left + dayEventWidth - headerOffsetY * 2 - if (visibleDays == 1) context.resources.getDimensionPixelSize(
                    R.dimen.weekview31
                ) * 2 else 0
            } else {
                val offset =
                    if (visibleDays == 1) context.resources.getDimensionPixelSize(R.dimen.weekview31) else 0
                // In this direction left stays at this column, and the width covers the days since
                // its start plus one column instead.
                val eventDayLen: Float =
                    ((Days.daysBetween(eventRect.dayEvent!!.getStartDateTime().toLocalDate(), date.toLocalDate()).days + 1) *
                        weekviewInterface.nowLinePosition).toFloat()

                // This width ignores eventDuration. Example: an event that started yesterday, with
                // 100 px columns, spans (1 + 1) * 100 = 200 px before the insets.
                left = startFromPixel + headerOffsetY + offset
                right = left + eventDayLen - headerOffsetY * 2 -
                        if (visibleDays == 1) context.resources.getDimensionPixelSize(R.dimen.weekview31) * 2 else 0
            }

            // Segue o padding
            if (isSavedEvent) {
                // Half the widget margin is taken off both top and bottom, so saved items look
                // thinner than the row.
                top += WidgetDimensionUtils.getWidgetMarginPx(context) / 2f
                bottom -= WidgetDimensionUtils.getWidgetMarginPx(context) / 2f
            }

            when {
                // Draw the event and the event name on top of it.
                left < right &&
                        left < weekviewInterface.headerRowWidth &&
                        top < weekviewInterface.headerOffset &&
                        right > weekviewInterface.headerColumnOffset &&
                        bottom > 0 -> {
                    // Reached only when the rect is non-empty and overlaps the header area: left
                    // before headerRowWidth, top above headerOffset, right past
                    // headerColumnOffset, and bottom below 0. Events that fail this get a null
                    // rect and do not use up a row.
                    eventRects[i].rect = RectF(left, top, right, bottom)
                    // An event colour of 0 falls back to weekviewInterface.minHour; otherwise the
                    // mapped colour is used.
                    weekviewInterface.hourLinePaint.color =
                        if ((eventRect.event?.getColor()) == 0)
                            weekviewInterface.minHour else (eventRect.event?.getMappedColor()
                            ?: 0)
                    // Group events take the provider's event colour whenever that value is not 0.
                    if (eventRect.event?.isGroupEvent == true) {
                        if (weatherProvider?.getEventColor(eventRect.event!!) != 0)
                            weekviewInterface.hourLinePaint
                                .setColor(weatherProvider?.getEventColor(eventRect.event!!) ?: 0)
                    }
                    // The same value serves as the paint alpha and is passed on to drawStripes.
                    val alphaHex = weekviewInterface.getEventColumnIndex(eventRect.dayEvent)
                    weekviewInterface.hourLinePaint.setAlpha(alphaHex)


                    // The marker replaces the event on the last allowed row of an overflowing day.
                    // updateMask is not called for it, and isMoreCountDrawn records which case was
                    // taken.
                    if (leftAllDaysForThisDay > 0 &&
                        headerEventIndex == allDayRowLimit - 1 &&
                        !weekviewInterface.isDrawingHeaderEnabled

                    ) {
                        eventRects[i].rect?.let {
                            drawMoreCount(leftAllDaysForThisDay, it, canvas, top, left)
                        }
                        eventRects[i].isMoreCountDrawn = true
                    } else {
                        eventRects[i].isMoreCountDrawn = false
                        // The bar is a round rect whose corner radius is newEventHeight, filled
                        // with the paint the interface picks for the event.
                        val holderEvent = eventRects[i].event
                        // Draw the event and the event name on top of it.
                        canvas.drawRoundRect(
                            eventRects[i].rect!!,
                            weekviewInterface.newEventHeight,
                            weekviewInterface.newEventHeight,
                            weekviewInterface.getEventPaint(eventRects[i].event)
                        )


                        //region set stripes when holder
                        if (holderEvent?.isTask ?: false || holderEvent?.isNote ?: false) {
                            val weekViewNewEventHeight = weekviewInterface.newEventHeight
                            // right - width + 10 equals left + 10, so the strip is 10 px wide at
                            // the bar's left edge. Only its left corners are rounded, to match the
                            // bar.
                            val eventRect = eventRects[i].rect!!
                            val strip = RectF(
                                eventRect.left,
                                eventRect.top,
                                eventRect.right - eventRect.width() + 10,
                                eventRect.bottom
                            )
                            // Uses the provider's colour for the item when a provider is set.
                            overlayPaint.color =
                                weatherProvider?.getVeltazaEventColor(holderEvent) ?: ContextCompat.getColor(
                                    context,
                                    R.color.event_color_11_bg
                                )
                            val path = Path().apply {
                                addRoundRect(
                                    strip,
                                    floatArrayOf(
                                        weekViewNewEventHeight,
                                        weekViewNewEventHeight,  // top-left
                                        0f, 0f,                    // top-right
                                        0f, 0f,                    // bottom-right
                                        weekViewNewEventHeight,
                                        weekViewNewEventHeight   // bottom-left
                                    ),
                                    Path.Direction.CW
                                )
                            }
                            canvas.drawPath(path, overlayPaint)
                        }
                        // Pending events get a stripe overlay at the same alpha as the bar.
                        if(ViewUtils.isPendingFor(eventRects[i].event, weatherProvider?.getUserName())){
                            ViewUtils.drawStripes(canvas, eventRects[i].rect!!, alphaHex, eventRects[i].event)
                        }
                        //endregion
                        if (eventRects[i].dayEvent!!.getEventLen() <= 1) {
                            titleDrawer.drawEvent(eventRects[i], canvas, top, left + 6)
                        } else {
                            if (eventRects[i].dayEvent!!.isTitleRtl(context)) {
                                val widthFromLeft = eventRects[i].rect!!.right - left
                                var leftTitle = left - weekviewInterface.headerRowWidth + widthFromLeft
                                if (leftTitle > 0f) leftTitle = 0f
                                titleDrawer.drawEvent(
                                    eventRects[i], canvas, top,
                                    leftTitle
                                )
                            } else {
                                if (left < startClipPixel) left = startClipPixel
                                titleDrawer.drawEvent(eventRects[i], canvas, top, left)
                            }
                        }

                        // Records the row as taken for startTime over eventDuration days, so later
                        // isSpaceAvailable checks for that row see it occupied.
                        eventArrayManager.updateMask(
                            eventRects[i],
                            startTime,
                            headerEventIndex,
                            eventDuration
                        )
                    }
                    // After each drawn bar or marker the row advances. Once the limit is reached
                    // with header drawing disabled, control falls through to the break, and any
                    // remaining rects are left untouched.
                    headerEventIndex++
                    if (headerEventIndex < allDayRowLimit ||
                        weekviewInterface.isDrawingHeaderEnabled
                    ) { continue }
                }
                else -> {
                    eventRects[i].rect = null
                    continue
                }
            }
            break
        }
    }

    /**
     * Draws the "+N" count of all-day events that don't fit
     */
    private fun drawMoreCount(
        leftAllDaysForThisDay: Int,
        rect: RectF,
        canvas: Canvas,
        top: Float,
        left: Float
    ) {
        val remaining = leftAllDaysForThisDay
        val headerOffsetY = weekviewInterface.headerOffsetY
        // Text width is the bar width less both insets; ALIGN_OPPOSITE puts "+N" at the far end of
        // that width.
        val textWidth =
            rect.right - left - 2 * headerOffsetY
        // Prepare the count text.
        val textLayout = StaticLayout(
            "+$remaining",
            weekviewInterface.timeTextPaint,
            textWidth.toInt(),
            Layout.Alignment.ALIGN_OPPOSITE,
            1.0f,
            0.0f,
            false
        )
        // The translate is needed because StaticLayout draws at the origin; restore undoes it for
        // later drawing.
        canvas.save()
        canvas.translate(left + headerOffsetY, top + headerOffsetY)
        textLayout.draw(canvas)
        canvas.restore()
    }

    /**
     * All four conditions must hold: a provider is set, location permission is not denied, the
     * forecast list is not empty, and more than one day is visible.
     */
    private fun shouldDrawWeather(): Boolean {
        return weatherProvider != null &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_DENIED &&
                (weatherProvider?.getForecasts()?.isNotEmpty() == true) &&
                weekviewInterface.visibleDayCount > 1
    }

    /**
     * Draw a header for a day.
     *
     *@param dayNumber:
     * current day's position, starting from 1.
     *@param canvas:
     * the Canvas to draw on
     * @param startPixel:
     * Is the x position of canvas where date will be drawn
     *@param startClipPixel:
     * Is the x position of canvas to clip string drawing for
     * long event, set as min for short event
     *
     **/
    fun drawDay(dayNumber: Int, canvas: Canvas, startPixel: Float, startClipPixel: Float) {
        // With the time column visible, column 1 is today and column 3 is today + 2. Otherwise the
        // offset is -dayNumber - 1, so column 1 gives two days before today.
        val currentDate: DateTime = if (weekviewInterface.isTimeColumnVisible) {
            DateTimeHelper.startOfToday.plusDays(dayNumber - 1)
        } else {
            DateTimeHelper.startOfToday.plusDays(-dayNumber - 1)
        }
        val isToday = DateUtils.isSameDate(currentDate, CalendarManager.getInstance(context).getToday())
        //Start drawing text
        val header = DateTimeHelper.getHourLabelFormatter(weekviewInterface.dateTimeFormatter, context).interpretDate(currentDate)

        // textY is used as an x value: the column's center, at start + half the column width.
        // headerBottom is the y baseline; it starts at headerTextSize + 2 * textPadding and moves
        // down after each line.
        var textY = weekviewInterface.nowLinePosition / 2 + startPixel
        var headerBottom = weekviewInterface.headerTextSize + (textPadding * 2)
        // Label part 1 is drawn with hourTextPaint, and every other part with dayTextPaint.
        // Nothing is drawn in move state.
        val parts = header?.let { Regex("\n").split(it, 0).toTypedArray() }
        if (parts != null) {
            // Today's text is white so it shows on the filled circle; other days use
            // weekviewInterface.eventHeight as the colour.
            val color = if (isToday) Color.WHITE else weekviewInterface.eventHeight
            dayTextPaint.color = color
            parts.forEachIndexed { index, it ->
                if (index == 1) {
                    if (!weekviewInterface.isInMoveState) {
                        canvas.drawText(it, textY, headerBottom, hourTextPaint)
                    }
                } else if (!weekviewInterface.isInMoveState) {
                    var height: Float
                    dayTextPaint.color = color
                    // On foldables the circle sits 2 * textPadding below the baseline, the text is
                    // lowered by 0.75 * 12sp, and the next line advances 1.75x the hour text
                    // height. Elsewhere the circle is 3sp above the baseline, the text is lowered
                    // by textPadding, and the advance is 1.5x. The radius is 14sp in both cases.
                    if (ViewUtils.isFoldable(context)) {
                        if (isToday)
                            canvas.drawCircle(
                                textY,
                                headerBottom + textPadding * 2,
                                WidgetDimensionUtils.spToPx(14f, context).toFloat(),
                                todayCirclePaint
                            )
                        //To keep alignment
                        canvas.drawText(
                            it,
                            textY,
                            (headerBottom + WidgetDimensionUtils.spToPx(12f, context).toFloat() * 0.75).toFloat(),
                            dayTextPaint
                        )
                        height = hourTextPaint.descent() - hourTextPaint.ascent()
                        headerBottom += height * 1.75f
                    } else {
                        if (isToday)
                            canvas.drawCircle(
                                textY,
                                headerBottom - WidgetDimensionUtils.spToPx(3f, context),
                                WidgetDimensionUtils.spToPx(14f, context).toFloat(),
                                todayCirclePaint
                            )
                        canvas.drawText(it, textY, headerBottom + textPadding, dayTextPaint)
                        height = hourTextPaint.descent() - hourTextPaint.ascent()
                        headerBottom += height * 1.5f
                    }
                }
            }
        }
        //Draw Forecast
        if (shouldDrawWeather()) {
            // The forecast top is dayLabelsHeight less 0.75 (foldable) or 0.35 of
            // allDayEventsHeight; the column center textY is passed as its x.
            weatherProvider?.let { weather ->
                val top =
                    sizesManager.dayLabelsHeight - weekviewInterface.allDayEventsHeight * if (ViewUtils.isFoldable(
                            context
                        )
                    ) 0.75f else 0.35f
                weatherWeekviewDrawer.drawForecast(
                    canvas,
                    currentDate,
                    textY,
                    top,
                    weekviewInterface.visibleDayCount,
                    weekviewInterface.allDayEventsHeight.toFloat(),
                    weekviewInterface.nowLinePosition,
                    weekviewInterface.headerOffsetY,
                    weather
                )
            }
        }
        //Draw entry lines
        if (currentDate.dayOfWeek == weekviewInterface.firstDayOfWeekIndex) {
            // Only the column whose weekday equals firstDayOfWeekIndex gets a separator line at
            // its left x.
            linesDrawer.drawDayLine(canvas, startPixel)
        }
        //Draw the events
        drawEvents(
            date = currentDate,
            startFromPixel = startPixel,
            canvas = canvas,
            startClipPixel = startClipPixel,
            isLTR = weekviewInterface.isTimeColumnVisible
        )
    }

}
