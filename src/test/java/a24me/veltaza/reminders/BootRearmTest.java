/*
 * Checks that a boot-completed broadcast sets every alarm kind again: with smart alerts and
 * weather turned on and one own item carrying a thirty-minute reminder, the broadcast must leave
 * the reminder alarm at start minus thirty minutes plus both agenda alarms and the weather alarm.
 */
package a24me.veltaza.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.receivers.TodayAgendaReceiver;
import a24me.veltaza.receivers.TomorrowAgendaReceiver;
import a24me.veltaza.receivers.VeltazaReminderReceiver;
import a24me.veltaza.receivers.WeatherReceiver;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import testsupport.Alarms;
import testsupport.OwnEvents;
import testsupport.Waiting;

/** B4: after a reboot the reminders, agenda and weather alarms are set again. */
@RunWith(RobolectricTestRunner.class)
public class BootRearmTest {
    @Test
    public void bootSetsTheAlarmsAgain() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        // Lets the shadow alarm manager report that exact alarms may be scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        app.spInteractor.setEnabledSmartAlerts(true);
        app.spInteractor.setWeather(true);
        // Three hours ahead, so the thirty-minute reminder is still in the future when the boot
        // broadcast runs.
        long start = System.currentTimeMillis() + 3 * 3_600_000L;
        OwnEvents.withReminder(app, "Dentist", start, 30);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        // Only the reminder alarm is waited for; the other three are asserted right after it
        // without waiting.
        Waiting.until("the reminder alarm", () -> Alarms.find(VeltazaReminderReceiver.class) != null);
        // Example: start = now + 10,800,000 ms gives a trigger of start − 1,800,000 ms, two and a
        // half hours from now.
        assertEquals(start - 30 * 60_000L, Alarms.find(VeltazaReminderReceiver.class).triggerAtTime);
        assertNotNull(Alarms.find(TodayAgendaReceiver.class));
        assertNotNull(Alarms.find(TomorrowAgendaReceiver.class));
        assertNotNull(Alarms.find(WeatherReceiver.class));
    }
}
