/*
 * Converts recurrence rules in RRULE text, parsed through EventRecurrence, to and from the app's
 * Recurrence model, and renders a rule as a localized sentence. buildRRule and toRRule write rules
 * from numeric repeat types (1 daily, 2 weekly, 3 monthly, 4 yearly, 5 weekdays, 6 weekends).
 * parseRRule maps a rule back to those codes through getRecurrenceCode, and describeRRule
 * assembles its sentence from string resources. appendUntil writes the UNTIL date and
 * parseDateTime reads it back. The only shared state is the yyyyMMdd pattern and the single
 * DateFormat built from it with the default locale when the object is first used.
 */
package a24me.veltaza.utils

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventRecurrence
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.databinding.ObservableInt
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object EventManager {
    private var TAG = EventManager::class.java.simpleName

    private var DATE_PATTERN = "yyyyMMdd"
    /**
     * Built once with the locale current at first use of the object; later locale changes do not
     * rebuild it, and getDateFormat hands out this same instance.
     */
    private var dateFormat: DateFormat = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())


    fun getDateFormat(): DateFormat? { return dateFormat }

    val datePattern: String
        get() = DATE_PATTERN

    /**
     * Maps a parsed rule to the numeric repeat type that buildRRule and toRRule use. Weekday and
     * weekend day sets are checked before freq, so FREQ=WEEKLY;BYDAY=SA,SU;WKST=MO gives 6, not 2.
     * The weekend match depends on both order and week start: BYDAY=SU,SA with WKST=MO falls
     * through to the freq mapping. A freq other than the four listed yields an empty string, so
     * parseRRule's toInt needs one of those four.
     */
    private fun getRecurrenceCode(eventRecurrence: EventRecurrence): String {
        if (eventRecurrence.repeatsWeekdays()) {
            return "5"
        }
        if (eventRecurrence.bydayCount == 2) {
            if (eventRecurrence.wkst == EventRecurrence.MO &&
                eventRecurrence.byday[0] == EventRecurrence.SA &&
                eventRecurrence.byday[1] == EventRecurrence.SU
            ) {
                return "6"
            } else if (eventRecurrence.wkst == EventRecurrence.SU &&
                eventRecurrence.byday[0] == EventRecurrence.FR &&
                eventRecurrence.byday[1] == EventRecurrence.SA
            ) {
                return "6"
            }
        }

        return when (eventRecurrence.freq) {
            EventRecurrence.DAILY -> "1"
            EventRecurrence.WEEKLY -> "2"
            EventRecurrence.MONTHLY -> "3"
            EventRecurrence.YEARLY -> "4"
            else -> ""
        }
    }

    /**
     * Weekly day label: fixed strings for the weekday and weekend sets, otherwise each BYDAY
     * entry's short name joined by ", " in rule order. toCalendarDay supplies the index because
     * shortWeekdays is keyed by Calendar day constants, with slot 0 unused.
     */
    private fun getRecurrenceWeekdays(context: Context, eventRecurrence: EventRecurrence): String {
        if (eventRecurrence.repeatsWeekdays())
            return context.getString(R.string.week_days)
        if (eventRecurrence.repeatsWeekends())
            return context.getString(R.string.weekends)

        val sb = StringBuilder()
        val dateFormatSymbols = DateFormatSymbols()

        for (i in 0..<eventRecurrence.bydayCount) {
            sb.append(dateFormatSymbols.shortWeekdays[EventRecurrence.toCalendarDay(eventRecurrence.byday[i])])
            if (i != eventRecurrence.bydayCount-1) {
                sb.append(',').append(' ')
            }
        }

        return sb.toString()
    }

    /**
     * Appends UNTIL= and then the end instant formatted with RecurrenceUtils.untilPattern in UTC.
     * withSemicolon false lets buildRRule add one shared separator after either its UNTIL or its
     * COUNT branch. If formatting throws, the exception is dropped and whatever was already
     * appended stays in sb.
     */
    fun appendUntil(sb: StringBuilder, endDate: Long, event24Me: Event24Me, withSemicolon: Boolean = true) {
        try {
            sb.append("UNTIL=")
            // The end's instant as a UTC date-time (RFC 5545 for a timed start), the form
            // RecurrenceUtils reads into the item's end date and the device's provider compares.
            sb.append(org.joda.time.format.DateTimeFormat.forPattern(RecurrenceUtils.untilPattern).print(DateTime(endDate, DateTimeZone.UTC)))
            if (withSemicolon) sb.append(';')
        } catch (e: Exception) {

        }
    }

    /**
     * Localized ordinal for a week-of-month position from 1 to 5, as used for a monthly BYDAY
     * entry such as 2TU. Any other value, including 0 or a negative position such as -1, gives an
     * empty string.
     */
    fun getOrdinal(context: Context, weeksBefore: Int): String {
        when (weeksBefore) {
            1 -> return context.getString(R.string.first)
            2 -> return context.getString(R.string.second)
            3 -> return context.getString(R.string.third)
            4 -> return context.getString(R.string.fourth)
            5 -> return context.getString(R.string.fifth)
        }
        return ""
    }

    /**
     * Assembles an RRULE from editor choices using the same type codes as getRecurrenceCode. Types
     * 5 and 6 are written as WEEKLY with fixed BYDAY sets chosen by firstDayOfWeek, which also
     * becomes WKST, the one part without a trailing semicolon. untilMode 0 means no end, 1 means
     * UNTIL, and any other value means COUNT. Example: type 1, everyValue 3, untilMode 2 with 10
     * events and week start MO gives FREQ=DAILY;COUNT=10;INTERVAL=3;WKST=MO.
     */
    fun buildRRule(
        firstDayOfWeek: String,
        type: Int,
        everyValue: Int,
        days: ArrayList<Int>,
        monthInterval: String?,
        untilMode: ObservableInt,
        untilDate: Long,
        untilEventsNum: Int,
        event24Me: Event24Me
    ): String {
        val sb = StringBuilder()

        sb.append("FREQ=")
        // A type outside 1..6 appends nothing, leaving FREQ= with no value.
        when (type) {
            4 -> sb.append("YEARLY")
            1 -> sb.append("DAILY")
            2,5,6 -> sb.append("WEEKLY")
            3 -> sb.append("MONTHLY")
        }
        sb.append(';')

        if (untilMode.get() != 0) {
            if (untilMode.get() == 1) {
                appendUntil(sb, untilDate, event24Me, false)
            } else {
                sb.append("COUNT=").append(untilEventsNum)
            }
            sb.append(';')
        }

        // everyValue 0 or below omits INTERVAL, which RRULE readers take as 1.
        if (everyValue >= 1) {
            sb.append("INTERVAL=").append("" + everyValue).append(';')
        }

        // Explicit days are written only for plain weekly (type 2); for every other type the days
        // list is ignored.
        if (days.size > 0 && type == 2) {
            sb.append("BYDAY=")
            var i = 0
            while (i < days.size) {
                sb.append(EventRecurrence.day2String(EventRecurrence.calendarDay2Day(days[i])))
                if (i != days.size - 1) {
                    sb.append(',')
                }
                i++
            }
            sb.append(';')
        }

        // monthInterval is spliced in verbatim as a whole rule part, so it must be a complete
        // NAME=value clause without its own trailing semicolon.
        if (type == 3 && monthInterval != null) {
            sb.append(monthInterval)
            sb.append(';')
        }

        // The five days counted from the week start; any firstDayOfWeek other than SU or MO leaves
        // BYDAY= with an empty value.
        if (type == 5) {
            sb.append("BYDAY=")
            if (firstDayOfWeek == "SU") {
                sb.append("SU,MO,TU,WE,TH")
            } else if (firstDayOfWeek == "MO") {
                sb.append("MO,TU,WE,TH,FR")
            }
            sb.append(';')
        }

        // The last two days of the week, FR,SA for a Sunday start and SA,SU for a Monday start,
        // which are the same pairs getRecurrenceCode recognizes as type 6.
        if (type == 6) {
            sb.append("BYDAY=")
            if (firstDayOfWeek == "SU") {
                sb.append("FR,SA")
            } else if (firstDayOfWeek == "MO") {
                sb.append("SA,SU")
            }
            sb.append(';')
        }

        sb.append("WKST=").append(firstDayOfWeek)

        return sb.toString()
    }

    /**
     * A value containing Z is in UTC form and one containing only T is a floating local time.
     * Both, as well as the date-only form, are read as UTC instants, so a floating value lands at
     * that wall-clock time in UTC rather than in the device zone. Text that fits none of the
     * patterns makes Joda throw IllegalArgumentException.
     */
    fun parseDateTime(dateString: String): DateTime {
        val dateTimeFormat: String

        // Pick the pattern from the shape of the date string, parsed as UTC
        dateTimeFormat = if (dateString.contains("Z")) {
            "yyyyMMdd'T'HHmmss'Z'"
        } else if (dateString.contains("T")) {
            "yyyyMMdd'T'HHmmss"
        } else {
            "yyyyMMdd"
        }

        val formatter = org.joda.time.format.DateTimeFormat.forPattern(dateTimeFormat)
            .withZone(DateTimeZone.UTC)

        return formatter.parseDateTime(dateString)
    }

    /**
     * Writes an RRULE from a stored Recurrence, the reverse of parseRRule. Unlike buildRRule it
     * always uses the Monday-start day sets for units 5 and 6, writes no WKST or COUNT, and ends
     * with a semicolon. recurEndDate holds epoch milliseconds as text; a non-numeric value makes
     * toLong throw NumberFormatException to the caller. Example: unit 6, interval "1" and no end
     * date give FREQ=WEEKLY;INTERVAL=1;BYDAY=SA,SU;.
     */
    fun toRRule(recurrence: Recurrence?, event24Me: Event24Me): String {
        if (recurrence == null) {
            return ""
        }

       val sb = StringBuilder()
        sb.append("FREQ=")

        when (recurrence.unit) {
            1 -> sb.append("DAILY")
            2,5,6 -> sb.append("WEEKLY")
            3 -> sb.append("MONTHLY")
            4 -> sb.append("YEARLY")
        }
        sb.append(';')

        if (CommonUtils.isNonEmptyString(recurrence.recurEndDate)) {
            appendUntil(sb, recurrence.recurEndDate!!.toLong(), event24Me)
        }

        // Only the exact text "0" omits INTERVAL; any other string is copied verbatim.
        if (recurrence.interval != "0") {
            sb.append("INTERVAL=")
            sb.append(recurrence.interval)
            sb.append(';')
        }

        if (recurrence.unit ==5 || recurrence.unit ==6) {
            sb.append("BYDAY=")
            if (recurrence.unit ==5) {
                sb.append("MO,TU,WE,TH,FR")
            } else if (recurrence.unit ==6) {
                sb.append("SA,SU")
            }
            sb.append(';')
        }

        return sb.toString()
    }

    /**
     * Returns null for null or empty text; otherwise fills the end date as epoch-millisecond text,
     * the interval, and the unit code. Errors thrown by EventRecurrence.parse are not caught here.
     */
    fun parseRRule(rrule: String?, startTimeMillis: Long): Recurrence? {
        if (TextUtils.isEmpty(rrule)) {
            return null
        }

        val recurrence = Recurrence()
        val eventRecurrence = EventRecurrence()

        eventRecurrence.parse(rrule!!)

        // A malformed UNTIL leaves recurEndDate unset instead of failing the whole parse.
        if (eventRecurrence.until != null && eventRecurrence.until!!.isNotEmpty()) {
            try {
                recurrence.recurEndDate = parseDateTime(eventRecurrence.until!!).millis.toString()
            } catch (ex:ParseException) {
            } catch (ex:NullPointerException) {
            } catch (ex:ArrayIndexOutOfBoundsException) {

            } catch (ex:NumberFormatException) {

            } catch (ex:IllegalArgumentException) {

            }
        }
        // COUNT overrides any UNTIL and becomes an end date count days after startTimeMillis,
        // whatever the freq. Example: COUNT=3 with a start of 0 gives "259200000".
        if (eventRecurrence.count != 0) {
            recurrence.recurEndDate = (startTimeMillis + (eventRecurrence.count) * 86400000L).toString()
        }

        recurrence.interval =
            if (eventRecurrence.interval == 0) "1" else eventRecurrence.interval.toString()
        // Weekday and weekend day sets become 5 or 6 here, and toRRule writes those back as the
        // fixed Monday-start BYDAY lists.
        recurrence.unit = getRecurrenceCode(eventRecurrence).toInt()

        return recurrence
    }

    /**
     * Builds the summary as the repeat prefix and an every-N clause, followed by "; "-separated
     * clauses for weekly days, monthly position, end date and count, in that order. If parse
     * throws InvalidFormatException, nothing has been appended yet and an empty string is
     * returned.
     */
    @SuppressLint("StringFormatInvalid")
    fun describeRRule(context: Context, rrule: String): String {
        val sb = StringBuilder()
        try {
            val recurrence = EventRecurrence()
            recurrence.parse(rrule)
            sb.append(context.getString(R.string.repeat)).append(' ')

            var interval = recurrence.interval
            if (interval == 0) { interval = 1 }
            // An interval of 0 is shown as 1. getQuantityString uses the interval both to pick the
            // plural form and as the format argument.
            when (recurrence.freq) {
                EventRecurrence.DAILY -> sb.append(context.resources.getQuantityString(R.plurals.recur_every_x_days, interval, interval))
                EventRecurrence.WEEKLY -> sb.append(context.resources.getQuantityString(R.plurals.recur_every_x_weeks, interval, interval))
                EventRecurrence.MONTHLY -> sb.append(context.resources.getQuantityString(R.plurals.recur_every_x_months, interval, interval))
                EventRecurrence.YEARLY -> sb.append(context.resources.getQuantityString(R.plurals.recur_every_x_years, interval, interval))
                else -> sb.append("")
            }

            // Day names are added only for weekly rules; a monthly BYDAY is handled in the block
            // below.
            if (recurrence.bydayCount > 0 && recurrence.freq == EventRecurrence.WEEKLY) {
                sb.append(';').append(' ')
                sb.append(context.getString(R.string.on))
                    .append(' ')
                sb.append(getRecurrenceWeekdays(context, recurrence))
            }

            // A day-of-month rule clears everything built so far, including the repeat prefix and
            // interval, and keeps only its own template. A weekday-position rule appends instead,
            // using the first BYDAY entry's position and full weekday name; for 2TU, getOrdinal
            // receives 2.
            if (recurrence.freq == EventRecurrence.MONTHLY) {
                if (recurrence.bymonthday.isNotEmpty()) {
                    sb.clear()
                    sb.append(context.getString(R.string.recurrences_monthly_byday, recurrence.bymonthday[0]))
                } else if (recurrence.bydayCount > 0) {
                    sb.append(';').append(' ')
                    sb.append(
                        context.getString(
                            R.string.recurrences_monthly_byday1,
                            getOrdinal(
                                context,
                                recurrence.bydayNum[0]
                            ),
                            DateFormatSymbols().weekdays[EventRecurrence.toCalendarDay(
                                recurrence.byday[0]
                            )]
                        )
                    )
                }
            }

            // A parse failure is logged, and any other exception is dropped so the count clause is
            // still added.
            if (!TextUtils.isEmpty(recurrence.until)) {
                try {
                    // UNTIL's instant (RecurrenceUtils.untilMillis), shown as MM/dd in the default zone.
                    val dt = DateTime(RecurrenceUtils.untilMillis(recurrence.until))
                    sb.append(';').append(' ')
                    sb.append(context.getString(R.string.ends_on)).append(' ')
                        .append(org.joda.time.format.DateTimeFormat.forPattern("MM/dd").print(dt).toString())
                } catch (e: ParseException) {
                    val errorMessage = Log.getStackTraceString(e)
                    Log.e(TAG, "error while parse date$errorMessage")
                } catch (e: Exception) {

                }
            }
            // COUNT selects a singular or plural template, and both receive the count as their
            // format argument.
            if (recurrence.count > 0) {
                sb.append(';').append(' ')
                if (recurrence.count == 1) {
                    sb.append(context.getString(R.string.single_count_term, recurrence.count))
                } else {
                    sb.append(context.getString(R.string.multiple_count_term, recurrence.count))
                }
            }
        } catch (ex: EventRecurrence.InvalidFormatException) {

        }

        return sb.toString()
    }

}
