package a24me.veltaza.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.R;
import a24me.veltaza.CalendarScreenTest;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.events.EventEditTest;
import a24me.veltaza.mvvm.model.Event24Me;
import a24me.veltaza.receivers.NotificationStatusReceiver;
import a24me.veltaza.receivers.ScheduleVeltazaReminderReceiver;
import a24me.veltaza.receivers.VeltazaReminderReceiver;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import app.veltaza.customComponents.agendacalendarview.CalendarManager;
import org.joda.time.DateTime;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import testsupport.Background;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import testsupport.Alarms;
import testsupport.OwnEvents;
import testsupport.Ui;
import testsupport.Waiting;
import testsupport.Zones;

/** B3: a new item's reminder is set, fires as a notification, can be snoozed, comes back, and is dismissed or opened. */
@RunWith(RobolectricTestRunner.class)
public class OwnEventReminderTest {
    /** In New York, for an event nine minutes after midnight: the reminder says Tomorrow. */
    @Test
    public void reminderFiresSnoozesAndIsDismissed() throws Exception {
        try {
            Zones.in("America/New_York", () -> {
                CalendarManager.getInstance(RuntimeEnvironment.getApplication()).refresh(); // its day as a process started in New York has it
                remind(DateTime.now().withTimeAtStartOfDay().plusDays(1).plusMinutes(9).getMillis());
            });
        } finally {
            CalendarManager.getInstance().refresh();
        }
    }

    /** B3: an event the event screen saves with two reminders (each of nag "0": no nagging) while the calendar is open,
     *  the app in the foreground, notifies at both times: the first reminder leaves the other's alarm set. */
    @Test
    public void anEventSavedWithTwoRemindersWhileTheCalendarIsOpenNotifiesTwice() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Alarms.afterStartRearm();
        CalendarScreenTest.openGroupCalendar();
        app.groupsManager.provideGroupListObs(false).blockingFirst(); // fills the groups cache new items look up
        EventEditTest screen = new EventEditTest();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        GregorianCalendar day = new GregorianCalendar();
        for (String zone : List.of("Europe/Berlin", "America/New_York")) Zones.in(zone, () -> {
            day.add(Calendar.DAY_OF_MONTH, 1); // a day later each time: the two events' reminders come at different times
            Event24Me event = app.eventManager.createEvent(day, false, true, "g1").blockingFirst();
            Activity a = screen.open(event);
            Ui.tap(a.getWindow().getDecorView(), "Add another reminder"); // at the event's time, with the default hour before
            EventEditTest.confirm();
            Ui.type(a, R.id.eventTitleEt, "Dentist");
            screen.save(a);
            List<Long> times = List.of(event.getStartMillis() - 3_600_000L, event.getStartMillis());
            Waiting.until(zone + ": both reminders set", () -> times.equals(Alarms.times(VeltazaReminderReceiver.class)));
            List<ScheduledAlarm> both = Alarms.all(VeltazaReminderReceiver.class);
            both.sort(Comparator.comparingLong(alarm -> alarm.triggerAtTime)); // the earlier first, as they come
            for (ScheduledAlarm alarm : both) {
                nm.cancelAll();
                assertTrue(zone + ": the reminder still set", Alarms.all(VeltazaReminderReceiver.class).contains(alarm));
                shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(alarm);
                Waiting.until(zone + ": the reminder", () -> shadowOf(nm).getAllNotifications().size() == 1);
            }
        });
    }

    private void remind(long start) throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Alarms.afterStartRearm(); // the item is stored after the start's re-arm
        long localId = OwnEvents.withReminder(app, "Dentist", start, 10);
        Event24Me saved = Background.submit(() -> app.eventManager.findEventByLocalId(localId)).get();
        ScheduleVeltazaReminderReceiver.Companion.scheduleReminder(app, saved, null, null);
        Waiting.until("the reminder alarm", () -> Alarms.find(VeltazaReminderReceiver.class) != null);
        assertEquals(start - 600_000L, Alarms.find(VeltazaReminderReceiver.class).triggerAtTime);

        Alarms.fire(VeltazaReminderReceiver.class);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Waiting.until("the reminder", () -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification reminder = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(shadowOf(reminder).getContentTitle().toString().endsWith("Dentist"));
        assertTrue(shadowOf(reminder).getContentText().toString(), shadowOf(reminder).getContentText().toString().startsWith("Event content Tomorrow "));
        assertEquals(app.getString(R.string.snooze), reminder.actions[1].title.toString());

        reminder.actions[1].actionIntent.send();
        Waiting.until("the snooze choices", () -> shadowOf(nm).getAllNotifications().get(0).actions.length == 3);
        shadowOf(nm).getAllNotifications().get(0).actions[0].actionIntent.send();
        Waiting.until("the snoozed reminder to go", () -> shadowOf(nm).getAllNotifications().isEmpty());
        ScheduledAlarm snooze = Alarms.find(NotificationStatusReceiver.class);
        assertTrue(Math.abs(snooze.triggerAtTime - System.currentTimeMillis() - 300_000L) < 61_000L);

        Alarms.fire(NotificationStatusReceiver.class);
        Waiting.until("the reminder again", () -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification again = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("a24me.veltaza.mvvm.view.activities.CalendarActivity",
                shadowOf(again.contentIntent).getSavedIntent().getComponent().getClassName());
        again.actions[0].actionIntent.send();
        Waiting.until("the dismissed reminder to go", () -> shadowOf(nm).getAllNotifications().isEmpty());
    }
}
