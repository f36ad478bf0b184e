/*
 * Paints the hour-label column of the week view, at the left edge for left-to-right layouts and at
 * the right edge otherwise. One call fills the column background, clips drawing to the column, and
 * writes a label for each hour from 1 to 23 whose baseline is above the view bottom, shifted by
 * the current vertical scroll offset. It restores the caller's saved canvas state before saving
 * and restoring its own, so the caller must save the canvas before calling.
 */
package a24me.veltaza.customComponents.weekview.drawers

import a24me.veltaza.R
import a24me.veltaza.customComponents.weekview.WeekViewUtil
import a24me.veltaza.customComponents.weekview.WeekviewInterface

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import androidx.core.content.ContextCompat

class TimeColumnDrawer (val weekviewInterface: WeekviewInterface,val context:Context){

    /**
     * White fill used for the column background in right-to-left layouts.
     */
    val timeColumnBg =
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.white)
            style = Paint.Style.FILL
        }

    fun drawTimeColumnAndAxes(canvas: Canvas, isLTR: Boolean) {
        val left: Float
        if ( isLTR) {
            left = 0F
        } else {
            left = (weekviewInterface.provideWeekViewWidth() - weekviewInterface.provideTimeColumnWidth())
        }
        val right = ( if (isLTR) weekviewInterface.provideTimeColumnWidth()  else weekviewInterface.provideWeekViewWidth() )

        val top = (weekviewInterface.provideHeaderHeight() + weekviewInterface.provideHeaderRowPadding())
        // Sets the label x: the column padding in left-to-right layouts, otherwise measured back
        // from the right edge. For example, width 1080, text width 100 and padding 10 give 970.
        val textX = (if (isLTR) weekviewInterface.provideHeaderColumnPadding()
        else weekviewInterface.provideWeekViewWidth()- weekviewInterface.provideTimeTextWidth()
            - weekviewInterface.provideHeaderRowPadding())
        canvas.drawRect(
            left,
            top,
            right,
            weekviewInterface.provideWeekViewHeight(),
             weekviewInterface.provideHeaderColumnBackgroundPaint()
        )

        if (!isLTR)
            //Draw background of time column
            canvas.drawRect(
                left,
                top,
                right,
                weekviewInterface.provideWeekViewHeight(),
                timeColumnBg
            )


        // Pops the state saved by the caller, so the clip set below replaces whatever clip the
        // caller had.
        canvas.restore()

        canvas.save()

        canvas.clipRect(
            left,
            top,
            right,
            weekviewInterface.provideWeekViewHeight()
        )

        //Draw header column background
        canvas.drawRect(
            left,
            top,
            right,
            weekviewInterface.provideWeekViewHeight(),
            if (isLTR) weekviewInterface.provideHeaderColumnBackgroundPaint() else timeColumnBg
        )

        for (i in 0..23) {
            // Hour 0 gets no label.
            if (i == 0) continue
            // Sets the label baseline: the hour's row y plus half the text size and the
            // overlapping event gap.
            val top = (weekviewInterface.provideHeaderHeight() + weekviewInterface.provideCurrentOriginY() +
                    weekviewInterface.provideHourHeight() * i + weekviewInterface.provideTextSize() / 2 + weekviewInterface.provideOverlappingEventGap());
            val hour = WeekViewUtil.getDateTimeInterpreter(weekviewInterface.provideSdfDayName(),context).interpretTime(i)
                ?: throw IllegalStateException("A DateTimeInterpreter must not return null time")
            // Labels whose baseline is at or below the view height are not drawn.
            if (top < weekviewInterface.provideWeekViewHeight()) {
                canvas.drawText(
                    hour,
                    textX.toFloat(), top,
                    weekviewInterface.provideTimeTextPaint()
                )
            }
        }

        canvas.restore()

    }
}
