/*
 * Holds shared formatting state for the week view, along with small layout helpers.
 * getHourLabelFormatter lazily builds the hour formatter and one shared HourLabelFormatter. That
 * interpreter reads the formatter and the shared timeInterpretCalendar through this object, so
 * hour labels print only after getHourLabelFormatter has run.
 */
package a24me.veltaza.customComponents.weekview

import a24me.veltaza.utils.ViewUtils

import android.content.Context
import android.text.format.DateFormat
import android.view.View

import androidx.core.view.ViewCompat

import java.text.SimpleDateFormat
import java.util.Locale

import a24me.veltaza.customComponents.weekview.interfaces.DateTimeInterpreter

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object DateTimeHelper {
    private var dayFormat: SimpleDateFormat =
        SimpleDateFormat("d", Locale.getDefault())
    private var dayFormatter: DateTimeFormatter =
        DateTimeFormat.forPattern("d")
    private var hourFormat: SimpleDateFormat? = null
    private var hourFormatter: DateTimeFormatter? = null
    private var timeInterpretCalendar: DateTime = DateTime()
    private var hourLabelFormatter: DateTimeInterpreter? = null

    private val className = this::class.java.simpleName

    /**
     * Foldables get 6 columns. Otherwise a display under 1800 pixels tall gets 2 and a taller one
     * gets 3, so a 2400-pixel phone shows 3 days.
     */
    fun getVisibleDays(context: Context): Int {
        return if (ViewUtils.isFoldable(context)) {
            6
        } else if (context.resources.displayMetrics.heightPixels < 1800) {
            2
        } else {
            3
        }
    }

    fun getHourLabelFormatter(sdfDayName: DateTimeFormatter, context: Context): DateTimeInterpreter {
        if (hourFormat == null) {
            hourFormat = if (DateFormat.is24HourFormat(context)) {
                SimpleDateFormat("HH:mm", Locale.getDefault())
            } else {
                SimpleDateFormat("h a", Locale.getDefault())
            }
        }

        if (hourFormatter == null) {
            // The 24-hour setting is read only on the first call; later calls keep the formatter
            // already built.
            hourFormatter = if (DateFormat.is24HourFormat(context)) {
                DateTimeFormat.forPattern("HH:mm")
            } else {
                DateTimeFormat.forPattern("h a")
            }
        }

        // Only the first call's sdfDayName reaches the shared interpreter; later arguments are
        // ignored unless setHourLabelFormatter replaces it.
        if (hourLabelFormatter == null) hourLabelFormatter = HourLabelFormatter(sdfDayName)

        return hourLabelFormatter!!
    }

    fun getDayFormatter(): DateTimeFormatter {
        return dayFormatter
    }

    fun getTimeInterpretCalendar(): DateTime {
        return timeInterpretCalendar
    }

    /**
     * Computed on every read, so it always gives midnight of the current day in the default zone.
     */
    val startOfToday: DateTime
        get() = DateTime.now()
            .withTimeAtStartOfDay()

    fun isLtr(view: View): Boolean {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_LTR
    }

    class HourLabelFormatter(private val sdfDayName: DateTimeFormatter) : DateTimeInterpreter {

        override fun interpretTime(hour: Int): String? {
            return try {
                // Writes the hour into the shared calendar with minutes zeroed, so hour 14 prints
                // as 14:00 or 2 PM. An hour outside 0–23 throws and yields an empty string, and a
                // null hourFormatter yields null.
                setTimeInterpretCalendar(getTimeInterpretCalendar().withHourOfDay(hour).withMinuteOfHour(0))
                hourFormatter?.print(getTimeInterpretCalendar())
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Puts the day of the month on one line and the day-name text on the next.
         */
        override fun interpretDate(date: DateTime): String {
            return try {
                "${getDayFormatter().print(date)}\n${sdfDayName.print(date)}"
            } catch (e: Exception) {
                ""
            }
        }

    }

    fun setHourLabelFormatter(formatter: DateTimeInterpreter) {
        hourLabelFormatter = formatter
    }

    fun setTimeInterpretCalendar(calendar: DateTime) {
        timeInterpretCalendar = calendar
    }

    enum class DragDirection {
        NONE, LEFT, RIGHT, VERTICAL
    }

    enum class EdgeSide {
        NONE, TOP, BOTTOM
    }
}
