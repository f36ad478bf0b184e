package a24me.veltaza.reminders;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import a24me.veltaza.receivers.CalendarReminderReceiver;
import android.provider.CalendarContract;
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
        long start = System.currentTimeMillis() + 10 * 60_000L;
        calendar.addEvent(calendar.addCalendar("ann@example.com", "Ann"), "Dentist", start, start + 3_600_000L, 10);
        Application app = RuntimeEnvironment.getApplication();

        Intent alarm = new Intent(CalendarContract.ACTION_EVENT_REMINDER);
        alarm.setDataAndType(Uri.parse("content://com.android.calendar/" + (start - 10 * 60_000L)), "vnd.android.cursor.item/calendar-alert");
        alarm.setClass(app, CalendarReminderReceiver.class); // Robolectric matches manifest filters by action only
        app.sendBroadcast(alarm);

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Waiting.until("the reminder notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(shadowOf(n).getContentTitle().toString().endsWith("Dentist"));
    }
}
