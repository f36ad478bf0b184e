/*
 * Stores one open task directly in the app's database, dated the day before the app's pinned start
 * of today. It then sends the procrastination broadcast and checks the single notification. Its
 * title must start with the procrastination-alert title. Its text must be the nudge plural's form
 * for a count of one. The app's start of today is pinned before the task is written and set back
 * to the real day after the checks.
 */
package a24me.veltaza.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.receivers.ProcrastinationReceiver;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import testsupport.Background;
import a24me.veltaza.utils.DateUtils;
import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Waiting;

/** B8: the procrastination alarm counts today's overdue open tasks; the notification's title names them and its text nudges. */
@RunWith(RobolectricTestRunner.class)
public class ProcrastinationNudgeTest {
    @Test
    public void overdueTaskOfTodayIsNudged() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        VeltazaEvent task = new VeltazaEvent();
        // A Task with status "1" is what this test treats as open.
        task.type = "Task";
        task.status = "1";
        task.text = "Call the plumber";
        DateUtils.INSTANCE.setStartOfToday(new DateTime(2026, 6, 15, 0, 0)); // the app's "today" (as CalendarActivity sets it):
        DateTime earlier = new DateTime(2026, 6, 14, 0, 0);                  // a fixed day keeps "an earlier day this year" true
        // Starts at midnight of the day before and ends thirty minutes later, both stored as
        // millisecond strings, so it is overdue against the pinned today.
        task.setStartDate(String.valueOf(earlier.getMillis()));
        task.endDate = String.valueOf(earlier.plusMinutes(30).getMillis());
        // Written on a background thread and awaited with get(), so the row exists before the
        // broadcast is sent.
        Background.submit(() -> app.veltazaDatabase.veltazaEventDao().addEntity(task)).get();

        app.sendBroadcast(new Intent(app, ProcrastinationReceiver.class));

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Waiting.until("the nudge", () -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        String title = shadowOf(n).getContentTitle().toString();
        assertTrue(title.startsWith(app.getString(R.string.procrastination_alert_title)));
        // Quantity 1 with argument 1 selects the form for one and fills in the count, matching the
        // single task stored.
        assertEquals(app.getResources().getQuantityString(R.plurals.procrastination_text1, 1, 1), shadowOf(n).getContentText().toString());
        // Sets the app's today back to the real day for the tests that follow.
        DateUtils.INSTANCE.setStartOfToday(DateTime.now().withTimeAtStartOfDay());
    }
}
