package a24me.veltaza.utils

import org.apache.commons.lang.StringUtils
import org.apache.commons.lang.time.DurationFormatUtils

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventReminder
import android.content.Context
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Shared SimpleDateFormat instances hold mutable state and are not thread-safe. Concurrent callers
 * must not format through the same one.
 */
object DateUtils {
    private var timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private var weekdayFormat: SimpleDateFormat = SimpleDateFormat("EEEE", Locale.getDefault())
    private var fullDateFormat: java.text.DateFormat
    private var monthDayFormat: java.text.DateFormat
    private var monthDayShortFormat: java.text.DateFormat
    private var dateTimeFormat: java.text.DateFormat
    private var monthAbbrFormat: DateTimeFormatter
    private var monthNameFormat: SimpleDateFormat
    private var monthYearFormat: SimpleDateFormat
    private var shortMonthYearFormat: SimpleDateFormat
    private var dateFormatSymbols: DateFormatSymbols = DateFormatSymbols()
    private var timeFormat12h: SimpleDateFormat =
        SimpleDateFormat("h:mm aa", Locale.getDefault())
    private var isoDateFormat: SimpleDateFormat
    private var isoDateTimeFormat: SimpleDateFormat
    /**
     * This is captured once, when the object is created. It does not roll over at midnight unless
     * setStartOfToday is called.
     */
    private var startOfToday: DateTime = DateTime().withTimeAtStartOfDay() // Start of today

    init {
        fullDateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.FULL)
        monthDayFormat =
            java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault())
        monthDayShortFormat =
            java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault())
        dateTimeFormat = java.text.DateFormat.getDateTimeInstance()
        monthAbbrFormat = DateTimeFormat.forPattern("MMM")
        monthNameFormat = SimpleDateFormat("MMMM", Locale.getDefault())
        monthYearFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        shortMonthYearFormat = SimpleDateFormat("MMM yyyy", Locale.getDefault())
        isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        isoDateTimeFormat = SimpleDateFormat(
            "yyyy-MM-dd hh:mm", Locale.getDefault()
        )
    }

    fun isTomorrow(time: DateTime): Boolean {
        return LocalDate.now().plusDays(1).compareTo(time.toLocalDate()) == 0
    }

    /**
     * Formats the reminder duration to a human readable friendly string with detail on minutes/hours/days/weeks
     */
    fun formatReminderDuration(minutes: Int, context: Context): String {
        val mills = TimeUnit.MINUTES.toMillis(minutes.toLong())
        // 10080 is the number of minutes in a week, 7 * 24 * 60. Division drops the remainder, so
        // 11520 minutes (8 days) gives only "1 week".
        if (minutes >= 10080) {
            val weeks = ((TimeUnit.MINUTES.toSeconds(minutes.toLong())) / (60 * 60 * 24 * 7)).toInt()
            val weekString = context.resources.getQuantityString(
                R.plurals.weeks_reminder,
                weeks,
                weeks
            )
            return weekString
        }
        // Zero minutes also takes this branch.
        if (minutes < 60)
            return context.resources.getQuantityString(
                R.plurals.minutes,
                minutes,
                minutes
            )
        else {

            // 1440 is the number of minutes in a day. The formatted text must hold two numeric
            // fields separated by ':', or the index or parse below throws.
            if (minutes >= 1440) {
                //handle with days and hours
                val daysAndHours = DurationFormatUtils.formatDuration(mills, "d':'H'")
                val daysArray = daysAndHours.split(":".toRegex()).dropLastWhile {it.isEmpty()}.toTypedArray()
                val days = daysArray[0].toInt()
                val hours = daysArray[1].toInt()
                val stringBuilder = StringBuilder(context.resources.getQuantityString(
                    R.plurals.day_plurals_string,
                    days,
                    days))
                // Zero hours are left out, so 2880 minutes gives only the day text.
                if (hours > 0)
                    stringBuilder.append(" ").append(context.resources.getQuantityString(R.plurals.hour_plurals_string, hours, hours))
                return stringBuilder.toString()
            } else if ((minutes % 60) == 0) {
                val hours = DurationFormatUtils.formatDuration(mills, "H'")
                return context.resources.getQuantityString(
                    R.plurals.hour_plurals_string,
                    hours.toInt(),
                    hours.toInt()
                )
            }
            //hours and minutes
            val hoursAndMinutes = DurationFormatUtils.formatDuration(mills, "m':'H'")
            val hoursAndMins = hoursAndMinutes.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            return context.resources.getQuantityString(
                R.plurals.hour_plurals_string,
                hoursAndMins[1].toInt(),
                hoursAndMins[1].toInt()
            ) + " " + context.resources.getQuantityString(
                R.plurals.minutes,
                hoursAndMins[0].toInt(),
                hoursAndMins[0].toInt()
            )
        }
    }

    /**
     * Format the reminder of an all day event, given in minutes relative to start of day
     *
     * @param reminderMinutes Reminder value in minutes. Should be negative if the reminder is prior
     * to the 00:00 day of the event
     * @return The formatted reminder string
     */
    fun formatAllDayReminder(context: Context, reminderMinutes: Int): String {
        var prefix = "" // prefix text
        // A positive value is rounded up to whole days. toDays truncates toward zero, so a
        // negative value under one full day becomes 0 here.
        var numberOfDaysBefore = TimeUnit.MINUTES.toDays(reminderMinutes.toLong() + if (reminderMinutes > 0) (24 * 60 - 1) else 0)
        if (numberOfDaysBefore == 0L) {
            numberOfDaysBefore = 1L
        }
        val quantityString: String
        if (numberOfDaysBefore % 7 == 0L) {
            prefix = (numberOfDaysBefore / 7).toString() + " weeks before"
            // Drop a zero count and use the singular form for a count of one
            prefix = prefix.replace("(?<!\\d)0 (\\w+) ?".toRegex(), "")
            quantityString = prefix.replace("(?<!\\d)1 (\\w+)s".toRegex(), "1 $1")
        } else if (numberOfDaysBefore == 1L) {
            // A positive value means the reminder falls on the previous day. Zero or negative
            // means it falls on the event's own day.
            quantityString = if (reminderMinutes > 0) {
                context.getString(R.string.day_before)
            } else {
                context.getString(R.string.on_the_day)
            }
        } else {
            quantityString = context.getString(R.string.n_days_before, numberOfDaysBefore)
        }
        // The time part comes from formatMinutesAsTime, which reads the same sign convention.
        return context.getString(R.string.at, quantityString, formatMinutesAsTime(reminderMinutes))
    }

    fun formatReminderText(event: Event24Me, reminder: EventReminder, context: Context): String {
        var reminderContent: String
        if (!event.isAllDay()) {
            if (reminder.minutes > 0) {
                val remindValue = reminder.minutes
                reminderContent =
                    context.getString(R.string.reminder_mins_before, formatReminderDuration(remindValue, context))
            } else {
                // A timed event with zero or negative minutes is reported as on time.
                reminderContent = context.getString(R.string.on_time)
            }
        } else {
            // Zero is handled here, so formatAllDayReminder never gets 0 from this method.
            if (reminder.minutes != 0) {
                reminderContent = formatAllDayReminder(
                    context,
                    reminder.minutes
                )
            } else {
                reminderContent = context.getString(R.string.on_time_midnight)
            }
        }

        // This wraps whatever text the branches above built, so every kind of reminder gets the
        // custom wording.
        if (reminder.isCustom) {
            reminderContent = context.getString(R.string.custom_reminder, reminderContent)
        }

        return reminderContent
    }

    /**
     * Only these formatters are rebuilt for the current locale. After this, monthDayFormat and
     * monthDayShortFormat use fixed patterns instead of the locale's MEDIUM and SHORT instances.
     * The remaining formatters keep the locale from object creation.
     */
    fun refreshFormats() {
        dateFormatSymbols = DateFormatSymbols()
        monthDayFormat = SimpleDateFormat("MMMM dd", Locale.getDefault())
        monthDayShortFormat = SimpleDateFormat("MMM dd", Locale.getDefault())

        monthNameFormat = SimpleDateFormat("MMMM", Locale.getDefault())
        timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        weekdayFormat = SimpleDateFormat("EEEE", Locale.getDefault())
        monthYearFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        shortMonthYearFormat = SimpleDateFormat("MMM yyyy", Locale.getDefault())
    }

    /**
     * isEarlierToday and isEarlierTodayMillis compare against this value, so it must be kept
     * current.
     */
    fun setStartOfToday(p: DateTime) {
        startOfToday = p
    }

    /**
     * Converts an int into a string with at least 2 digits by front
     * padding with 0s
     */
    fun formatTwoDigits(number: Int): String {
        // Negative numbers also take the format branch, where %02d gives "-5" for -5.
        return if (number < 10) String.format("%02d", number) else number.toString()
    }

    /**
     * A simplified implementation of `Duration.parse`.
     *
     * This implementation only supports a subset of the Duration-per-RFC5545/RFC2445.
     */
    fun parseDuration(str: String?): Long {
        // Null or empty input returns 1, not 0.
        if (str == null || str.isEmpty()) return 1
        val len = str.length
        var i = 0
        var sign = 1

        // parse sign
        when (str[0]) {
            '-' -> {
                sign = -1
                i++
            }
            '+' -> {
                sign = 1
                i++
            }
            else -> {
                sign = 1
            }
        }
        if (len < i) return 0L
        // After an optional sign the text must start with 'P'; otherwise this throws
        // IllegalArgumentException.
        if (str[i] != 'P') {
            throw IllegalArgumentException("Duration.parse(str='$str') expected 'P' at index=$i")
        }
        i++
        if (str[i] == 'T') {
            i++
        } // "PT" is allowed in Duration.parse

        // parse component value pairs
        var num = 0
        var days = 0
        var hour = 0
        var week = 0
        var minute = 0
        var second = 0
        while (i < len) {
            val ch = str[i]
            when (ch) {
                in '0'..'9' -> num = 10 * num + (ch - '0')
                'T' -> {
                    i++
                    continue
                }
                'D' -> {
                    days = num
                    num = 0
                }
                'H' -> {
                    hour = num
                    num = 0
                }
                'M' -> {
                    minute = num
                    num = 0
                }
                'S' -> {
                    second = num
                    num = 0
                }
                'W' -> {
                    week = num
                    num = 0
                }
                else -> throw IllegalArgumentException(
                    "Duration.parse(str='" + str
                            + "') unexpected char '" + ch + "' at index=" + i
                )
            }
            i++
        }
        // For example, "-PT1H30M" gives -(3600 + 1800) * 1000 = -5,400,000 ms, and "P1W2D" gives
        // (604800 + 172800) * 1000 = 777,600,000 ms.
        return sign * 1000L * (days * 60 * 60 * 24 + hour * 60 * 60 + minute * 60 + second + week * 60 * 60 * 24 * 7)
    }

    /**
     * This is strictly after, so equal instants return false.
     */
    fun isFirstAfterSecond(mills1: Long, mills2: Long): Boolean {
        val date1 = Date(mills1)
        val date2 = Date(mills2)
        return date1.after(date2)
    }

    /**
     * Tells whether or not the date specified by the arg is in the same day but is before the `startOfToday`
     *
     * @return `true` if `date` was earlier today
     *
     * @see setStartOfToday
     */
    fun isEarlierTodayMillis(dateMillis: Long?): Boolean {
        if (dateMillis == null) return false
        val cal = DateTime(dateMillis)
        return cal.year == startOfToday.year
                && cal.dayOfYear < startOfToday.dayOfYear
    }

    fun isEarlierToday(toCheck: DateTime): Boolean {
        return toCheck.year == startOfToday.year
                && toCheck.dayOfYear < startOfToday.dayOfYear
    }

    fun formatWeekRange(context: Context, cal1: DateTime): String {
        val text = monthDayShortFormat.format(cal1.toDate())
        return context.getString(
            R.string.week_of, StringUtils.capitalize(text) + " - " + StringUtils.capitalize(
                monthDayShortFormat.format(cal1.plusDays(6).toDate())
            )
        )
    }

    /**
     * Format the given date into Month Day format according to the Locale - i.e.
     * `January 1`, `1 January` for English,
     * `1号` for Chinese/Japanese.
     *
     * @return a [SimpleDateFormat] format of "MMMM dd"
     */
    fun getMonthDayFormat(): java.text.DateFormat? {
        return monthDayFormat
    }

    /**
     * Format the given date into Month Day format according to the Locale - i.e.
     * `Jan 1`, `1 Jan` for English,
     * `1号` for Chinese/Japanese.
     *
     * @return a [SimpleDateFormat] format of "MMM dd"
     */
    fun getMonthDayShortFormat(): java.text.DateFormat? {
        return monthDayShortFormat
    }

    fun getDateFormatSymbols(): DateFormatSymbols? {
        return dateFormatSymbols
    }

    // Weekday format

    fun getWeekdayFormat(): SimpleDateFormat? {
        return weekdayFormat
    }



    fun getMonthAbbrFormat(): DateTimeFormatter? {
        return monthAbbrFormat
    }

    /**
     * Format the given date into Weekday and date format according to the Locale and [TimeZone].
     */
    fun formatDateWithWeekday(calendar: DateTime, timezone: String): String {
        // These are new instances on every call, so setting their time zone never touches the
        // shared formatters.
        val longDateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault())
        val weekdayFormat = SimpleDateFormat("EEE", Locale.getDefault())
        var date: Date
        try {
            date = calendar.withZone(DateTimeZone.forID(timezone)).toDate()
        } catch (e: Exception) {
            // An unknown id makes forID throw. Then the UTC conversion is used, and the formatters
            // below fall back to GMT.
            date = calendar.withZone(DateTimeZone.UTC).toDate()
        }
        weekdayFormat.setTimeZone(TimeZone.getTimeZone(timezone))
        longDateFormat.setTimeZone(TimeZone.getTimeZone(timezone))
        val dateText = longDateFormat.format(date)

        val weekday = StringUtils.capitalize(weekdayFormat.format(date))
        // English uses a comma after the weekday; other languages use a space.
        return weekday + (if (Locale.getDefault().language == "en") ", " else " ") + dateText
    }

    /**
     * Any formatting failure yields an empty string.
     */
    fun formatDateTime(mStartTime: Date): String {
        return try {
            // Jul 11, 2016, 20:42
            dateTimeFormat.format(mStartTime)
        } catch (e: Exception) {
            ""
        }

    }

    /**
     * Format the given date into It's time string in the given Time Zone using the system-specified time format.
     */
    fun formatTimeInZone(context: Context, calendar: DateTime, timezone: String): String {
        // The clone keeps the time zone change off the shared instance that getTimeFormat hands to
        // other callers.
        val zonedFormat = DateUtils.getTimeFormat(context).clone() as SimpleDateFormat
        zonedFormat.timeZone = TimeZone.getTimeZone(timezone)
        try {
            return zonedFormat.format(calendar.withZone(DateTimeZone.forID(timezone)).toDate())
        } catch (e: Exception) {
            return zonedFormat.format(calendar.withZone(DateTimeZone.getDefault()).toDate())
        }

    }

    /**
     * Format the given date into Month name format according to the Locale. - January in English.
     *
     * @return a [SimpleDateFormat] format of "MMMM"
     */
    fun getMonthNameFormat(): SimpleDateFormat? {
        return monthNameFormat
    }

    /**
     * Format the given date into Month and Year format according to the Locale. - January 2014
     *
     * @return a [SimpleDateFormat] format of "MMMM yyyy"
     */
    fun getMonthYearFormat(): SimpleDateFormat? {
        return monthYearFormat
    }

    fun getDateTimeFormat(): java.text.DateFormat? {
        return dateTimeFormat
    }

    /**
     * Format the given date into Month and Year format according to the Locale. - Jan 2014, 2014年1月
     * for Chinese.
     *
     * @return a [SimpleDateFormat] format of "MMM yyyy"
     */
    fun getShortMonthYearFormat(): SimpleDateFormat? {
        return shortMonthYearFormat
    }

    /**
     * Positive values count back from midnight into the previous day, and zero or negative values
     * count forward from the start of the day. For example, 630 gives 13:30, 615 gives 13:45, -510
     * gives 08:30, and both 0 and 1440 give 00:00.
     */
    fun formatMinutesAsTime(min: Int): String? {
        var min = min
        if (min > 0) {
            min %= 24 * 60 // truncate to native day range
        } else {
            // Negative time means the duration is counting backward from 24:00
            min = (24 * 60) - Math.abs(min) // Our minutes is how many minutes hence
        }

        val hrs = Math.abs(
            TimeUnit.MINUTES.toHours((24 * 60 - min).toLong())
        )
        var mins = (min % 60).toLong()
        if (mins == 0L) {
            mins = 0
        } else {
            // A partial hour is taken from the hour, because the time counts back: 615 leaves 15,
            // so the clock shows :45.
            mins = (60 - mins).toLong()
        }
        // An hour of 24 appears when the remaining span is a whole day (for example 1440), and it
        // is shown as 00.
        return formatTwoDigits(if (hrs == 24L) 0 else hrs.toInt()) + ":" + formatTwoDigits(mins.toInt())
    }

    // Time format

    /**
     * Format the given date into It's time string according to the system-specified time format.
     */
    fun getTimeFormat(context: Context): SimpleDateFormat {
        // This returns a shared, mutable instance. Callers that change its zone must clone it
        // first.
        return if (android.text.format.DateFormat.is24HourFormat(context)) {
            timeFormat
        } else timeFormat12h
    }

    /**
     * Format the given date into ISO standard format
     *
     * @return a [SimpleDateFormat] format of "yyyy-MM-dd"
     */
    fun getIsoDateFormat(): SimpleDateFormat? {
        return isoDateFormat
    }

    fun isSameDayMillis(startTimeMillis: Long?, endTimeMillis: Long?): Boolean {
        // A null on either side counts as not the same day.
        if (startTimeMillis == null || endTimeMillis == null) {
            return false
        }
        val start = DateTime(startTimeMillis)
        val end = DateTime(endTimeMillis)

        return start.dayOfYear == end.dayOfYear
                && start.year == end.year
                && start.monthOfYear == end.monthOfYear

    }

    fun isSameDate(dt1: DateTime?, dt2: DateTime?): Boolean {
        return if (dt1 != null && dt2 != null) {
            dt1.dayOfYear == dt2.dayOfYear && dt1.year == dt2.year && dt1.monthOfYear == dt2.monthOfYear
        } else false
    }

    fun isSameEpochDay(startTimeMillis: Long?, endTimeMillis: Long?): Boolean {
        return if (startTimeMillis != null && endTimeMillis != null) {
            // This compares UTC calendar days at 86,400,000 ms per day, not local days. For
            // example, 86,399,999 and 86,400,000 count as different days.
            startTimeMillis / 86400000 == endTimeMillis / 86400000
        } else false
    }

    fun isSameTimeOfDay(dtStart: DateTime, otherStart: DateTime): Boolean {
        return dtStart.hourOfDay == otherStart.hourOfDay && dtStart.minuteOfHour == otherStart.minuteOfHour
    }

    fun isAdjacentHour(e1: Long, e2: Long): Boolean {
        // This truncates to the start of the hour, at 3,600,000 ms per hour.
        val one = DateTime(e1 - e1 % (60 * 60 * 1000))
        val two = DateTime(e2 - e2 % (60 * 60 * 1000))

        return one.hourOfDay - 1 == two.hourOfDay &&
                one.dayOfYear == two.dayOfYear &&
                one.year == two.year
    }

    fun isToday(date: Long?): Boolean {
        if (date == null) return false
        val today = LocalDate.now()
        // Both dates are taken in the default time zone, and a null date is never today.
        val dt = LocalDate(date)
        return today.compareTo(dt) == 0
    }
}
