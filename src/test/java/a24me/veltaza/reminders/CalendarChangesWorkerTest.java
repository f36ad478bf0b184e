/*
 * Runs the calendar-events worker once against a fake device calendar that has calendar permission
 * and one calendar. It then checks three outcomes: a CALENDAR_UPDATE broadcast is sent,
 * WorkManager holds a second entry for the worker (the renewed watch), and the stored last-sync
 * time falls within the last minute.
 */
package a24me.veltaza.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.workers.CalendarEventsWorker;
import android.Manifest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.DeviceCalendar;
import testsupport.Waiting;
import testsupport.WorkManagers;

/** B13: a change in the device's calendars wakes the calendar worker, which tells the screens and keeps watching. */
@RunWith(RobolectricTestRunner.class)
public class CalendarChangesWorkerTest {
    @Test
    public void calendarChangeIsPickedUpAndWatchedAgain() {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        DeviceCalendar.install().addCalendar("ann@example.com", "Ann");
        CalendarEventsWorker.Companion.scheduleCalendarWork(app);

        WorkManagers.runNow(CalendarEventsWorker.class);

        Waiting.until("the calendar update", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "CALENDAR_UPDATE".equals(i.getAction())));
        // Two entries for the worker class: the one just run and the watch it queued again.
        Waiting.until("the next watch", () -> WorkManagers.of(CalendarEventsWorker.class).size() == 2);
        // A gap under a minute shows the sync time was written by this run rather than left from
        // earlier.
        assertTrue(System.currentTimeMillis() - app.spInteractor.getLastCalSync() < 60_000);
    }
}
