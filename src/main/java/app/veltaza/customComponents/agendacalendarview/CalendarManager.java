package app.veltaza.customComponents.agendacalendarview;

import android.app.Application;
import android.content.Context;

import a24me.veltaza.utils.AppPreferences;
import a24me.veltaza.utils.CommonUtils;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import calendar.CalendarCategory;
import calendar.CalendarEvent;
import calendar.DayItem;

/**
 * Holds the days and weeks shown by the mini calendar and the agenda (from a year before today to
 * a year after it) and the agenda's events placed on those days.
 */
public class CalendarManager {
    private static final int MONTHS_AROUND_TODAY = 12;
    /** The agenda loads more once it holds fewer events than this (one screen of rows). */
    private static final int MIN_EVENT_COUNT = 20;
    private static CalendarManager instance;

    private DateTime today = DateTime.now();
    private int firstDayOfWeek = Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek();
    private List<CalendarCategory> weeks = new CopyOnWriteArrayList<>();
    private List<DayItem> days = new CopyOnWriteArrayList<>();
    private List<CalendarEvent> events = new CopyOnWriteArrayList<>();
    private List<CalendarEvent> sourceEvents = new ArrayList<>();

    public static synchronized CalendarManager getInstance(Context context) {
        if (instance == null) {
            // the weeks start on the user's first day of the week (the setting the month view's rows and the week list use)
            instance = new CalendarManager(new AppPreferences((Application) context.getApplicationContext()).getFirstDay());
        }
        return instance;
    }

    /** The existing instance, or null before anything asked for it with a context. */
    public static CalendarManager getInstance() {
        return instance;
    }

    private CalendarManager(int firstDay) {
        if (firstDay >= Calendar.SUNDAY && firstDay <= Calendar.SATURDAY) firstDayOfWeek = firstDay;
        build();
    }

    /** Rebuilds the weeks from today when the day has changed, keeping the loaded events' days. */
    public synchronized void setToday(DateTime newToday) {
        boolean dayChanged = !newToday.toLocalDate().equals(today.toLocalDate());
        today = newToday;
        if (dayChanged) {
            List<CalendarEvent> loaded = new ArrayList<>(events);
            build();
            reload(loaded);
        }
    }

    public void refresh() {
        setToday(DateTime.now());
    }

    /** firstDay as in java.util.Calendar (SUNDAY = 1, MONDAY = 2, SATURDAY = 7). */
    public synchronized void setFirstDayOfWeek(int firstDay) {
        if (firstDay < Calendar.SUNDAY || firstDay > Calendar.SATURDAY || firstDay == firstDayOfWeek) return;
        firstDayOfWeek = firstDay;
        List<CalendarEvent> loaded = new ArrayList<>(events);
        build();
        reload(loaded);
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    private void build() {
        DateTime day = today.withTimeAtStartOfDay();
        int jodaFirst = CommonUtils.INSTANCE.previousDay(firstDayOfWeek); // the Calendar day as Joda numbers it
        DateTime start = day.minusMonths(MONTHS_AROUND_TODAY);
        start = start.minusDays((start.getDayOfWeek() - jodaFirst + 7) % 7);
        DateTime end = day.plusMonths(MONTHS_AROUND_TODAY);
        List<CalendarCategory> newWeeks = new ArrayList<>();
        List<DayItem> newDays = new ArrayList<>();
        for (DateTime weekStart = start; !weekStart.isAfter(end); weekStart = weekStart.plusWeeks(1)) {
            CalendarCategory week = new CalendarCategory(weekStart);
            for (int i = 0; i < 7; i++) {
                DateTime d = weekStart.plusDays(i);
                DayItem item = new DayItem(d, d.toLocalDate().equals(day.toLocalDate()));
                item.setCategory(week);
                week.getDays().add(item);
                newDays.add(item);
            }
            newWeeks.add(week);
        }
        weeks = new CopyOnWriteArrayList<>(newWeeks);
        days = new CopyOnWriteArrayList<>(newDays);
        events = new CopyOnWriteArrayList<>();
    }

    private void reload(List<CalendarEvent> loaded) {
        CalendarEvent noEvent = null;
        for (CalendarEvent e : loaded) {
            if (e.isPlaceholder() && noEvent == null) noEvent = e;
        }
        if (noEvent != null) loadEvents(sourceEvents, noEvent);
    }

    /**
     * Places each event on every day it touches (a copy per day, with its day and week set) and a
     * copy of noEvent, marked as placeholder, on each day without events. Dots take the events'
     * colours.
     */
    public synchronized void loadEvents(List<? extends CalendarEvent> eventList, CalendarEvent noEvent) {
        sourceEvents = new ArrayList<>(eventList);
        List<CalendarEvent> placed = new ArrayList<>();
        for (CalendarCategory week : weeks) {
            for (DayItem day : week.getDays()) {
                day.getEvents().clear();
                day.getDots().clear();
                long dayStart = day.getDate().getTime();
                long dayEnd = day.getDateTime().plusDays(1).getMillis();
                for (CalendarEvent event : eventList) {
                    long start = event.getStartMillis();
                    long end = event.getEndMillis();
                    if (start < dayEnd && (end > dayStart || start >= dayStart)) {
                        CalendarEvent copy = event.copy();
                        copy.setDayReference(day);
                        copy.setWeekReference(week);
                        day.getEvents().add(copy);
                        day.getDots().add(new DayItem.Dot(copy.getMappedColor()));
                        placed.add(copy);
                    }
                }
                if (day.getEvents().isEmpty()) {
                    CalendarEvent empty = noEvent.copy();
                    empty.setPlaceholder(true);
                    empty.setLocalId(-1); // the agenda's mark of a row with nothing on it (AgendaEventAdapter leaves it empty)
                    empty.setStartMillis(dayStart);
                    empty.setEndMillis(dayStart);
                    empty.setDayReference(day);
                    empty.setWeekReference(week);
                    day.getEvents().add(empty);
                    placed.add(empty);
                }
            }
        }
        events = new CopyOnWriteArrayList<>(placed);
    }

    public DateTime getToday() {
        return today;
    }

    public List<CalendarCategory> getWeeks() {
        return weeks;
    }

    public List<CalendarCategory> getCategories() {
        return weeks;
    }

    public List<DayItem> getDayItems() {
        return days;
    }

    public List<DayItem> getDays() {
        return days;
    }

    public List<CalendarEvent> getEvents() {
        return events;
    }

    public List<CalendarEvent> getCalendarEvents() {
        return events;
    }

    /** The day the calendar was last set to (today; refreshed at midnight): a reminder's day after it is "Tomorrow". */
    public DateTime getLastDateInCalendar() {
        return today;
    }

    /** The day item holding the given time, or null outside the calendar's range. */
    public DayItem getDayItemFor(DateTime time) {
        if (time == null) return null;
        for (DayItem day : days) {
            if (day.getDateTime().toLocalDate().equals(time.toLocalDate())) return day;
        }
        return null;
    }

    /** The day item whose day starts at the given millis (a ScrollToDateEvent's id). */
    public DayItem findDayItem(long dayStartMillis) {
        return getDayItemFor(new DateTime(dayStartMillis));
    }

    /** Short day names, from the first day of the week on (the order of the calendar's weeks). */
    public String[] getWeekDayNames() {
        String[] names = new String[7];
        DateTime first = today.withDayOfWeek(CommonUtils.INSTANCE.previousDay(firstDayOfWeek));
        for (int i = 0; i < 7; i++) {
            names[i] = first.plusDays(i).dayOfWeek().getAsShortText();
        }
        return names;
    }

    /** Day names in the order of the calendar's weeks (short or full). */
    public List<String> getDayNames(boolean shortNames) {
        List<String> names = new ArrayList<>();
        if (weeks.isEmpty()) return Collections.emptyList();
        for (DayItem day : weeks.get(0).getDays()) {
            names.add(shortNames ? day.getDateTime().dayOfWeek().getAsShortText() : day.getDateTime().dayOfWeek().getAsText());
        }
        return names;
    }

    public int getMinEventCount() {
        return MIN_EVENT_COUNT;
    }
}
