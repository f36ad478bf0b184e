/*
 * Fixes a week's date, week number, year and month from its first day at construction; the day
 * list starts empty and callers fill it through the live list getDays returns.
 */
package calendar;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** One week row of the mini calendar: its first day, number, year and its seven days. */
public class CalendarCategory {
    private final Date date;
    private final int weekNumber;
    private final int year;
    private final int month;
    private final List<DayItem> days = new ArrayList<>();

    public CalendarCategory(DateTime weekStart) {
        this.date = weekStart.toDate();
        // Week-of-weekyear, while year below is the calendar year, so a week starting in late
        // December can carry number 1 with the old year.
        this.weekNumber = weekStart.getWeekOfWeekyear();
        this.year = weekStart.getYear();
        this.month = weekStart.getMonthOfYear();
    }

    public Date getDate() {
        return date;
    }

    public int getWeekNumber() {
        return weekNumber;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public List<DayItem> getDays() {
        return days;
    }

    @Override
    public String toString() {
        return "CalendarCategory{week " + weekNumber + "/" + year + "}";
    }
}
