/*
 * Sends the device calendar's event-reminder broadcast straight to the app's calendar reminder
 * receiver and checks the notification that results. Each test installs a fake device calendar
 * with one event carrying a ten-minute reminder. It then builds the alert intent whose data URI
 * ends in the alarm time, start minus ten minutes. The first test checks that the title ends in
 * the event's name. The second makes the event repeat daily, fixes Joda's clock at today's noon,
 * and taps snooze to reach the three snooze choices.
 */
package a24me.veltaza.reminders;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import a24me.veltaza.receivers.CalendarReminderReceiver;
import android.provider.CalendarContract;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.DeviceCalendar;
import testsupport.Waiting;

/** B5: the device calendar's reminder alarm for one of its events posts the app's reminder notification. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCalendarReminderTest {
    @Test
    public void deviceEventReminderNotifies() {
        DeviceCalendar calendar = DeviceCalendar.install();
        // Ten minutes ahead with a ten-minute reminder, so the alarm time put in the URI below is
        // about now.
        long start = System.currentTimeMillis() + 10 * 60_000L;
        calendar.addEvent(calendar.addCalendar("ann@example.com", "Ann"), "Dentist", start, start + 3_600_000L, 10);
        Application app = RuntimeEnvironment.getApplication();

        Intent alarm = new Intent(CalendarContract.ACTION_EVENT_REMINDER);
        // The last path segment is the alarm time in milliseconds; start = now + 600,000 gives
        // now.
        alarm.setDataAndType(Uri.parse("content://com.android.calendar/" + (start - 10 * 60_000L)), "vnd.android.cursor.item/calendar-alert");
        alarm.setClass(app, CalendarReminderReceiver.class); // Robolectric matches manifest filters by action only
        app.sendBroadcast(alarm);

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Waiting.until("the reminder notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Only the end is compared, so whatever the receiver puts before the event name is not
        // checked.
        assertTrue(shadowOf(n).getContentTitle().toString().endsWith("Dentist"));
    }

    /** B5 for a daily event: snooze on its reminder offers the snooze choices for today's occurrence. */
    @Test
    public void aDailyDeviceEventsReminderOffersTheSnoozeChoices() throws Exception {
        long noon = DateTime.now().withTimeAtStartOfDay().plusHours(12).getMillis();
        DateTimeUtils.setCurrentMillisFixed(noon); // the app's "now": today's occurrence is ten minutes ahead
        try {
            DeviceCalendar calendar = DeviceCalendar.install();
            // Starts ten minutes after noon with a ten-minute reminder, so the alarm time in the
            // URI is noon itself.
            long start = noon + 10 * 60_000L;
            long id = calendar.addEvent(calendar.addCalendar("ann@example.com", "Ann"), "Standup", start, start + 900_000L, 10);
            Application app = RuntimeEnvironment.getApplication();
            ContentValues daily = new ContentValues();
            // The daily rule makes the event recur; today's occurrence is the one whose alarm time
            // the URI carries.
            daily.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
            app.getContentResolver().update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), daily, null, null);

            Intent alarm = new Intent(CalendarContract.ACTION_EVENT_REMINDER);
            alarm.setDataAndType(Uri.parse("content://com.android.calendar/" + noon), "vnd.android.cursor.item/calendar-alert");
            alarm.setClass(app, CalendarReminderReceiver.class);
            app.sendBroadcast(alarm);

            NotificationManager nm = app.getSystemService(NotificationManager.class);
            Waiting.until("the reminder notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
            // actions[1] is the snooze action; sending it should leave the first notification with
            // three actions.
            shadowOf(nm).getAllNotifications().get(0).actions[1].actionIntent.send();
            Waiting.until("the snooze choices", () -> shadowOf(nm).getAllNotifications().get(0).actions.length == 3);
        } finally {
            // Restores the system clock even when a wait fails, so later tests see real Joda time.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }
}
