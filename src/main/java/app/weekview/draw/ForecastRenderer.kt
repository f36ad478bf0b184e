/*
 * Draws a weather icon, and when there is room a temperature label, in a week view's day header.
 * The constructor sets up the label paint from resources and measures a fixed sample label once.
 * That fixed labelWidth and labelHeight decide placement and the space check for every day drawn.
 * drawForecast acts only for today or later days. It looks up the forecast by the day's ISO date
 * string through the events interface, and draws nothing when no forecast or icon bitmap exists.
 */
package app.weekview.draw

import a24me.veltaza.R
import a24me.veltaza.customComponents.weekview.WeekViewInterface
import app.veltaza.managers.WeatherManager
import a24me.veltaza.mvvm.model.responses.ForecastResponse
import a24me.veltaza.utils.DateUtils
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import a24me.veltaza.customComponents.weekview.interfaces.VeltaZaEventsInterface
import org.joda.time.DateTime

class ForecastRenderer(context: Context, weekviewInterface: WeekViewInterface) {
    private val context: Context
    private val weekViewInterface: WeekViewInterface
    private val labelPaint: Paint
    /**
     * Resource size that serves both as the icon's horizontal offset and as the extra width needed
     * beside the label.
     */
    val iconPadding: Float
    var labelHeight = 0
        private set
    private var labelWidth = 0f

    /**
     * The sample string stands in for the widest expected label, and 11 is its length, so the
     * height covers the whole string.
     */
    private fun measureLabels() {
        val rect = Rect()
        labelWidth = labelPaint.measureText("00˚C - 00˚C")
        labelPaint.getTextBounds("00˚C - 00˚C", 0, 11, rect)
        labelHeight = rect.height()
    }

    fun drawForecast(
        canvas: Canvas,
        day: DateTime,
        x: Float,
        y: Float,
        mNumberOfVisibleDays: Int,
        mHeaderRowPadding: Float,
        mWidthPerDay: Float,
        mEventPadding: Float,
        veltaZaEventsInterface: VeltaZaEventsInterface
    ) {
        // The label's top sits labelHeight above y, lowered by 4 px.
        val labelTop = y - labelHeight + 4
        if (DateUtils.isSameDayMillis(day.millis, System.currentTimeMillis()) || DateUtils.isFirstAfterSecond(
                day.millis,
                System.currentTimeMillis()
            )
        ) {
            val timeLabel = DateUtils.getIsoDateFormat()!!.format(day.toDate())
            val forecast = veltaZaEventsInterface.getForecasts()?.get(timeLabel)
            if (forecast != null) {
                // A missing or non-numeric icon code becomes 0.
                val loadedForecastIcon = WeatherManager.getIconBitmap(forecast.icon?.toIntOrNull() ?: 0, day.millis)

                if (loadedForecastIcon != null) {
                    // with enough room, draw the icon together with the temperature label
                    if ((mNumberOfVisibleDays == 3 || mNumberOfVisibleDays == 7 && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) && labelWidth + iconPadding < mWidthPerDay - mEventPadding
                    ) {
                        // Example: x 100, labelWidth 60 and iconPadding 14 give 100 - 30 + 7 = 77,
                        // so the icon starts at 63 and the text at 77.
                        val centerOffset = x - labelWidth / 2 + iconPadding / 2
                        canvas.drawBitmap(loadedForecastIcon, centerOffset - iconPadding, labelTop, null)
                        canvas.drawText(
                            veltaZaEventsInterface.getDateFormat(timeLabel) ?: "",
                            centerOffset,
                            labelTop + iconPadding - mHeaderRowPadding,
                            labelPaint
                        )
                    } else if (mNumberOfVisibleDays > 1) {
                        canvas.drawBitmap(
                            loadedForecastIcon,
                            x - iconPadding / 2,
                            labelTop,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs after the property declarations above. measureLabels comes last because it needs the
     * text size already set on labelPaint.
     */
    init {
        this.context = context
        this.weekViewInterface = weekviewInterface
        labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        labelPaint.textSize = context.resources.getDimensionPixelSize(R.dimen._9sdp).toFloat()
        labelPaint.color = ContextCompat.getColor(context, R.color.a_0_black)
        iconPadding = context.resources.getDimensionPixelSize(R.dimen._7sdp).toFloat()
        measureLabels()
    }
}
