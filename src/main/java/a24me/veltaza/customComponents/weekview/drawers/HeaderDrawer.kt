/*
 * Draws the header area of one day column in the week view: the day-name and date lines, optional
 * weather, the week divider and that day's all-day event rows. drawDateForDay is the entry point;
 * it works out the day's Calendar from today, picks today or normal paints, shrinks text through
 * adoptSizes, then calls drawAllDayEvents. drawAllDayEvents places each event in the first free
 * row that eventArrayManager reports, builds its rectangle, and draws either the event with its
 * title or a "+N" expander when the rows run out. The paints are shared, mutable state: adoptSizes
 * shrinks them in place, so sizes carry over between calls, and biggestDay is computed once and
 * cached.
 */
package a24me.veltaza.customComponents.weekview.drawers

import a24me.veltaza.R
import a24me.veltaza.customComponents.weekview.WeekViewUtil
import a24me.veltaza.customComponents.weekview.WeekviewInterface
import a24me.veltaza.customComponents.weekview.interfaces.VeltaZaEventsInterface
import a24me.veltaza.customComponents.weekview.managers.EventArrayManager
import a24me.veltaza.customComponents.weekview.managers.SizesManager
import a24me.veltaza.utils.DimensUtil
import a24me.veltaza.utils.ViewUtils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.core.app.ActivityCompat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.max

class HeaderDrawer(
    private val weekviewInterface: WeekviewInterface,
    private val linesDrawer: LinesDrawer,
    private val sizesManager: SizesManager,
    val context: Context,
    private val weatherWeekviewDrawer: WeatherWeekviewDrawer,
    private val eventArrayManager: EventArrayManager,
    private val titleDrawer: TitleDrawer
) {

    private val TAG = javaClass.simpleName

    /**
     * Filled on first use by provideBiggestDay and reused on every later call.
     */
    private var biggestDay: String? = null

    var mTodayHeaderTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var mTodayHeaderDayNumberTextPaint: Paint

    var mHeaderTextPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    var mHeaderTextHeight: Float = 0F
    var mTimeTextHeight: Float = 0F
    var mHeaderDayTextPaint: TextPaint

    init {
        mTodayHeaderTextPaint.apply {
            textAlign = Paint.Align.CENTER
            textSize = context.resources.getDimension(R.dimen.weekview_header_text_size)
            typeface = Typeface.DEFAULT_BOLD
            color = weekviewInterface.provideTodayHeaderTextColor()
        }
        // Made after the today paint is configured, so this copy starts with the same centre
        // alignment, size, bold typeface and colour.
        mTodayHeaderDayNumberTextPaint = Paint(mTodayHeaderTextPaint)

        mHeaderTextPaint.apply {
            color = weekviewInterface.provideHeaderColumnTextColor()
            textAlign = Paint.Align.CENTER
            textSize = context.resources.getDimension(R.dimen.weekview_header_text_size)
        }
        val rect = Rect()
        // The bounds of a sample time string give the text height; mTimeTextHeight below reuses
        // the same measurement.
        mHeaderTextPaint.getTextBounds("00 PM", 0, "00 PM".length, rect)
        mHeaderTextHeight = rect.height().toFloat()

        mTimeTextHeight = rect.height().toFloat()
        // Day-name lines use 60% of the header size, for example 30px becomes 18px; adoptSizes may
        // shrink this paint further.
        mHeaderDayTextPaint = TextPaint(mHeaderTextPaint).apply {
            this.textSize = mHeaderTextPaint.textSize * 0.6F
        }
    }

    var veltaZaEventsInterface: VeltaZaEventsInterface? = null

    @Suppress("LocalVariableName")
    fun drawDateForDay(
        dayNumber: Int,
        canvas: Canvas,
        startPixel: Float,
        startClipPixel: Float
    ) {
        // Works on a clone so today's Calendar is not moved. The offset is dayNumber - 1 in LTR
        // and -dayNumber - 1 in RTL: LTR day 3 is today + 2, while RTL day 2 is today - 3.
        val calendar =
            (weekviewInterface.provideToday().clone() as Calendar).also { calendar ->
                val number =
                    (if (weekviewInterface.isLTR()) dayNumber else -dayNumber) - 1
                calendar.add(Calendar.DATE, number)
            }

        val sameDay = WeekViewUtil.isSameDay(calendar, weekviewInterface.provideToday())

        // The interpreted name can hold several lines separated by "\n". Index 1 is the date line,
        // drawn with numberPaint, and every other line is drawn with mHeaderDayTextPaint.
        val dayName =
            WeekViewUtil.getDateTimeInterpreter(weekviewInterface.provideSdfDayName(), context)
                .interpretDate(calendar)
        val X = startPixel + weekviewInterface.provideWidthPerDay() / 2
        var Y = weekviewInterface.provideHeaderTextHeight()
        val paint = if (sameDay) mTodayHeaderTextPaint else mHeaderTextPaint
        val numberPaint = if (sameDay) mTodayHeaderDayNumberTextPaint else mHeaderTextPaint
        val dayCalendarItem = dayName?.split("\n".toRegex())?.toTypedArray()
        // Runs before drawing so that a day-name paint shrunk to fit the column width is already
        // in effect.
        adoptSizes()
        val color = if (sameDay) {
            weekviewInterface.provideTodayHeaderTextColor()
        } else {
            weekviewInterface.provideHeaderColumnTextColor()
        }
        if (dayCalendarItem != null) mHeaderDayTextPaint.color = color
        dayCalendarItem?.forEachIndexed { index, string ->
            if (index == 1) {
                // the date line is drawn only if dates are not hidden
                if (!weekviewInterface.provideHideDateOnDays()) canvas.drawText(
                    string,
                    X,
                    Y,
                    numberPaint
                )
            } else {
                if (!weekviewInterface.provideHideDateOnDays()) {
                    mHeaderDayTextPaint.color = color
                    canvas.drawText(string, X, Y, mHeaderDayTextPaint)
                }
            }
            // Y moves on for every line even when nothing was drawn, by 0.9 of the chosen paint's
            // line height; for example, ascent -24 and descent 6 give 27px.
            Y += (paint.descent() - paint.ascent()) * 0.9f
        }

        // The weather baseline sits 35% of the header padding above the all-day gap; with a gap of
        // 100 and padding of 20 it is at 93.
        if (haveWeather()) {
            veltaZaEventsInterface?.let {
                weatherWeekviewDrawer.drawWeather(
                    canvas,
                    calendar,
                    X,
                    (sizesManager.getGapUntilAllDay() - weekviewInterface.provideHeaderRowPadding() * 0.35).toFloat(),
                    weekviewInterface.provideNumberOfVisibleDays(),
                    weekviewInterface.provideHeaderRowPadding(),
                    weekviewInterface.provideWidthPerDay(),
                    weekviewInterface.provideEventPadding(),
                    it
                )
            }
        }
        // In the very first row, draw the indicator bar in each vertical line if the current day is the first day of week
        if (calendar.get(Calendar.DAY_OF_WEEK) == weekviewInterface.provideFirstDayOfWeek()) {
            // The divider goes at this column's start edge, so it marks where a new week begins.
            linesDrawer.drawWeekDivider(canvas, startPixel)

        }
        // All-day events are drawn last, so they sit over the header content drawn above.
        drawAllDayEvents(
            calendar,
            startPixel,
            canvas,
            startClipPixel,
            weekviewInterface.isLTR()
        )


    }


    /**
     * Draw all the all-day events of a particular day.
     * @param date The day.
     * @param startFromPixel The left position of the day area.
     * @param canvas The canvas to draw upon.
     * @param startClipPixel The minimum start of the titles of left-to-right multi-day events.
     * @param isLTR Whether the week view is laid out left to right.
     */
    private fun drawAllDayEvents(
        date: Calendar,
        startFromPixel: Float,
        canvas: Canvas,
        startClipPixel: Float,
        isLTR: Boolean
    ) {
        val matchedEvents = eventArrayManager.provideEventsForDay(date)
        val len = matchedEvents.size

        val allday_stack = WeekViewUtil.getAllDayStack(context)
        var leftAllDaysForThisDay = 0
        if (len > allday_stack) {
            // The last visible row becomes the "+N" expander, so only allday_stack - 1 rows hold
            // events. With a stack of 3 and 5 events, 2 are drawn and the expander shows "+3".
            // Exactly 3 events all fit and get no expander.
            leftAllDaysForThisDay = len - allday_stack + 1
        }

        // The row index is not reset per event, so each event's search for a free row starts where
        // the previous event left off.
        var p = 0
        for (eventRect in matchedEvents) {
            // A colour of 0 means none is set and the default is used; any other colour is
            // replaced by the event's modified colour.
            var color = eventRect.event!!.getColor()
            if (color == 0) {
                color = weekviewInterface.provideDefaultEventColor()
            } else {
                color = eventRect.event!!.getColorModified()
            }
            // Notes are handled like tasks here, which only affects the narrower row further down.
            var isTask = eventRect.event!!.isTask()
            if (!isTask) {
                if (eventRect.event!!.isNote()) {
                    isTask = true
                }
            }
            val eventLen = eventRect.originalEvent!!.getEventLen()
            val eventStartDayOfYear = eventRect.event!!.getStartTime().get(Calendar.DAY_OF_YEAR)

            //find the first free row for all day events and give it to top
            var isExpanderRow = false
            // Moves down row by row until the start day has a free slot. When events are hidden
            // and the view is collapsed, the search stops at row allday_stack - 1 and marks it as
            // the expander row.
            while (!eventArrayManager.checkForAvailablePlace(eventStartDayOfYear, p)) {
                p++
                // if not all events can be shown, stop at the expander row
                if (leftAllDaysForThisDay > 0 && p == allday_stack - 1 && !weekviewInterface.provideExpandedAllDayEvents()) {
                    isExpanderRow = true
                    break
                }
            }
            // Each row is half of min_hour_height, using integer division. With padding 10, gap
            // 50, a height of 80 and p = 2, top is 15 + 50 + 80 = 145, or 10 + 80 = 90 when dates
            // are hidden.
            val top = if (weekviewInterface.provideHideDateOnDays()) {
                (weekviewInterface.provideHeaderRowPadding() + context.resources.getDimensionPixelSize(
                    R.dimen.min_hour_height
                ) / 2 * p).toFloat()
            } else {
                (weekviewInterface.provideHeaderRowPadding() * 1.5 + sizesManager.getGapUntilAllDay() + context.resources.getDimensionPixelSize(
                    R.dimen.min_hour_height
                ) / 2 * p).toFloat()
            }
            // With top 145, row height 40 and a vertical margin of 4, bottom is 181.
            val bottom =
                top + context.resources.getDimensionPixelSize(R.dimen.min_hour_height) / 2 - weekviewInterface.provideEventMarginVertical()
            // Multi-day events span eventLen columns; all other events span one.
            val eventActualWidth = if (eventRect.originalEvent!!.biggerThanDay()) {
                weekviewInterface.provideWidthPerDay() * eventLen
            } else {
                weekviewInterface.provideWidthPerDay()
            }
            val leftPixel: Float
            var rightPixel: Float
            // In LTR the left edge is moved back to the event's first day. For the 12th day of the
            // year with a start on the 10th and a width of 100, the shift is 200. Expander rows
            // are not shifted, so the "+N" stays in this column.
            if (isLTR) {
                // multi-day events start at their first day, except in the expander row
                val dayShift = if (isExpanderRow) 0f else
                    ((date.get(Calendar.DAY_OF_YEAR) -
                            eventRect.originalEvent!!.getStartTime()
                                .get(Calendar.DAY_OF_YEAR)) * weekviewInterface.provideWidthPerDay()).toFloat()
                leftPixel = startFromPixel +
                        (weekviewInterface.provideEventPadding()).toFloat() -
                        dayShift + (if (weekviewInterface.provideNumberOfVisibleDays() == 1) context.resources.getDimensionPixelSize(
                    R.dimen.extra_small_base_padding
                ) else 0)
                // Right edge is the full span minus the padding on both sides.
                rightPixel = eventActualWidth + leftPixel - weekviewInterface.provideEventPadding() * 2
            } else {
                // in case of RTL, the width is counted from the event's start day
                val dayShift = ((date.get(Calendar.DAY_OF_YEAR) + 1 -
                        eventRect.originalEvent!!.getStartTime()
                            .get(Calendar.DAY_OF_YEAR)) * weekviewInterface.provideWidthPerDay()).toFloat()
                leftPixel = startFromPixel +
                        (weekviewInterface.provideEventPadding()).toFloat() +
                        (if (weekviewInterface.provideNumberOfVisibleDays() == 1) context.resources.getDimensionPixelSize(
                            R.dimen.extra_small_base_padding
                        ) else 0)
                rightPixel = dayShift + leftPixel - weekviewInterface.provideEventPadding() * 2
            }
            // A single visible day has the extra padding added on the left, so it is removed twice
            // on the right, which keeps the inset the same on both sides.
            rightPixel -= if (weekviewInterface.provideNumberOfVisibleDays() == 1) context.resources.getDimensionPixelSize(
                R.dimen.extra_small_base_padding
            ) * 2 else 0


            //tasks and notes get a narrower all day row
            var allDayEventTop = top
            var allDayEventBottom = bottom
            // Half a task width comes off both top and bottom, so a task row is one task width
            // shorter than an event row.
            if (isTask) {
                allDayEventTop = allDayEventTop + DimensUtil.getTaskWidth(context) / 2f
                allDayEventBottom = allDayEventBottom - DimensUtil.getTaskWidth(context) / 2f
            }

            // Draw the event and the event name on top of it.
            if (leftPixel < rightPixel &&
                leftPixel < weekviewInterface.provideWeekViewWidth() &&
                allDayEventTop < weekviewInterface.provideWeekViewHeight() &&
                rightPixel > weekviewInterface.provideTimeColumnWidth() &&
                allDayEventBottom > 0
            ) {
                eventRect.rectF = RectF(
                    leftPixel,
                    allDayEventTop,
                    rightPixel,
                    allDayEventBottom
                )
                weekviewInterface.provideEventBackgroundPaint().color = color
                val alpha = weekviewInterface.provideEventAlpha(eventRect.originalEvent)
                weekviewInterface.provideEventBackgroundPaint().alpha = alpha
                // The same condition as the row search; the "+N" text is drawn instead of the
                // event, and the expander flag records this on the EventRect.
                if (leftAllDaysForThisDay > 0 && p == allday_stack - 1 && !weekviewInterface.provideExpandedAllDayEvents()) {
                    eventRect.rectF?.let {
                        drawEventExpander(
                            leftAllDaysForThisDay,
                            it, canvas, allDayEventTop, leftPixel
                        )
                    }
                    eventRect.expander = true
                } else {

                    eventRect.expander = false
                    canvas.drawRoundRect(
                        eventRect.rectF!!,
                        weekviewInterface.provideEventCornerRadius().toFloat(),
                        weekviewInterface.provideEventCornerRadius().toFloat(),
                        weekviewInterface.getBackgroundPaintForCalendarItem(eventRect.event)
                    )
                    // Adds the pending mask over the event when the extra-style check passes for
                    // the current user id.
                    if (ViewUtils.checkForExtraStyle(
                            eventRect.event!!,
                            veltaZaEventsInterface!!.provideUserId()!!
                        )
                    ) {
                        ViewUtils.drawPendingMask(
                            canvas,
                            eventRect.rectF!!,
                            alpha,
                            eventRect.event
                        )
                    }
                    // Multi-day LTR titles start at max(leftPixel, startClipPixel), so a title
                    // stays visible when the event starts off screen: left -150 with clip 60 gives
                    // 60.
                    if (eventRect.originalEvent!!.getEventLen() > 1) {
                        if (!eventRect.originalEvent!!.isRtl(context)) {
                            val startX = max(leftPixel, startClipPixel)
                            titleDrawer.drawEventTitle(
                                eventRect,
                                canvas,
                                allDayEventTop,
                                startX
                            )
                        } else {
                            // startX works out to rect.right minus the view width, clamped to at
                            // most 0; with right 500 and width 1080, the title starts at -580.
                            val startShift =
                                eventRect.rectF!!.right - leftPixel
                            val startX =
                                leftPixel - weekviewInterface.provideWeekViewWidth() + startShift
                            titleDrawer.drawEventTitle(
                                eventRect,
                                canvas,
                                allDayEventTop,
                                if (startX > 0) 0F else startX
                            )
                        }
                    } else {
                        titleDrawer.drawEventTitle(
                            eventRect,
                            canvas,
                            allDayEventTop,
                            leftPixel
                        )
                    }
                    // Runs only for drawn events; expander rows and off-screen events do not pass
                    // their start day, row and length to eventArrayManager.
                    eventArrayManager.setMaskParams(eventRect, eventStartDayOfYear, p, eventLen)

                }
                // Moves on to the next row after each drawn event. In collapsed mode the loop ends
                // once allday_stack rows are used; with a stack of 3, filling row 2 sets p to 3
                // and stops.
                p++
                if (p >= allday_stack && !weekviewInterface.provideExpandedAllDayEvents()) {
                    break
                }
            } else {
                eventRect.rectF = null
            }
        }
    }

    /**
     * Draws only the "+N" count text, using the expander paint, inside the rectangle already
     * computed for the expander row.
     */
    private fun drawEventExpander(
        leftAllDaysForThisDay: Int,
        rect: RectF,
        canvas: Canvas,
        top: Float,
        left: Float
    ) {
        val eventPadding = weekviewInterface.provideEventPadding()
        // width available for the count of hidden events
        val textWidth = (rect.right - left - 2 * eventPadding).toInt()
        val textOverflow = StaticLayout(
            "+$leftAllDaysForThisDay",
            weekviewInterface.provideExpanderPaint(),
            textWidth,
            Layout.Alignment.ALIGN_OPPOSITE,
            1F,
            0f,
            false
        )
        // Saving and restoring around the translate keeps the offset from affecting anything drawn
        // later on this canvas.
        canvas.save()

        canvas.translate(left + eventPadding, top + eventPadding)
        textOverflow.draw(canvas)
        canvas.restore()
    }

    /**
     * Shrinks paints in place, 1px per step, and never enlarges them again, so the sizes persist
     * for later frames. Shrinking starts only when text is wider than the full width, then goes on
     * until it fits the width minus the header padding: with width 100, padding 10 and text at
     * 105, it stops at 90 or less.
     */
    private fun adoptSizes() {
        val daySize = provideBiggestDay(weekviewInterface.provideSdfDayName())
        if (weekviewInterface.getTextWidth(
                mHeaderDayTextPaint,
                daySize
            ) > weekviewInterface.provideWidthPerDay()
        ) {
            while (weekviewInterface.getTextWidth(
                    mHeaderDayTextPaint,
                    daySize
                ) > weekviewInterface.provideWidthPerDay() - weekviewInterface.provideHeaderRowPadding()
            ) {
                mHeaderDayTextPaint.textSize = mHeaderDayTextPaint.textSize - 1
            }
        }
        // The same fitting is applied to the landscape phone month paint, using a three-letter
        // sample against the time column width.
        if (weekviewInterface.getTextWidth(
                weekviewInterface.provideLandPhoneMonthPaint(),
                "AAA"
            ) > weekviewInterface.provideTimeColumnWidth()
        ) {
            while (weekviewInterface.getTextWidth(
                    weekviewInterface.provideLandPhoneMonthPaint(),
                    "AAA"
                ) > weekviewInterface.provideTimeColumnWidth() - weekviewInterface.provideHeaderRowPadding()
            ) {
                weekviewInterface.provideLandPhoneMonthPaint()
                    .textSize = weekviewInterface.provideLandPhoneMonthPaint().textSize - 1
            }
        }
    }

    /**
     * Weather needs the events interface, fine-location permission that is not denied, a non-empty
     * current weather list and more than one visible day.
     */
    private fun haveWeather(): Boolean {
        val res =
            veltaZaEventsInterface != null && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_DENIED && (
                    veltaZaEventsInterface != null && veltaZaEventsInterface?.provideCurrentWeather()
                        ?.isNotEmpty() == true
                            && weekviewInterface.provideNumberOfVisibleDays()> 1)
        return res
    }

    /**
     * Formats seven days in a row starting now and keeps the name with the most characters; on a
     * tie the earlier day is kept. Each step adds 86,400,000 ms.
     */
    private fun provideBiggestDay(sdfDayName: SimpleDateFormat): String {
        if (biggestDay == null) {
            var longest = ""
            var currentDateInMillis = System.currentTimeMillis()
            for (i in 0..6) {
                val formatted = sdfDayName.format(Date(currentDateInMillis))
                if (formatted.length > longest.length) {
                    longest = formatted
                }
                currentDateInMillis += 1000 * 60 * 60 * 24
            }
            biggestDay = longest
        }
        return biggestDay!!
    }
}
