package calendar;

import org.joda.time.DateTime;

/**
 * An item shown in the agenda and the mini calendar: an event placed on its day (dayReference) and
 * week (weekReference). Placeholders stand for days without events.
 */
public interface CalendarEvent {
    String getName();
    void setName(String name);
    boolean isVeltazaEvent();
    DayItem getDayReference();
    void setDayReference(DayItem dayReference);
    CalendarCategory getWeekReference();
    void setWeekReference(CalendarCategory weekReference);
    String getLocationString();
    void setLocationString(String locationString);
    long getStartMillis();
    void setStartMillis(long value);
    long getEndMillis();
    void setEndMillis(long value);
    String getNote();
    void setNote(String note);
    boolean isWeekLine();
    void setWeekLine(boolean weekLine);
    boolean isPlaceholder();
    void setPlaceholder(boolean placeholder);
    DateTime getStartDateTime();
    DateTime getEndDateTime();
    String getAllDay();
    void setAllDay(String allDay);
    long getLocalId();
    void setLocalId(long localId);
    int getMappedColor();
    void setSpecialEvent(boolean specialEvent);
    int getFirstDayOfWeek();
    void setFirstDayOfWeek(int firstDayOfWeek);
    String getWeekLabel();
    void setWeekLabel(String weekLabel);
    CalendarEvent copy();

    /** The day this item is placed on (the agenda's name for dayReference). */
    default DayItem getDayItem() {
        return getDayReference();
    }
}
