/*
 * Builds the date ranges, week-start lists and color lookups used by month views and event
 * loading. provideMonthWeeks yields week-start timestamps, which needsScrollOffset and
 * checkForNewMonth then test for a month change within the week. Both of those methods write into
 * the single shared Calendar checkCopy, so each call overwrites the time the previous call left
 * there. The provide methods return Calendar pairs, mostly cut to local midnight around now or a
 * given date, and the Joda-time helpers build similar DateTime ranges. A table filled once when
 * the object is first used turns stored colors into display colors.
 */
package a24me.veltaza.utils

import a24me.veltaza.mvvm.model.MonthViewWeek
import android.util.Pair
import java.util.Calendar

object CalendarUtils {

    // Maps stored colors to the colors used for display
    private val sUpdatedColors = HashMap<Int, Int>()

    /**
     * With fromToday false, the walk starts two years before now and steps forward to the next
     * firstDayOfWeek. With fromToday true, it starts at day 1 of this month and steps back to the
     * start of that week. For example, if day 1 is a Wednesday and weeks start on Sunday, it moves
     * back three days into the previous month. Weeks are added until two years after now, and each
     * keeps the current time of day because the fields are never cleared.
     */
    fun provideMonthWeeks(firstDayOfWeek: Int, fromToday: Boolean): List<MonthViewWeek> {
        val result = ArrayList<MonthViewWeek>()

        val workingCopy = Calendar.getInstance()
        val endRange = Calendar.getInstance()


        workingCopy.firstDayOfWeek = firstDayOfWeek
        if (!fromToday) {
            workingCopy.add(Calendar.YEAR, -2)
        } else {
            workingCopy.set(Calendar.DAY_OF_MONTH, 1)
        }


        endRange.firstDayOfWeek = firstDayOfWeek
        endRange.add(Calendar.YEAR, 2)


        while (workingCopy.get(Calendar.DAY_OF_WEEK) != workingCopy.firstDayOfWeek) {
            workingCopy.add(Calendar.DATE, if (fromToday) -1 else 1)
        }

        while (workingCopy.timeInMillis < endRange.timeInMillis) {
            result.add(MonthViewWeek(false, workingCopy.timeInMillis))
            workingCopy.add(Calendar.DATE, 7)
        }

        // The list cannot be empty here, since the start always lies well over a year before
        // endRange, so index 0 exists.
        if (fromToday) {
            result[0].placeholder = true
        }

        return result

    }

    /**
     * A shared scratch Calendar. checkForNewMonth also changes its firstDayOfWeek, and that
     * setting stays for later calls.
     */
    private val checkCopy: Calendar = Calendar.getInstance()

    /** A week whose first and last days fall in different months is drawn two rows high, so scrolling to it is offset. */
    fun needsScrollOffset(weekStartMillis: Long): Boolean {
        // For example, a week starting on January 29 ends on February 4, so this returns true.
        checkCopy.timeInMillis = weekStartMillis
        val month = checkCopy.get(Calendar.MONTH)
        checkCopy.add(Calendar.DATE, 6)
        return checkCopy.get(Calendar.MONTH) != month
    }

    /**
     * Several keys map to the same display value, so the table cannot be reversed to recover the
     * stored color.
     */
    init {

        sUpdatedColors[-509406] = -2818048
        sUpdatedColors[-370884] = -765666
        sUpdatedColors[-35529] = -1086464
        sUpdatedColors[-21178] = -1010944
        sUpdatedColors[-339611] = -606426

        sUpdatedColors[-267901] = -1784767
        sUpdatedColors[-4989844] = -4142541
        sUpdatedColors[-8662712] = -8604862
        sUpdatedColors[-15292571] = -16023485
        sUpdatedColors[-12396910] = -16738680

        sUpdatedColors[-7151168] = -13388167
        sUpdatedColors[-6299161] = -16540699
        sUpdatedColors[-6306073] = -12417548
        sUpdatedColors[-11958553] = -12627531
        sUpdatedColors[-6644481] = -8812853

        sUpdatedColors[-4613377] = -5005861
        sUpdatedColors[-5997854] = -6395473
        sUpdatedColors[-3312410] = -7461718
        sUpdatedColors[-3365204] = -5434281
        sUpdatedColors[-618062] = -2614432

        sUpdatedColors[-3118236] = -1672077
        sUpdatedColors[-5475746] = -8825528
        sUpdatedColors[-4013374] = -10395295
        sUpdatedColors[-3490369] = -5792882
        sUpdatedColors[-2350809] = -2818048

        sUpdatedColors[-18312] = -765666
        sUpdatedColors[-272549] = -606426
        sUpdatedColors[-11421879] = -16023485
        sUpdatedColors[-8722497] = -13388167
        sUpdatedColors[-12134693] = -16540699

        sUpdatedColors[-11238163] = -12627531
        sUpdatedColors[-5980676] = -8812853
        sUpdatedColors[-2380289] = -7461718
        sUpdatedColors[-30596] = -1672077
        sUpdatedColors[-1973791] = -10395295

        sUpdatedColors[-2883584] = -2818048
        sUpdatedColors[-831459] = -765666
        sUpdatedColors[-1152256] = -1086464
        sUpdatedColors[-1076736] = -1010944
        sUpdatedColors[-672219] = -606426
        sUpdatedColors[-1914036] = -1784767
        sUpdatedColors[-4208334] = -4142541
        sUpdatedColors[-8670655] = -8604862
        sUpdatedColors[-16089278] = -16023485
        sUpdatedColors[-16738937] = -16738680

        sUpdatedColors[-16606492] = -16540699
        sUpdatedColors[-12483341] = -12417548
        sUpdatedColors[-12624727] = -12627531
        sUpdatedColors[-8878646] = -8812853
        sUpdatedColors[-5071654] = -5005861

        sUpdatedColors[-7527511] = -7461718
        sUpdatedColors[-5500074] = -5434281
        sUpdatedColors[-2680225] = -2614432
        sUpdatedColors[-1737870] = -1672077
        sUpdatedColors[-8891321] = -8825528

        sUpdatedColors[-10263709] = -10395295
    }

    /**
     * A color that is a key returns its mapped value. Any other color, including one that only
     * appears as a value, is returned unchanged.
     */
    fun getDisplayColor(color: Int): Int {
        return if (sUpdatedColors.containsKey(color)) {
            sUpdatedColors[color]!!
        } else {
            if (sUpdatedColors.containsValue(color)) {

            }
            color
        }

    }



    /**
     * Setting HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND to zero cuts both ends to local
     * midnight. For example, gap 7 at 15:20 on the 10th gives the 10th 00:00 to the 17th 00:00. A
     * negative gap puts the end before the start.
     */
    fun provideTimeFrame(gap: Int): Pair<Calendar, Calendar> {

        val startCal = Calendar.getInstance()
        startCal.set(Calendar.MILLISECOND, 0)
        startCal.set(Calendar.SECOND, 0)
        startCal.set(Calendar.HOUR_OF_DAY, 0)
        startCal.set(Calendar.MINUTE, 0)
        val endCal = Calendar.getInstance()
        endCal.add(Calendar.DATE, gap)
        endCal.set(Calendar.MILLISECOND, 0)
        endCal.set(Calendar.SECOND, 0)
        endCal.set(Calendar.HOUR_OF_DAY, 0)
        endCal.set(Calendar.MINUTE, 0)

        return Pair(startCal, endCal)
    }

    /**
     * This is centred on startDate rather than now. For example, gap 3 around the 10th gives the
     * 7th 00:00 to the 13th 00:00.
     */
    fun provideTimeFrameBothSidesFromDate(gap: Int, startDate:Long): Pair<Calendar, Calendar> {
        val startCal = Calendar.getInstance()
        startCal.timeInMillis = startDate
        startCal.add(Calendar.DATE, -gap)
        startCal.set(Calendar.MILLISECOND, 0)
        startCal.set(Calendar.SECOND, 0)
        startCal.set(Calendar.HOUR_OF_DAY, 0)
        startCal.set(Calendar.MINUTE, 0)
        val endCal = Calendar.getInstance()
        endCal.timeInMillis = startDate
        endCal.add(Calendar.DATE, gap)
        endCal.set(Calendar.MILLISECOND, 0)
        endCal.set(Calendar.SECOND, 0)
        endCal.set(Calendar.HOUR_OF_DAY, 0)
        endCal.set(Calendar.MINUTE, 0)

        return Pair(startCal, endCal)
    }


    /**
     * The time of day is left as it is now. The lenient Calendar lets day 30 of a shorter month,
     * such as February, roll into the following month.
     */
    fun provideBigTimeFrame(): Pair<Calendar, Calendar> {

        val startCal = Calendar.getInstance()
        val endCal = Calendar.getInstance()
        startCal.add(Calendar.YEAR, -2)
        startCal.set(Calendar.DAY_OF_MONTH, 1)
        val startDate = startCal.timeInMillis
        endCal.add(Calendar.YEAR, 2)
        endCal.set(Calendar.DAY_OF_MONTH, 30)
        val endDate = endCal.timeInMillis

        return Pair(startCal, endCal)
    }

    /**
     * Days 0 to 6 are each compared with the starting month, and the loop returns on the first one
     * that differs. The final add moves to day 7, which is never checked. Any exception is
     * swallowed and the method returns false.
     */
    fun checkForNewMonth(weekStartDay: Long, firstDayOfWeek: Int): Boolean {
        try {
            checkCopy.timeInMillis = weekStartDay
            checkCopy.firstDayOfWeek = firstDayOfWeek
            val currentMonth = checkCopy.get(Calendar.MONTH)
            for (i in 0..6) {
                if (currentMonth != checkCopy.get(Calendar.MONTH)) {
                    return true
                }
                checkCopy.add(Calendar.DAY_OF_MONTH, 1)
            }
        } catch (e: Exception) {
        }

        return false
    }

    /**
     * This is the same as provideTimeFrameBothSidesFromDate, but centred on the current moment.
     */
    fun provideTimeFrameBothSides(gap: Int): Pair<Calendar, Calendar> {

        val startCal = Calendar.getInstance()
        startCal.add(Calendar.DATE, -gap)
        startCal.set(Calendar.MILLISECOND, 0)
        startCal.set(Calendar.SECOND, 0)
        startCal.set(Calendar.HOUR_OF_DAY, 0)
        startCal.set(Calendar.MINUTE, 0)
        val endCal = Calendar.getInstance()
        endCal.add(Calendar.DATE, gap)
        endCal.set(Calendar.MILLISECOND, 0)
        endCal.set(Calendar.SECOND, 0)
        endCal.set(Calendar.HOUR_OF_DAY, 0)
        endCal.set(Calendar.MINUTE, 0)
        return Pair(startCal, endCal)
    }

    /**
     * The caller's Calendar is modified in place. It is cut to the hour and moved one hour on, so
     * 14:37 becomes 15:00. The end is that start minus 1 ms plus 30 minutes, which is
     * 15:29:59.999. The end's minute, second and millisecond resets change nothing, because the
     * start is already whole-hour.
     */
    fun provideStartEndForTask(startTime: Calendar): Pair<Long, Long> {
        startTime.set(Calendar.MINUTE, 0)
        startTime.set(Calendar.SECOND, 0)
        startTime.set(Calendar.MILLISECOND, 0)

        startTime.add(Calendar.HOUR, 1)

        val startDateUTC = startTime.timeInMillis
        val endTime = Calendar.getInstance()
        endTime.timeInMillis = startDateUTC
        endTime.set(Calendar.MINUTE, 0)
        endTime.set(Calendar.SECOND, 0)
        endTime.set(Calendar.MILLISECOND, 0)
        endTime.add(Calendar.MILLISECOND, -1)
        endTime.add(Calendar.MINUTE, 30)

        val endDateUTC = endTime.timeInMillis

        return Pair(startDateUTC, endDateUTC)
    }



    /** From the start of today to the start of the day [days] days later (the widgets' and reminders' look-ahead). */
    fun getUpcomingRange(days: Int): android.util.Pair<org.joda.time.DateTime, org.joda.time.DateTime> {
        // Both ends use the default time zone. plusDays keeps the end at the start of its day.
        val start = org.joda.time.DateTime.now().withTimeAtStartOfDay()
        return android.util.Pair(start, start.plusDays(days))
    }

    /** The default loading window: two weeks from the start of today. */
    fun getDefaultRange(): android.util.Pair<org.joda.time.DateTime, org.joda.time.DateTime> = getUpcomingRange(14)

    /** Whether the seven days from this week start fall in two months (the month widget labels such rows). */
    fun crossesMonthBoundary(weekStartMillis: Long): Boolean {
        // This makes the same comparison as needsScrollOffset, but uses Joda-time in the default
        // zone and touches no shared state.
        val start = org.joda.time.DateTime(weekStartMillis)
        return start.monthOfYear != start.plusDays(6).monthOfYear
    }
}
