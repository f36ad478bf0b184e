/*
 * Converts recurrence rules between RFC 5545 RRULE text, the app's Recurrence model with its
 * numeric unit codes, and a localized sentence for display. Picker values go through
 * parseCustomRecurrence and stored Recurrence objects go through parseVeltaZaRule to become RRULE
 * text, while parseRegularEventRule turns an RRULE back into a Recurrence. Unit codes 1 to 4 are
 * daily, weekly, monthly and yearly, and 5 and 6 are weekly rules on weekdays or weekend days;
 * parseCustomRecurrence and eventFreqToVeltazaFreq must agree on these codes. Every UNTIL written
 * here goes through the shared UTC formatter sdf, and untilMillis reads the same form back.
 */
package a24me.veltaza.utils

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.EventRecurrence
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.databinding.ObservableInt
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object RecurrenceUtils {
    var untilPattern = "yyyyMMdd'T'HHmmss'Z'"
    /**
     * Each instant prints as eight date digits, a T, six time digits and a Z, always in UTC
     * whatever the device zone.
     */
    var sdf: DateFormat = SimpleDateFormat(untilPattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") } // UNTIL's 'Z': UTC
    internal var TAG = RecurrenceUtils::class.java.simpleName

    /**
     * Turns a week position from 1 to 5 into a localized ordinal; any other value, such as zero or
     * a negative position, gives an empty string.
     */
    fun getDayNum(context: Context, weeksBefore: Int): String {
        return when (weeksBefore) {
            1 -> context.getString(R.string.first)
            2 -> context.getString(R.string.second)
            3 -> context.getString(R.string.third)
            4 -> context.getString(R.string.fourth)
            5 -> context.getString(R.string.fifth)
            else -> ""
        }
    }

    /**
     * Builds the sentence in order: frequency and interval, then week days, monthly detail, end
     * date and count, with each clause after the first opening with "; ". If parse throws
     * InvalidFormatException, nothing has been appended yet, so the result is an empty string.
     */
    fun ruleToHumanReadable(context: Context, rrule: String): String {
        val sb = StringBuilder()
        try {
            val eventRecurrence = EventRecurrence()
            eventRecurrence.parse(rrule)
            sb.append(context.getString(R.string.repeats_every))
            sb.append(' ')

            // With an interval above one, the number goes before the frequency word and an 's'
            // follows it, so INTERVAL=3 on a weekly rule reads as repeats_every, 3, every_week,
            // then 's'.
            if (eventRecurrence.interval > 1) {
                sb.append(eventRecurrence.interval).append(' ')
            }

            when (eventRecurrence.freq) {
                EventRecurrence.DAILY -> sb.append(context.getString(R.string.every_day))
                EventRecurrence.WEEKLY -> sb.append(context.getString(R.string.every_week))
                EventRecurrence.MONTHLY -> sb.append(context.getString(R.string.every_month))
                EventRecurrence.YEARLY -> sb.append(context.getString(R.string.every_year))
                else -> sb.append("")
            }

            if (eventRecurrence.interval > 1) {
                sb.append('s')
            }

            // Day names are listed only for weekly rules. Monthly rules use their own clause
            // below, and BYDAY on daily or yearly rules is not shown.
            if (eventRecurrence.bydayCount > 0 && eventRecurrence.freq == EventRecurrence.WEEKLY) {
                sb.append(';')
                        .append(' ')
                        .append(context.getString(R.string.on))
                        .append(' ')
                sb.append(parseDays(context, eventRecurrence))
            }

            if (eventRecurrence.freq == EventRecurrence.MONTHLY) {
                if (eventRecurrence.bymonthday.isNotEmpty()) {
                    // A month-day rule throws away everything built so far, including the
                    // interval, and shows only the first BYMONTHDAY value. UNTIL and COUNT clauses
                    // are still appended after it.
                    sb.clear()
                    sb.append(context.getString(R.string.monthly_condition, eventRecurrence.bymonthday[0]))
                } else if (eventRecurrence.bydayCount > 0) {
                    // Only the first BYDAY entry and its week position are shown, so a rule naming
                    // several days reads as if it named one.
                    val weekNum = eventRecurrence.bydayNum[0]
                    val weekDay = eventRecurrence.byday[0]
                    val dateFormatSymbols = DateFormatSymbols()

                    // day2CalendarDay gives the Calendar day constant, which indexes
                    // DateFormatSymbols.weekdays, where Calendar.SUNDAY is 1.
                    sb.append(';')
                            .append(' ')
                            .append(context.getString(R.string.on_every_month, getDayNum(context, weekNum), dateFormatSymbols.weekdays[EventRecurrence.day2CalendarDay(weekDay)]))
                }
            }

            if (!TextUtils.isEmpty(eventRecurrence.until)) {
                val calendar = Calendar.getInstance()

                try {
                    // The end date is shown as month/day in the device's zone. Calendar.MONTH
                    // counts from zero, which is why one is added.
                    calendar.timeInMillis = untilMillis(eventRecurrence.until)

                    sb.append(';')
                            .append(' ')
                            .append(context.getString(R.string.until))
                            .append(' ')
                            .append(calendar.get(Calendar.MONTH) + 1)
                            .append('/')
                            .append(calendar.get(Calendar.DATE))
                } catch (e: ParseException) {
                    // An end date that cannot be parsed only drops the "until" clause; any other
                    // exception is swallowed the same way.
                    Log.e(TAG, "error while parse date" + Log.getStackTraceString(e))
                } catch (e: Exception) {
                }
            }

            if (eventRecurrence.count > 0) {
                sb.append(';')
                        .append(' ')

                // One occurrence uses the singular string and any larger count the plural.
                if (eventRecurrence.count == 1) {
                    sb.append(context.getString(R.string.for_time, eventRecurrence.count))
                } else {
                    sb.append(context.getString(R.string.for_times, eventRecurrence.count))
                }
            }

        } catch (e: EventRecurrence.InvalidFormatException) {
        }

        return sb.toString()
    }

    private fun parseDays(context: Context, eventRecurrence: EventRecurrence): String {
        // The whole-week forms are checked before day names; otherwise short day names are joined
        // with ", " in BYDAY order.
        if (eventRecurrence.repeatsOnEveryWeekDay()) {
            return context.getString(R.string.week_days)
        } else if (eventRecurrence.repeatsOnEveryWeekendDay()) {
            return context.getString(R.string.weekends)
        }

        val sb = StringBuilder()
        val dateFormatSymbols = DateFormatSymbols()

        for (i in 0 until eventRecurrence.bydayCount) {
            sb.append(dateFormatSymbols.shortWeekdays[EventRecurrence.day2CalendarDay(eventRecurrence.byday[i])])
            if (i != eventRecurrence.bydayCount - 1) {
                sb.append(',').append(' ')
            }
        }

        return sb.toString()
    }

    /**
     * Writes the RRULE parts in a fixed order: FREQ, then UNTIL or COUNT, INTERVAL, BYDAY or the
     * month part, and WKST last with no trailing ';'. For example, type 1, everyValue 2, untilMode
     * 2, untilEventsNum 5 and firstDayOfWeek "SU" give FREQ=DAILY;COUNT=5;INTERVAL=2;WKST=SU. An
     * unknown type leaves FREQ empty.
     */
    fun parseCustomRecurrence(firstDayOfWeek: String, type: Int, everyValue: Int, days: ArrayList<Int>, monthInterval: String?, untilMode: ObservableInt, untilDate: Long, untilEventsNum: Int): String {
        val sb = StringBuilder()
        sb.append("FREQ=")

        // 1 daily, 2 weekly, 3 monthly, 4 yearly, 5 weekdays, 6 weekend days
        when (type) {
            1 -> sb.append("DAILY")
            2, 5, 6 -> sb.append("WEEKLY")
            3 -> sb.append("MONTHLY")
            4 -> sb.append("YEARLY")
        }

        sb.append(';')
        // untilMode 0 means no end, 1 an UNTIL date, and any other value an occurrence count.
        if (untilMode.get() != 0) {

            if (untilMode.get() == 1) {
                sb.append("UNTIL=")
                val date = sdf.format(Date(untilDate))
                sb.append(date)
            } else {
                sb.append("COUNT=")
                sb.append(untilEventsNum)
            }
            sb.append(';')
        }

        // An everyValue of zero or less leaves out INTERVAL.
        if (everyValue >= 1) {
            sb.append("INTERVAL=")
            sb.append(everyValue.toString() + "")
            sb.append(';')
        }

        // Chosen days are written only for plain weekly rules. Calendar day numbers are converted
        // with calendarDay2Day and day2String, and types 5 and 6 use the fixed lists below
        // instead.
        if (days.size > 0 && type == 2) {
            sb.append("BYDAY=")
            for (i in 0 until days.size) {
                val day = days[i]
                sb.append(EventRecurrence.day2String(EventRecurrence.calendarDay2Day(day)))
                if (i != days.size - 1) {
                    sb.append(',')
                }
            }
            sb.append(';')
        }

        if (type == 3 && monthInterval != null) {
            // monthInterval is copied as-is as a whole rule part, with a ';' added after it.
            sb.append(monthInterval).append(';')
        }

        if (type == 5) {
            sb.append("BYDAY=")
            // The weekday set depends on the week start: SU gives Sunday to Thursday and MO gives
            // Monday to Friday. Any other start leaves an empty BYDAY.
            if (firstDayOfWeek == "SU")
                sb.append("SU,MO,TU,WE,TH")
            else if (firstDayOfWeek == "MO") {
                sb.append("MO,TU,WE,TH,FR")
            }
            sb.append(';')
        }

        if (type == 6) {
            sb.append("BYDAY=")
            // The weekend pair follows the week start too. eventFreqToVeltazaFreq matches these
            // exact ordered pairs to map a rule back to unit 6.
            if (firstDayOfWeek == "SU")
                sb.append("FR,SA")
            else if (firstDayOfWeek == "MO") {
                sb.append("SA,SU")
            }
            sb.append(';')
        }

        sb.append("WKST=").append(firstDayOfWeek)
        return sb.toString()
    }

    /**
     * Unlike parseCustomRecurrence, no WKST is written, the weekday and weekend lists are fixed to
     * a Monday week start, and the result ends with ';'. For example, unit 6 with interval "1" and
     * no end date gives FREQ=WEEKLY;INTERVAL=1;BYDAY=SA,SU;.
     */
    fun parseVeltaZaRule(recurrence: Recurrence?): String {
        if (recurrence == null) return ""

        val sb = StringBuilder()
        sb.append("FREQ=")

        sb.append(when (recurrence.unit) {
            1 -> "DAILY"
            2, 5, 6 -> "WEEKLY"
            3 -> "MONTHLY"
            4 -> "YEARLY"
            else -> ""
        })
        sb.append(';')

        if (recurrence.recurEndDate.notNullNotEmptyNotStringNull()) {
            // recurEndDate holds epoch milliseconds as text.
            appendUntil(sb, recurrence.recurEndDate.let { it!!.toLong() })
        }

        // An interval of "0" is left out; any other string is copied as-is.
        if (recurrence.interval != "0") {
            sb.append("INTERVAL=")
            sb.append(recurrence.interval)
            sb.append(';')
        }

        if (recurrence.unit == 5 || recurrence.unit == 6) {
            sb.append("BYDAY=")

            if (recurrence.unit == 5)
                sb.append("MO,TU,WE,TH,FR")
            else {
                sb.append("SA,SU")
            }
            sb.append(';')
        }

        return sb.toString()
    }

    /** UNTIL's instant, whose day in the device's zone is the rule's last day: a UTC date-time as the Until picker writes it
     *  (the chosen day at the start's time, or its last second for a timed device event), or a bare date (other apps' all-day
     *  rules) at that day's start. */
    fun untilMillis(until: String): Long =
        (if (until.length == 8) SimpleDateFormat(EventManager.datePattern) else sdf).parse(until)!!.time

    /**
     * Used for stored end dates so that they share the UTC form that untilMillis parses.
     */
    fun appendUntil(sb: StringBuilder, endDate: Long) {
        sb.append("UNTIL=")
        sb.append(sdf.format(Date(endDate)))
        sb.append(';')
    }

    fun parseRegularEventRule(rrule: String?, startTimeMillis: Long): Recurrence? {
        // A null or empty rule gives null, not an empty Recurrence.
        if (TextUtils.isEmpty(rrule)) return null

        val rule = Recurrence()
        val recUtil = EventRecurrence()
        recUtil.parse(rrule!!)

        if (recUtil.until != null && recUtil.until!!.length > 0) {
            try {
                // If the UNTIL value fails to parse, recurEndDate is simply left unset.
                val date = Date(untilMillis(recUtil.until!!))
                rule.recurEndDate = date.time.toString()
            } catch (e: ParseException) {
            } catch (e: NullPointerException) {
            } catch (e: ArrayIndexOutOfBoundsException) {
            } catch (e: NumberFormatException) {
            }
        }

        // counted rules end one day per occurrence after the start
        if (recUtil.count != 0) {
            // COUNT overrides any UNTIL: a count of 3 puts the end 259200000 ms after the start.
            rule.recurEndDate = (startTimeMillis + recUtil.count.toLong() * 86400000L).toString()
        }

        // EventRecurrence reports a missing INTERVAL as 0, which is stored as "1".
        rule.interval = if (recUtil.interval == 0) {
            "1"
        } else {
            recUtil.interval.toString()
        }

        rule.unit = eventFreqToVeltazaFreq(recUtil).toInt()

        LoggingUtils.logDebug(TAG, "parsed $rule")
        return rule
    }

    /**
     * The weekday test runs before the frequency, so a weekday-only rule maps to 5 whatever its
     * FREQ. Two-day rules map to 6 only for SA,SU with a MO week start or FR,SA with a SU week
     * start, in that order.
     */
    private fun eventFreqToVeltazaFreq(recUtil: EventRecurrence): String {
        if (recUtil.repeatsOnEveryWeekDay())
            return "5"
        else if (recUtil.bydayCount == 2) {
            if (recUtil.wkst == EventRecurrence.MO && recUtil.byday[0] == EventRecurrence.SA
                    && recUtil.byday[1] == EventRecurrence.SU) {
                return "6"
            } else if (recUtil.wkst == EventRecurrence.SU && recUtil.byday[0] == EventRecurrence.FR
                    && recUtil.byday[1] == EventRecurrence.SA) {
                return "6"
            }
        }

        return when (recUtil.freq) {
            EventRecurrence.DAILY -> "1"
            EventRecurrence.WEEKLY -> "2"
            EventRecurrence.MONTHLY -> "3"
            EventRecurrence.YEARLY -> "4"
            else -> ""
        }
    }

    /**
     * The string keeps its length: a count above one forces the last character to 's', and a count
     * of 0 or 1 turns a trailing 's' into a space, so (1, "weeks") gives "week ". Negative counts
     * leave the text unchanged.
     */
    fun adoptPlurals(eventNumber: Int, toAdopt: String): String {
        val charArray = toAdopt.toCharArray()
        if (eventNumber > 1) {
            if (charArray[charArray.size - 1] != 's')
                charArray[charArray.size - 1] = 's'
        } else if (eventNumber == 1 || eventNumber == 0) {

            if (charArray[charArray.size - 1] == 's') {
                charArray[charArray.size - 1] = ' '
            }
        }
        return String(charArray)
    }
}

/** The rule with its end set to [untilMillis]: an UNTIL in place of any earlier UNTIL or COUNT. */
fun updateUntilDate(rrule: String, untilMillis: Long): String {
    val recurrence = EventRecurrence()
    recurrence.parse(rrule)
    // The count is cleared so that the rewritten rule ends only by the new UNTIL.
    recurrence.count = 0
    // Formatting with the shared UTC sdf keeps the value readable by untilMillis.
    recurrence.until = RecurrenceUtils.sdf.format(Date(untilMillis))
    return recurrence.toString()
}
