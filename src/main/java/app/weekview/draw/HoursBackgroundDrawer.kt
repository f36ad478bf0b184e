/*
 * Paints the hour-label column beside the day grid. The column is filled with the header
 * background in LTR, or with pastPaint otherwise. Then, inside a clip, labels for hours 1 to 23
 * are drawn and scrolled with currentOriginY. A label is drawn only when its y is above
 * headerOffset. The column sits at the left edge in LTR and at the right edge otherwise.
 */
package app.weekview.draw

import a24me.veltaza.R
import a24me.veltaza.customComponents.weekview.DateTimeHelper
import a24me.veltaza.customComponents.weekview.WeekViewInterface
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat

class HoursBackgroundDrawer(private val weekviewInterface: WeekViewInterface, private val context: Context) {
    private val pastPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.monthbg)
        style = Paint.Style.FILL
    }

    fun drawBackground(canvas: Canvas, isLTR: Boolean) {
        // Draw the header background.
        val left = if(isLTR) 0f else weekviewInterface.headerRowWidth - weekviewInterface.headerColumnOffset
        val right = if(isLTR) weekviewInterface.headerColumnOffset else weekviewInterface.headerRowWidth.toFloat()
        // Despite its name this is a y value, the top of the filled area. headerTop below is
        // passed to drawText as the label's x.
        val headerLeft = weekviewInterface.headerTopY + weekviewInterface.allDayEventsHeight
        val headerTop = if (isLTR) weekviewInterface.headerHeightValue else weekviewInterface.headerRowWidth - weekviewInterface.allDayHeight - weekviewInterface.allDayEventsHeight
        canvas.drawRect(left, headerLeft, right, weekviewInterface.headerOffset.toFloat(), weekviewInterface.headerBackgroundPaint)

        if (!isLTR) {
            canvas.drawRect(
                left,
                headerLeft,
                right,
                weekviewInterface.headerOffset.toFloat(),
                pastPaint
            )
        }
        canvas.run {
            // The clip keeps label text inside the column; restore removes it.
            save()
            clipRect(left, headerLeft, right, weekviewInterface.headerOffset.toFloat())
            canvas.drawRect(left, headerLeft, right, weekviewInterface.headerOffset.toFloat(), if (isLTR) weekviewInterface.headerBackgroundPaint else pastPaint)
            for (hourNumber in 0 until 24) {
                // Hour 0 gets no label.
                if (hourNumber == 0) continue
                // Each hour moves down by dayOffset; currentOriginY applies the vertical scroll.
                val top =
                    weekviewInterface.headerTopY + weekviewInterface.currentOriginY + weekviewInterface.dayOffset * hourNumber + weekviewInterface.timeTextWidth / 2 + weekviewInterface.timeTextHeight
                val time = DateTimeHelper.getHourLabelFormatter(weekviewInterface.dateTimeFormatter, context).interpretTime(hourNumber)
                    ?: throw IllegalStateException("A DateTimeInterpreter must not return null time")
                //To not draw label overlaps header event
                if (top < weekviewInterface.headerOffset.toFloat()) {
                    drawText(time, headerTop, top, weekviewInterface.todayPaint)
                }
            }
            restore()
        }
    }

}
