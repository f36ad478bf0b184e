/*
 * Checks that the reminder re-sync worker gives every stored reminder an alarm at the right time
 * and that each alarm posts its own notification. The test stores two events, each with a
 * reminder, through OwnEvents. It enqueues and runs RescheduleVeltazaRemindersWorker, then reads
 * the alarms that target VeltazaReminderReceiver from the shadow AlarmManager. It fires those
 * alarms and counts the notification titles.
 */
package a24me.veltaza.reminders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.receivers.VeltazaReminderReceiver;
import a24me.veltaza.workers.RescheduleVeltazaRemindersWorker;
import android.app.AlarmManager;
import android.app.NotificationManager;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import testsupport.OwnEvents;
import testsupport.Waiting;
import testsupport.WorkManagers;

/** B12: the periodic reminder re-sync sets the alarm of every stored item's reminder, and each still notifies at its time. */
@RunWith(RobolectricTestRunner.class)
public class ReminderResyncWorkerTest {
    @Test
    public void storedRemindersGetTheirAlarmsAndNotify() throws Exception {
        WorkManagers.forThisApp(); // an earlier test's late reminder can bind WorkManager to its own app (ReminderWork)
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        // The shadow reports exact alarms as allowed before the app schedules anything.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Dentist starts in two hours, so its 15-minute reminder falls at start - 900000, one hour
        // 45 minutes from now.
        long start = System.currentTimeMillis() + 2 * 3_600_000L;
        OwnEvents.withReminder(app, "Dentist", start, 15);
        // Gym starts an hour after start, and its 30-minute reminder falls at start + 3600000 -
        // 1800000 = start + 1800000.
        OwnEvents.withReminder(app, "Gym", start + 3_600_000L, 30);
        // Both events are stored before the work is queued and run, so the worker finds both when
        // it runs.
        RescheduleVeltazaRemindersWorker.Companion.scheduleReschedule(app);

        // The re-sync cancels each reminder's alarm before it sets it again (the cancel's PendingIntent must not stay).
        WorkManagers.runNow(RescheduleVeltazaRemindersWorker.class);

        // The worker sets the alarms off the test thread, so the test polls until both receiver
        // alarms exist.
        Waiting.until("the reminder alarms", () -> reminderAlarms().size() == 2);
        // The times are sorted, so the order in which the worker set the alarms doesn't matter.
        List<Long> times = reminderAlarms().stream().map(a -> a.triggerAtTime).sorted().collect(Collectors.toList());
        assertEquals(List.of(start - 15 * 60_000L, start + 30 * 60_000L), times);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // reminderAlarms() builds a new list before the loop, so removing fired alarms from the
        // shadow doesn't change what is iterated.
        for (ScheduledAlarm alarm : reminderAlarms()) shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(alarm);
        Waiting.until("both reminders", () -> shadowOf(nm).getAllNotifications().size() == 2);
        List<String> titles = shadowOf(nm).getAllNotifications().stream()
                .map(n -> shadowOf(n).getContentTitle().toString()).collect(Collectors.toList());
        // Only the ending of each title is checked, and a count of exactly one per event also
        // fails on a duplicate notification.
        assertEquals(1, titles.stream().filter(t -> t.endsWith("Dentist")).count());
        assertEquals(1, titles.stream().filter(t -> t.endsWith("Gym")).count());
    }

    /**
     * Alarms without a PendingIntent are skipped, and the rest are kept only if their saved intent
     * names VeltazaReminderReceiver.
     */
    private static List<ScheduledAlarm> reminderAlarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(a -> a.operation != null && VeltazaReminderReceiver.class.getName()
                        .equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .collect(Collectors.toList());
    }
}
