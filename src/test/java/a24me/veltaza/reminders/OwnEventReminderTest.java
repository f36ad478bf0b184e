package a24me.veltaza.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.model.Event24Me;
import a24me.veltaza.receivers.NotificationStatusReceiver;
import a24me.veltaza.receivers.ScheduleVeltazaReminderReceiver;
import a24me.veltaza.receivers.VeltazaReminderReceiver;
import android.app.Notification;
import android.app.NotificationManager;
import app.veltaza.customComponents.agendacalendarview.CalendarManager;
import org.joda.time.DateTime;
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
