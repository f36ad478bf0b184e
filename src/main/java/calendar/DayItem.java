/*
 * Captures one day at construction from a Joda DateTime: its date, day of month and short day and
 * month names, while today, selection, label visibility and its week are mutable state set later.
 * Events and colour dots are live lists that callers fill; isSelectable scans the events for any
 * that is not a placeholder.
 */
package calendar;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** One day of the mini calendar and the agenda: its date, its week, its events and their colour dots. */
public class DayItem {
    /** A coloured dot under a day, one per event (up to the cell's room). */
    public static class Dot {
        private final int color;

        public Dot(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    private final Date date;
    private final int dayOfMonth;
    private final String dayName;
    private final String month;
    private boolean today;
    private boolean selected;
    private boolean dayNameVisible;
    /**
     * Null until setCategory links the day to its week row.
     */
    private CalendarCategory category;
    private final List<CalendarEvent> events = new ArrayList<>();
    private final List<Dot> dots = new ArrayList<>();

    public DayItem(DateTime day, boolean today) {
        this.date = day.toDate();
        this.dayOfMonth = day.getDayOfMonth();
        // Short names come from Joda's text for the default locale, so they follow the device
        // language.
        this.dayName = day.dayOfWeek().getAsShortText();
        this.month = day.monthOfYear().getAsShortText();
        this.today = today;
        // Only the first of a month shows its label at first: day 1 starts visible, day 2 does
        // not, until setDayNameVisible changes it.
        this.dayNameVisible = day.getDayOfMonth() == 1;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Builds a new DateTime from the stored millis on each call, in the default time zone.
     */
    public DateTime getDateTime() {
        return new DateTime(date.getTime());
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public String getDayName() {
        return dayName;
    }

    public String getMonth() {
        return month;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDayNameVisible() {
        return dayNameVisible;
    }

    public void setDayNameVisible(boolean dayNameVisible) {
        this.dayNameVisible = dayNameVisible;
    }

    public CalendarCategory getCategory() {
        return category;
    }

    public void setCategory(CalendarCategory category) {
        this.category = category;
    }

    public List<CalendarEvent> getEvents() {
        return events;
    }

    public List<Dot> getDots() {
        return dots;
    }

    /** A day can be selected when it holds a real event, not only the placeholder. */
    public boolean isSelectable() {
        // An empty list, or one holding only placeholders, gives false.
        for (CalendarEvent event : events) {
            if (!event.isPlaceholder()) return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "DayItem{" + getDateTime().toLocalDate() + ", events=" + events.size() + "}";
    }
}
