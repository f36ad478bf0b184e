/*
 * Draws the day grid's lines: horizontal hour lines across one column, the current-time line with
 * a dot at its start, and a vertical separator from below the header to headerOffset. Every y
 * position is built from headerHeight plus allDayEventsHeight, the scroll offset currentOriginY,
 * and dayOffset as the height of one hour. lineCount and linePoints are rebuilt on every
 * drawHourLines call.
 */
package app.weekview.draw

import a24me.veltaza.R
import a24me.veltaza.customComponents.weekview.WeekViewInterface
import a24me.veltaza.customComponents.weekview.managers.WeekViewHeightManager
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.ContextCompat
import org.joda.time.DateTime

class TimeLinesDrawer(private val sizesManager: WeekViewHeightManager, private val weekviewInterface: WeekViewInterface, private val context: Context) {
    private var lineCount: Int = 0
    private var linePoints: FloatArray = FloatArray(1)
    private var separatorPaint = Paint()
    private val nowCirclePaint = Paint()

    init {
        // The 2 px grey separatorPaint is used only by drawDayLine.
        separatorPaint.strokeWidth = 2f
        separatorPaint.color = Color.rgb(102, 102, 102)
        nowCirclePaint.color = ContextCompat.getColor(context, R.color.weekViewHeaderTextColor)
        nowCirclePaint.style = Paint.Style.FILL
    }

    fun drawHourLines(
        canvas: Canvas,
        startPixel: Float,
        mHourSeparatorPaint: Paint
    ) {
        // Draw the lines for hours.
        lineCount =
            ((weekviewInterface.headerOffset - sizesManager.headerHeight - weekviewInterface.allDayEventsHeight * 2 - weekviewInterface.allDayEventsHeightFloat) / weekviewInterface.dayOffset).toInt() + 1
        lineCount *= (weekviewInterface.visibleDayCount + 1)
        if (lineCount <= 0) return
        linePoints = FloatArray(lineCount * 4)
        var i = 0
        for (hourNumber in 0 until 24) {
            // Only hours whose y falls inside the band below the all-day area and above
            // headerOffset are stored. The x check reduces to nowLinePosition > 0.
            val top =
                sizesManager.headerHeight + weekviewInterface.currentOriginY + weekviewInterface.dayOffset * hourNumber + weekviewInterface.allDayEventsHeight
            if (top > sizesManager.headerHeight + weekviewInterface.allDayEventsHeightFloat - weekviewInterface.allDayEventCount && top < weekviewInterface.headerOffset && weekviewInterface.nowLinePosition + startPixel - startPixel > 0) {
                linePoints[i * 4] = startPixel
                linePoints[i * 4 + 1] = top
                linePoints[i * 4 + 2] = weekviewInterface.nowLinePosition + startPixel
                linePoints[i * 4 + 3] = top
                i++
            }
        }

        // Slots that no hour filled stay 0 in the array passed to drawLines.
        canvas.drawLines(linePoints, mHourSeparatorPaint)
    }

    /**
     * Draws the now line for current time of the day
     */
    fun drawNowLine(canvas: Canvas, startPixel: Float, mNowLinePaint: Paint, isLTR: Boolean, nowThicknes: Int) {
        // Adds twice the line thickness to the grid top, then hours plus the minute fraction times
        // dayOffset. Example: 14:30 gives 14.5 * dayOffset. Seconds are ignored.
        val top = sizesManager.headerHeight +
                weekviewInterface.currentOriginY + (nowThicknes * 2) + weekviewInterface.allDayEventsHeight
        val currentTime = DateTime()
        val minuteFraction = currentTime.minuteOfHour / 60f

        val calculation =
            ((currentTime.hourOfDay + minuteFraction) * weekviewInterface.dayOffset)
        // The line ends at the right edge in LTR, and at the start of the time column otherwise.
        val widowWidth = if (isLTR) weekviewInterface.headerRowWidth.toFloat() else
            weekviewInterface.headerRowWidth - weekviewInterface.headerColumnOffset
        canvas.drawLine(startPixel, top + calculation, widowWidth, top + calculation, mNowLinePaint)
        // The 10 px dot is centered 10 px left of startPixel, on the line.
        canvas.drawCircle(startPixel - 10, top + calculation, 10.0f, nowCirclePaint)
    }

    /**
     * Draws the day line for given X as start location
     */
    fun drawDayLine(canvas: Canvas, startPixel: Float) {
        canvas.drawLine(
            startPixel, sizesManager.headerHeight + weekviewInterface.allDayEventsHeight,
            startPixel, weekviewInterface.headerOffset.toFloat(), separatorPaint
        )
    }


}
