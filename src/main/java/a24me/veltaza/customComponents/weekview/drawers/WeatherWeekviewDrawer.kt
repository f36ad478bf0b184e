/*
 * Draws one day's weather in the week-view header, but only for today or later days that have a
 * forecast entry. The constructor sets the text paint and measures a sample label once, so
 * `drawWeather` can lay things out without measuring again. Depending on the visible day count,
 * the orientation and the column width, it draws only the icon, or the icon followed by the
 * forecast text, centred on x. Callers can read `weatherHeight` and `weatherIconSize` to reserve
 * header space.
 */
package a24me.veltaza.customComponents.weekview.drawers

import a24me.veltaza.R
import a24me.veltaza.customComponents.weekview.interfaces.VeltaZaEventsInterface
import a24me.veltaza.managers.WeatherManager
import a24me.veltaza.mvvm.model.responses.ForecastResponse
import a24me.veltaza.utils.DateTimeUtils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import androidx.core.content.ContextCompat

import java.util.Calendar

class WeatherWeekviewDrawer(val context: Context) {
    private var weatherPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var weatherWidth: Float = 0f
    /**
     * This is the ink height of the sample label, not the font line height; `drawWeather` places
     * the icon this far above y.
     */
    var weatherHeight: Int = 0
        private set
    var weatherIconSize: Float =0f
        private set
    
    init {
        weatherPaint.textSize = context.resources.getDimensionPixelSize(R.dimen.weather_text_height)
            .toFloat()
        weatherPaint.color = ContextCompat.getColor(
            context,
            R.color.black
        )

        weatherIconSize = context.resources.getDimensionPixelSize(R.dimen.weather_icon_size).toFloat()

        initWeatherSizes()
    }

    private fun initWeatherSizes() {
        val bounds = Rect()
        // Sizing from a two-digit range means the layout budget covers labels up to two digits on
        // each side; longer labels can overflow the space reserved here.
        weatherWidth = weatherPaint.measureText("00\u02daC - 00\u02daC")
        weatherPaint.getTextBounds("00\u02daC - 00\u02daC", 0, "00\u02daC - 00\u02daC".length, bounds)
        weatherHeight = bounds.height()
    }

    fun drawWeather(
        canvas: Canvas,
        day: Calendar,
        x: Float,
        y: Float,
        mNumberOfVisibleDays: Int,
        mHeaderRowPadding: Float,
        mWidthPerDay: Float,
        mEventPadding: Float,
        veltaZaEventsInterface: VeltaZaEventsInterface
    ) {
        val dayStartTextY: Float = y - weatherHeight

        // Past days draw nothing: weather is looked up only when the day is the same day as now or
        // passes the `afterSecond` check against now.
        if (DateTimeUtils.isSameDay(day.timeInMillis, System.currentTimeMillis()) || DateTimeUtils.afterSecond(
                day.timeInMillis, System.currentTimeMillis()
            )
        ) {
            // The same day key is used both for the forecast lookup and for the forecast text
            // below.
            val dayString: String = DateTimeUtils.timeFormatYYYYMMDD.format(day.time)
            val response: ForecastResponse? = veltaZaEventsInterface.provideCurrentWeather()
                .get(dayString)
            if (response != null) { 
                // A missing weather code falls back to 0 and is still passed to `getIconByCode`; a
                // null icon skips drawing.
                val code: Int = response.weatherCode ?: 0
                var icon: Bitmap? = WeatherManager.getIconByCode(code, day.timeInMillis)

                if (icon != null) {
                    // Icon and text are drawn only with 3 days, or 7 in landscape, and only when
                    // icon plus text fit. Example: width per day 200, padding 10, weatherWidth
                    // 120, icon 40 gives 160 < 190, so both are drawn; at width 150, 160 >= 140
                    // gives icon only.
                    if (mNumberOfVisibleDays != 3 && (mNumberOfVisibleDays != 7 || context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) ||
                        weatherWidth + weatherIconSize >= mWidthPerDay - mEventPadding) {
                        // In a one-day view the icon-only branch draws nothing at all.
                        if(mNumberOfVisibleDays > 1) {
                            canvas.drawBitmap(
                                icon, x - weatherIconSize / 2, dayStartTextY,
                                null
                            )
                        }
                    } else {
                        // Centres the icon and text group on x. Example: x=100, weatherWidth 120,
                        // icon 40 gives text from 60 to 180 and the icon from 20 to 60, so the
                        // group spans 20–180 around 100.
                        val initialWeatherX: Float = x - weatherWidth/2 + weatherIconSize/2
                        canvas.drawBitmap(
                            icon, initialWeatherX - weatherIconSize, dayStartTextY,
                            null
                        )

                        // The text baseline sits at the icon's bottom edge, raised by the header
                        // row padding.
                        canvas.drawText(
                            veltaZaEventsInterface.getForecastStringForDate(dayString),
                            initialWeatherX,
                            dayStartTextY + weatherIconSize - mHeaderRowPadding,
                            weatherPaint
                        )
                    }
                }
            }
        }
    }
}
