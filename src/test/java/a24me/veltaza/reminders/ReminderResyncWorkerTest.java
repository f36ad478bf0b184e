package a24me.veltaza.reminders;

import static org.junit.Assert.assertEquals;

import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.receivers.VeltazaReminderReceiver;
import a24me.veltaza.workers.RescheduleVeltazaRemindersWorker;
import android.app.AlarmManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import testsupport.Alarms;
import testsupport.OwnEvents;
import testsupport.Waiting;
import testsupport.WorkManagers;

/** B12: the periodic reminder re-sync sets the alarm of every stored item's reminder. */
@RunWith(RobolectricTestRunner.class)
public class ReminderResyncWorkerTest {
    @Test
    public void storedRemindersGetTheirAlarms() throws Exception {
        WorkManagers.forThisApp(); // an earlier test's late reminder can bind WorkManager to its own app (ReminderWork)
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        long start = System.currentTimeMillis() + 2 * 3_600_000L;
        OwnEvents.withReminder(app, "Dentist", start, 15);
        RescheduleVeltazaRemindersWorker.Companion.scheduleReschedule(app);

        WorkManagers.runNow(RescheduleVeltazaRemindersWorker.class);

        Waiting.until("the reminder alarm", () -> Alarms.find(VeltazaReminderReceiver.class) != null);
        assertEquals(start - 15 * 60_000L, Alarms.find(VeltazaReminderReceiver.class).triggerAtTime);
    }
}
