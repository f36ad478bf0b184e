package a24me.veltaza.reminders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.R;
import a24me.veltaza.TasksTabTest;
import a24me.veltaza.receivers.TodayAgendaReceiver;
import a24me.veltaza.receivers.TomorrowAgendaReceiver;
import android.Manifest;
import a24me.veltaza.integrations.WidgetsTest;
import a24me.veltaza.mvvm.view.activities.CalendarActivity;
import a24me.veltaza.utils.DateUtils;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import java.util.Date;
import java.util.Set;
import java.util.stream.Collectors;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import testsupport.DeviceCalendar;
import testsupport.Waiting;

/** B7: the morning and evening agenda alarms sum up today's and tomorrow's device-calendar events in a notification; a tap opens the calendar at that day. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the day view measures its texts while it draws
@RunWith(RobolectricTestRunner.class)
public class AgendaNotificationTest {
    @Test
    public void todayAndTomorrowAreSummedUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        DeviceCalendar calendar = DeviceCalendar.install();
        long cal = calendar.addCalendar("ann@example.com", "Ann");
        long today = DateTime.now().withTimeAtStartOfDay().getMillis(); // lasts all day, so it has not ended whenever this runs
        calendar.addEvent(cal, "Standup", today, today + 86_400_000L, -1);
        calendar.addEvent(cal, "Dentist", today + 86_400_000L, today + 172_800_000L, -1);

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        app.sendBroadcast(new Intent(app, TodayAgendaReceiver.class));
        Waiting.until("today's agenda", () -> shadowOf(nm).getAllNotifications().size() == 1);
        Thread.sleep(5); // the agenda notification's id is the clock's millisecond
        app.sendBroadcast(new Intent(app, TomorrowAgendaReceiver.class));
        Waiting.until("tomorrow's agenda", () -> shadowOf(nm).getAllNotifications().size() == 2);
        Set<String> titles = shadowOf(nm).getAllNotifications().stream()
                .map(n -> shadowOf(n).getContentTitle().toString()).collect(Collectors.toSet());
        assertEquals(Set.of(app.getString(R.string.today_agenda_title), app.getString(R.string.tomorrow_agenda_title)), titles);

        // tapped while the calendar is open, tomorrow's agenda brings it to tomorrow
        Notification tomorrow = shadowOf(nm).getAllNotifications().stream()
                .filter(n -> app.getString(R.string.tomorrow_agenda_title).equals(shadowOf(n).getContentTitle().toString())).findFirst().get();
        Intent open = shadowOf(tomorrow.contentIntent).getSavedIntent();
        ActivityController<CalendarActivity> screen = Robolectric.buildActivity(CalendarActivity.class, new Intent(app, CalendarActivity.class)).setup();
        Waiting.until("the calendar at today", () -> LocalDate.now().equals(WidgetsTest.shownDay(screen.get())));
        screen.newIntent(open);
        Waiting.until("the calendar at tomorrow", () -> LocalDate.now().plusDays(1).equals(WidgetsTest.shownDay(screen.get())));
    }

    /** The evening "Tomorrow" sent at 05:51 and 18:00 in New York (before midnight UTC) and at 20:30 in Berlin counts
     *  tomorrow's timed and all-day items and gives the time of tomorrow's, not of today's; so do 05:51 and 18:00 in
     *  Kolkata, whose local midnight is not on a whole UTC hour. */
    @Test
    public void tomorrowListsTomorrowsItemsInTheDevicesZone() throws Exception {
        agendaAt(TomorrowAgendaReceiver.class, 1, 2, new String[][] {{"America/New_York", "05:51"}, {"America/New_York", "18:00"}, {"Europe/Berlin", "20:30"},
                {"Asia/Kolkata", "05:51"}, {"Asia/Kolkata", "18:00"}});
    }

    /** The morning "Today" sent at 07:00 in New York (where all-day items, at UTC midnight, start the evening before) and
     *  in Berlin and Kolkata counts today's timed and all-day items, not tomorrow's, and gives the time of today's. */
    @Test
    public void todayListsTodaysItemsInTheDevicesZone() throws Exception {
        agendaAt(TodayAgendaReceiver.class, 0, 3, new String[][] {{"America/New_York", "07:00"}, {"Europe/Berlin", "07:00"}, {"Asia/Kolkata", "07:00"}});
    }

    /** With device-calendar items at 09:00 today, 10:15 tomorrow and all-day two today and one tomorrow (so the count tells the days
     *  apart), the receiver sent in each zone at its time counts `count` items and gives the time of the timed one `days` on. */
    private static void agendaAt(Class<?> receiver, int days, int count, String[][] cases) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        DeviceCalendar calendar = DeviceCalendar.install();
        long cal = calendar.addCalendar("ann@example.com", "Ann");
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (String[] at : cases) {
            LocalDate today = LocalDate.now(DateTimeZone.forID(at[0]));
            TasksTabTest.deviceAt(at[0], today.toLocalDateTime(LocalTime.parse(at[1])));
            try {
                app.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, null, null);
                long standup = today.toDateTime(new LocalTime(9, 0)).getMillis(), dentist = today.plusDays(1).toDateTime(new LocalTime(10, 15)).getMillis();
                calendar.addEvent(cal, "Standup", standup, standup + 3_600_000L, -1);
                calendar.addEvent(cal, "Dentist", dentist, dentist + 3_600_000L, -1);
                for (int day : new int[] {0, 0, 1}) {
                    long holiday = today.plusDays(day).toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis(); // all-day: at UTC midnight
                    ContentValues allDay = new ContentValues();
                    allDay.put(CalendarContract.Events.ALL_DAY, 1);
                    app.getContentResolver().update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
                            calendar.addEvent(cal, "Holiday", holiday, holiday + 86_400_000L, -1)), allDay, null, null);
                }
                nm.cancelAll();
                app.sendBroadcast(new Intent(app, receiver));
                Waiting.until(receiver.getSimpleName() + " in " + at[0] + " at " + at[1], () -> shadowOf(nm).getAllNotifications().size() == 1);
                String expected = app.getString(R.string.event_num_time, app.getResources().getQuantityString(R.plurals.num_of_event_today, count, count),
                        DateUtils.INSTANCE.getTimeFormat(app).format(new Date(days == 0 ? standup : dentist)));
                assertEquals(at[0] + " at " + at[1], expected, shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
            } finally {
                TasksTabTest.deviceAt(null, null);
            }
        }
    }
}
