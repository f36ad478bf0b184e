/*
 * Formats and compares dates, times and durations for display, using locale-bound SimpleDateFormat
 * fields held in one shared object, plus Joda-Time and Apache Commons Lang helpers. Calendars that
 * carry an event time zone go through revertToCurrent before formatting, so the device-zone
 * formatters show the wall clock of the event zone. The formatters capture Locale.getDefault()
 * when the object initializes, so resetConstants must run after a locale change for new output to
 * use the new locale. Reminder offsets in minutes become localized plural strings, and RFC 2445
 * duration text becomes milliseconds.
 */
package a24me.veltaza.utils

import a24me.veltaza.R
import android.annotation.SuppressLint
import android.content.Context
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.apache.commons.lang.time.DurationFormatUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.Interval
import org.joda.time.LocalDate

/**
 * The formatter fields read Locale.getDefault() once at initialization; resetConstants rebuilds
 * every one of them.
 */
@SuppressLint("ConstantLocale")
object DateTimeUtils {
    private var dateFormat = SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault())
    private var sdf = SimpleDateFormat("EEE, MMM dd, yyyy - HH:mm:ss", Locale.getDefault())
    private var timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    var dayWeekFormatter = SimpleDateFormat("EEEE", Locale.getDefault())
    var moveSDF = SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault())
    var monthWithDay = SimpleDateFormat("MMMM dd", Locale.getDefault())
    var shortMonthWithDay = SimpleDateFormat("MMM dd", Locale.getDefault())
    var shortMonthOnly = SimpleDateFormat("MMM", Locale.getDefault())
    var longMonth = SimpleDateFormat("MMMM", Locale.getDefault())
    var timeFormatAMPM = SimpleDateFormat("hh:mm aa", Locale.getDefault())
    var timeFormatddMMYY = SimpleDateFormat("dd/MM/yy", Locale.getDefault())
    var timeFormatYYYYMMDD = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    var agendaDayFormat = SimpleDateFormat("EEEE, MMM dd, yyyy", Locale.getDefault())
    var monthYear = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
    var dateFormatSymbols = DateFormatSymbols()
    var shortMonthWithYear = SimpleDateFormat("MMM yyyy", Locale.getDefault())
    var yearOnly = SimpleDateFormat("yyyy", Locale.getDefault())


    /**
     * Prints the capitalized short weekday, then a comma and space for English or a single space
     * otherwise, then the MEDIUM date of the shifted calendar.
     */
    fun getFormattedDate(calendar: Calendar, timeZoneId: String): String {
        val calendarBack = revertToCurrent(calendar, timeZoneId)
        val dateInString =
            DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                .format(calendarBack.time)
        return ViewUtils.capitalize(
            SimpleDateFormat("EEE", Locale.getDefault()).format(calendarBack.time)
        ) + (if (Locale.getDefault().language == "en") {
            ", "
        } else {
            " "
        }) + dateInString
    }

    /**
     * Hands back one of the shared instances rather than a new formatter, choosing 24-hour or
     * AM/PM from the device setting.
     */
    fun getTimeFormat(context: Context): SimpleDateFormat {
        return when {
            android.text.format.DateFormat.is24HourFormat(context) -> timeFormat
            else -> timeFormatAMPM
        }
    }

    fun getFormattedTime(context: Context, calendar: Calendar, timeZoneId: String): String =
        getTimeFormat(context).format(revertToCurrent(calendar, timeZoneId).time)

    /**
     * Branches are tested in order: a week or more, then under an hour (negative input also lands
     * here), then a day or more, then 60 to 1439 minutes. Each piece comes from a plural resource,
     * so the final wording depends on the app strings.
     */
    fun parseDuration(minutes: Int, context: Context): String {
        val millis = TimeUnit.MINUTES.toMillis(minutes.toLong())
        when {
            minutes >= 10080 -> {
                // Whole weeks, rounded down: 20160 minutes gives 2, and 10100 gives 1, dropping
                // the remainder.
                val weeks = (TimeUnit.MINUTES.toSeconds(minutes.toLong()) / 604800).toInt()
                return context.resources.getQuantityString(
                    R.plurals.weeks_reminder,
                    weeks, weeks
                )
            }
            minutes < 60 -> {
                return context.resources.getQuantityString(
                    R.plurals.duration_minutes,
                    minutes, minutes
                )
            }
            minutes >= 1440 -> {
                // Days and remaining hours are joined by a colon and split apart again. For
                // example, 1500 minutes yields days 1 and hours 1; leftover minutes are not shown.
                val formatted = DurationFormatUtils.formatDuration(millis, "d':'H'")
                val pieces = formatted.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val days = pieces[0].toInt()
                val hours = pieces[1].toInt()
                val sb = StringBuilder(
                    context.resources.getQuantityString(
                        R.plurals.duration_days,
                        days, days
                    )
                )
                if (hours > 0) {
                    sb.append(" ").append(
                        context.resources.getQuantityString(
                            R.plurals.duration_hours,
                            hours, hours
                        )
                    )
                }
                return sb.toString()
            }
            else -> {
                // For 60 minutes, minRemaining is 0, so only the hours plural is used, with a
                // count of 1.
                val minRemaining = minutes % 60
                return if (minRemaining == 0) {
                    val formatted = DurationFormatUtils.formatDuration(millis, "H'")
                    return context.resources.getQuantityString(
                        R.plurals.duration_hours,
                        formatted.toInt(), formatted.toInt()
                    )
                } else if (minRemaining != 0) {
                    // Minutes come first in this pattern, so pieces[0] holds minutes and pieces[1]
                    // holds hours. For example, 90 minutes gives minutes 30 and hours 1, and the
                    // hours text is printed first.
                    val formatted = DurationFormatUtils.formatDuration(millis, "m':'H'")
                    val pieces = formatted.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    context.resources.getQuantityString(
                        R.plurals.duration_hours,
                        pieces[1].toInt(), pieces[1].toInt()
                    ) + " " +
                            context.resources.getQuantityString(
                                R.plurals.duration_minutes,
                                pieces[0].toInt(), pieces[0].toInt()
                            )
                } else {
                    ""
                }
            }
        }
    }

    /**
     * Shifts the time of [origin] by the difference between the offset of [tzId]
     * (or the device zone if null) and the device zone offset.
     */
    fun revertToCurrent(origin: Calendar, tzId: String?): Calendar {
        // The result is a fresh Calendar in the device zone; origin is left untouched.
        val calendarTo = Calendar.getInstance()
        val backTo = tzId?: TimeZone.getDefault().id
        // Example: origin at instant X, event zone at +2h and device at 0h gives X + 2h, so
        // device-zone formatting shows the event zone's clock. A null tzId uses the device zone on
        // both sides, so the offsets cancel.
        calendarTo.timeInMillis = origin.timeInMillis + TimeZone.getTimeZone(backTo)
            .getOffset(origin.timeInMillis) - calendarTo.timeZone
            .getOffset(origin.timeInMillis)
        return calendarTo
    }

    fun parseDurationForAllDay(context: Context, minutes: Int): String {
        // toDays truncates toward zero, so 540 gives 0 days plus 1, and -540 also gives 1.
        var numberOfDays = TimeUnit.MINUTES.toDays(minutes.toLong())
        numberOfDays += 1L
        var daysString: String
        // For example, 8640 minutes gives 7 days and the text "1 weeks before"; the second regex
        // makes it "1 week". A count of 0, which occurs for -1440 minutes, has "0 weeks " removed,
        // leaving "before".
        if (numberOfDays % 7 == 0L) {
            daysString = (numberOfDays / 7).toString() + " weeks before"
            val noEmptyAfter = Regex("(?<!\\d)0 (\\w+) ?").replace(daysString, "")
            daysString =  Regex("(?<!\\d)1 (\\w+)s").replace(noEmptyAfter, "1 $1")
        } else if (numberOfDays == 1L) {
            // With one day, a positive offset means the reminder falls on the previous day; zero
            // or a negative offset under a day falls on the day itself.
            if (minutes > 0)
                daysString = context.getString(R.string.the_day_before)
            else
                daysString = context.getString(R.string.on_the_day)
        } else {
            daysString = context.getString(R.string.the_days_before, numberOfDays)
        }
        return context.getString(R.string.all_day_reminder, daysString, getTimeAtForAllDay(minutes))
    }

    private fun getTimeAtForAllDay(min: Int): String {
        // Gives minutes before midnight as a clock time. Example: 540 gives 1440-540=900, so
        // "15:00". A value of 550 gives hours 14 and minutes 60-10=50, so "14:50". For negatives,
        // -540 gives mMin 900 and hours 9, so "09:00", and 0 gives "00:00".
        val mMin =if (min > 0) min % 1440 else 1440 - abs(min)
        val hours = abs(TimeUnit.MINUTES.toHours((1440 - mMin).toLong()))
        val minutes = mMin % 60
        val minutesResult: Long
        minutesResult = if (minutes == 0)
            0
        else
            (60 - minutes).toLong()
        return zerosPad(hours.toInt()) + ":" + zerosPad(minutesResult.toInt())
    }

    private fun zerosPad(value: Int): String {
        return if (value < 10)
            String.format("%02d", value)
        else
            value.toString()
    }

    /**
     * Uses the shared sdf with seconds and a 24-hour clock; any formatting exception becomes an
     * empty string.
     */
    fun getFormattedDate(mStartTime: Calendar): String {
        return try {
            sdf.format(mStartTime.time)
        } catch (e: Exception) {
            ""
        }

    }

    /**
     * The " at " joiner is a fixed English literal, and the time part follows the device
     * 12/24-hour setting.
     */
    fun getFormattedDateForUndo(mStartTime: Date, context: Context): String {
        var undoDate: String
        try {
            undoDate = moveSDF.format(mStartTime) +
                    " at " + getTimeFormat(context).format(mStartTime)
        } catch (e: Exception) {
            undoDate = ""
        }

        return undoDate
    }

    /**
     * Returns 1 ms for null or empty text, not zero. An optional leading sign is honored, and 'P'
     * is required after it.
     */
    fun RFC2445ToMilliseconds(str: String?): Long {
        if (str == null || str.isEmpty()) {
            return 1L
        }
        val len = str.length
        var sign = 1
        var index = 0
        if (str[index] == '-') {
            sign = -1
            index++
        } else if (str[index] == '+') {
            index++
        }

        // If the string is empty besides the sign
        if (len < index) {
            return 0L
        }
        if (str[index] != 'P') {
            throw IllegalArgumentException(
                "Duration.parse(str='" + str + "') expected 'P' at index=" + index
            )
        }
        index += 1
        if (str[index] == 'T') {
            index += 1
        }
        var n = 0
        var weeks = 0
        var days = 0
        var hours = 0
        var minutes = 0
        var seconds = 0
        // Digits build up in n until a unit letter stores it and clears n. Digits with no trailing
        // unit are dropped, a repeated unit overwrites the earlier one, and 'M' always means
        // minutes. Example: "-P1DT2H" gives -1000*(86400+7200) = -93600000.
        while (index < len) {
            val c = str[index]
            when {
                c == 'T' -> index += 1
                        c in '0'..'9' -> {
                            val digit = c - '0'
                            n = n * 10 + digit
                            index += 1
                        }
                c == 'W' -> {
                    weeks = n
                    n = 0
                    index += 1
                }
                c == 'D' -> {
                    days = n
                    n = 0
                    index += 1
                }
                c == 'H' -> {
                    hours = n
                    n = 0
                    index += 1
                }
                c == 'M' -> {
                    minutes = n
                    n = 0
                    index += 1
                }
                c == 'S' -> {
                    seconds = n
                    n = 0
                    index += 1
                }
                else -> {
                    throw IllegalArgumentException(
                        "Duration.parse(str='" + str + "') unexpected char '"
                                + c + "' at index=" + index
                    )
                }
            }
        }
        return 1000L * sign * (604800L * weeks + 86400L * days + 3600L * hours + 60L * minutes + seconds)
    }

    /**
     * The label spans seven calendar days, from the given date to six days later. Both calendars
     * are clones, so the caller's calendar is not moved.
     */
    fun generateWeekLabel(context: Context, cal1: Calendar): String {
        val cal1Clone = cal1.clone() as Calendar
        val cal2 = cal1Clone.clone() as Calendar
        cal2.add(Calendar.DATE, 6)
        return context.getString(
            R.string.agenda_week_of,
            ViewUtils.capitalize(shortMonthWithDay.format(cal1Clone.time)) + " - " +
                    ViewUtils.capitalize(shortMonthWithDay.format(cal2.time))
        )
    }

    fun resetConstants() {
        dateFormat = SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault())
        sdf = SimpleDateFormat("EEE, MMM dd, yyyy - HH:mm:ss", Locale.getDefault())
        moveSDF = SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault())
        monthWithDay = SimpleDateFormat("MMMM dd", Locale.getDefault())
        shortMonthWithDay = SimpleDateFormat("MMM dd", Locale.getDefault())
        shortMonthOnly = SimpleDateFormat("MMM", Locale.getDefault())
        longMonth = SimpleDateFormat("MMMM", Locale.getDefault())
        timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        timeFormatAMPM = SimpleDateFormat("hh:mm aa", Locale.getDefault())
        timeFormatddMMYY = SimpleDateFormat("dd/MM/yy", Locale.getDefault())
        timeFormatYYYYMMDD = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        agendaDayFormat = SimpleDateFormat("EEEE, MMM dd, yyyy", Locale.getDefault())
        dayWeekFormatter = SimpleDateFormat("EEEE", Locale.getDefault())
        monthYear = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        dateFormatSymbols = DateFormatSymbols()
        shortMonthWithYear = SimpleDateFormat("MMM yyyy", Locale.getDefault())
        yearOnly = SimpleDateFormat("yyyy", Locale.getDefault())
    }

    /**
     * Computed once at object initialization in the default zone; beforeToday keeps comparing
     * against this value until it is reassigned.
     */
    var todayMidnight: DateTime = DateTime().withTimeAtStartOfDay()

    /**
     * Whether two dates are the same day
     */
    fun isSameDayFast(startTimeMillis: Long?, endTimeMillis: Long?): Boolean {
        // Integer division gives UTC epoch day numbers, so the device zone plays no part. Either
        // null gives false.
        return (startTimeMillis != null && endTimeMillis != null) &&
                startTimeMillis / 86400000L == endTimeMillis / 86400000L
    }

    /**
     * Whether two dates are the same day
     */
    fun isSameDay(startTimeMillis: Long?, endTimeMillis: Long?): Boolean {
        // Each instant is rounded down to the hour, then day of year, year and month are compared
        // in Joda's default zone. Either null gives false.
        return (startTimeMillis != null && endTimeMillis != null) &&
         DateTime(startTimeMillis -(startTimeMillis% (60 * 60 * 1000)))
                .dayOfYear ==
               DateTime(endTimeMillis -(endTimeMillis% (60 * 60 * 1000)))
                   .dayOfYear &&
               DateTime(startTimeMillis - (startTimeMillis % (60 * 60 * 1000)))
                   .year ==
               DateTime(endTimeMillis - (endTimeMillis % (60 * 60 * 1000)))
                   .year && DateTime(startTimeMillis - (startTimeMillis %
                (60 * 60 * 1000))).monthOfYear ==
               DateTime(endTimeMillis - (endTimeMillis % (60 * 60 * 1000))).monthOfYear

    }



    /**
     * Whether [e2] falls in the week right before the week of [e1], within the same year
     */
    fun isWeekBefore(e1: Long, e2: Long): Boolean {
        // Only compares week numbers within one calendar year. A week-1 e1 and a last-week e2 from
        // the previous year never match.
        return DateTime(e1 - (e1 % (60 * 60 * 1000))).weekOfWeekyear -1 ==
                DateTime(e2 - (e2 % (60 * 60 * 1000))).weekOfWeekyear &&
                DateTime(e1 - (e1 % (60 * 60 * 1000))).year ==
                DateTime(e2 - (e2 % (60 * 60 * 1000))).year
    }

    /**
     * Whether an event is for today
     */
    fun isToday(time: DateTime): Boolean {
        val now = Date().time
        // Like isSameDayFast, this compares UTC day numbers, so the event's zone is not
        // considered.
        return ((time.millis - time.millis % (60 * 60 * 1000)) / (24 * 60 * 60 * 1000)).toInt() ==
                ((now - now % (60 * 60 * 1000)) / (24 * 60 * 60 * 1000)).toInt()
    }

    /**
     * Whether an event is for today
     */
    fun isToday(date: Long?): Boolean {
        if (date == null) {
            return false
        }
        // Unlike the DateTime overload, this compares local dates in the default zone.
        return (LocalDate.now().compareTo(LocalDate(date)) == 0)
    }

    /**
     * Whether the event took place before another instant
     */
    fun beforeSecond(first: Long, second: Long): Boolean {
        // The comparison is strict: equal instants give false here and in afterSecond.
        return Date(first).before(Date(second))
    }

    /**
     * Whether the event takes place after to another instant
     */
    fun afterSecond(first: Long, second: Long): Boolean {
        return Date(first).after(Date(second))
    }

    fun beforeToday(parseLong: Long?): Boolean {
        if (parseLong == null) return false
        // A null value counts as not before today.
        return beforeSecond(parseLong, todayMidnight.millis)
    }

    fun lengthInDays(
        startTimeMillis: Long, endTimeMillis: Long
    ): Int {

        // Counts calendar-date boundaries in the default zone, not 24-hour spans. For example,
        // 23:00 to 01:00 the next day gives 1, and the result is negative when end precedes start.
        return Days.daysBetween(
            DateTime(startTimeMillis).withZone(DateTimeZone.getDefault()).toLocalDate(),
            DateTime(endTimeMillis).withZone(DateTimeZone.getDefault()).toLocalDate()
        ).days

    }

    fun contains(startDate: Long, endDate: Long, instanceTime: Long): Boolean {
        // Joda intervals are half-open, so instanceTime equal to endDate gives false. Joda also
        // throws if endDate is before startDate.
        return Interval(startDate, endDate).contains(instanceTime)
    }

}
