/*
 * Registers CalendarProviderStandIn under the calendar authority, so calendar content URIs resolve
 * to it. It then inserts calendars, events and alerts through the application's ContentResolver.
 * install() must run first, and the inserts return the new row ids parsed from the URIs the
 * provider answers.
 */
package testsupport;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.CalendarContract;
import com.android.providers.calendar.CalendarProviderStandIn;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's calendar under Robolectric: registers the calendar provider stand-in and fills it as a user's calendar app would. */
public final class DeviceCalendar {
    /**
     * The resolver belongs to the application current when the object is built, so install() must
     * run within the test that uses it.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    public static DeviceCalendar install() {
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
        return new DeviceCalendar();
    }

    /** A visible, writable calendar of the given account; returns its id. */
    public long addCalendar(String account, String name) {
        ContentValues v = new ContentValues();
        v.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        v.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.google");
        v.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        v.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        // The colour is an opaque ARGB int.
        v.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xff3366cc);
        v.put(CalendarContract.Calendars.IS_PRIMARY, 1);
        // parseId reads the id that ends the inserted row's URI.
        return ContentUris.parseId(resolver.insert(CalendarContract.Calendars.CONTENT_URI, v));
    }

    /** An event with one alert reminderMinutes before its start (none when negative); returns its id. */
    public long addEvent(long calendarId, String title, long start, long end, int reminderMinutes) {
        ContentValues v = new ContentValues();
        v.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        v.put(CalendarContract.Events.TITLE, title);
        v.put(CalendarContract.Events.DTSTART, start);
        v.put(CalendarContract.Events.DTEND, end);
        v.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        long id = ContentUris.parseId(resolver.insert(CalendarContract.Events.CONTENT_URI, v));
        // A reminderMinutes of zero still adds an alert at the start, and only a negative value
        // adds none.
        if (reminderMinutes >= 0) {
            ContentValues r = new ContentValues();
            // The alert refers to the event's id, so the event must be inserted before it.
            r.put(CalendarContract.Reminders.EVENT_ID, id);
            r.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
            r.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, r);
        }
        // The event's id is returned, not the alert's.
        return id;
    }
}
