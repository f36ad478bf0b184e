/*
 * Draws the grid lines of one day column in the week view: hour separators, the current-time line
 * and a vertical divider. Every position is read from the sizes manager and the week view
 * interface at call time, so the lines follow the current vertical scroll offset. Each method
 * takes the column's left x as startPixel. The hour-line buffer and its count live in fields and
 * are rebuilt on every drawLines call.
 */
package a24me.veltaza.customComponents.weekview.drawers

import a24me.veltaza.customComponents.weekview.WeekviewInterface
import a24me.veltaza.customComponents.weekview.managers.SizesManager

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import java.util.Calendar

class LinesDrawer (private val sizesManager: SizesManager,
                   private val weekviewInterface: WeekviewInterface) {

    var lineCount = 0
    var hourLines: FloatArray = FloatArray(1)
    var weekDividerPaint: Paint = Paint()

    fun drawLines(canvas: Canvas, startPixel: Float, mHourSeparatorPaint: Paint)
    {
        // Counts the hour rows that fit below the header: usable height divided by hour height,
        // truncated, plus one. For example, (1000 - 100 - 2*10 - 30) / 50 = 17, giving 18.
        lineCount =
            (((weekviewInterface.provideWeekViewHeight() - sizesManager.getHeaderHeight()
                    - weekviewInterface.provideHeaderRowPadding() * 2 - weekviewInterface.provideHeaderMarginBottom())/ weekviewInterface.provideHourHeight()).toInt() + 1)
        // Scaled by visible days plus one; the array below holds four floats per line (x0, y0, x1,
        // y1).
        lineCount *= weekviewInterface.provideNumberOfVisibleDays() + 1
        if (lineCount > 0) {
            hourLines = FloatArray(lineCount*4)
            var i = 0
            for (j in 0 until 24) {
                val top: Float =
                    sizesManager.getHeaderHeight() + weekviewInterface.provideCurrentOriginY()+

                            weekviewInterface.provideHourHeight() * j + weekviewInterface.provideHeaderRowPadding()

                // Keeps only the hours whose y lies between just above the header bottom and the
                // view bottom; the last test reduces to a positive day width.
                if (top > sizesManager.getHeaderHeight()+ weekviewInterface.provideHeaderMarginBottom() - weekviewInterface.provideHourSeparatorHeight() && top < weekviewInterface.provideWeekViewHeight() && weekviewInterface.provideWidthPerDay() + startPixel - startPixel > 0) {
                    hourLines?.set(i * 4, startPixel)
                    hourLines?.set(i * 4 + 1, top)
                    hourLines?.set(i * 4 + 2, weekviewInterface.provideWidthPerDay() + startPixel)
                    hourLines?.set(i * 4 + 3, top)
                    i++
                }
            }
            canvas.drawLines(hourLines, mHourSeparatorPaint)
        }
    }

    fun drawNowLine(canvas: Canvas, startPixel: Float,mNowLinePaint: Paint){
        val top = sizesManager.getHeaderHeight() + weekviewInterface.provideCurrentOriginY() + weekviewInterface.provideHeaderRowPadding()
        val calendar =Calendar.getInstance()
        // Offset from the column's midnight y. For example, 14:30 with an hour height of 50 gives
        // (14 + 0.5) * 50 = 725.
        val nowTimeFraction = (calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60f) * weekviewInterface.provideHourHeight()
        canvas.drawLine(startPixel, nowTimeFraction + top
            , startPixel + weekviewInterface.provideWidthPerDay(), nowTimeFraction + top,
            mNowLinePaint
        )
    }

    init {
        weekDividerPaint= Paint().apply{
            strokeWidth = 2F
            color =  Color.rgb(102, 102, 102)
        }
    }

    fun drawWeekDivider(
        canvas: Canvas,
        startPixel: Float,
    ) {
        // Draws a vertical line at startPixel from below the header row to the view bottom, using
        // the grey paint set in init.
        canvas.drawLine(
            startPixel, sizesManager.getHeaderHeight() + weekviewInterface.provideHeaderRowPadding(),
            startPixel,
            weekviewInterface.provideWeekViewHeight(), weekDividerPaint

        )

    }

}
