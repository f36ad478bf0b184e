package a24me.veltaza.reminders;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.receivers.WeatherReceiver;
import a24me.veltaza.workers.MidnightWorker;
import androidx.work.WorkInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Alarms;
import testsupport.Waiting;
import testsupport.WorkManagers;

/** B6: the app queues the midnight run at start; at midnight the day is rolled over: the screens are told, the weather alarm is re-armed and the next midnight queued. */
@RunWith(RobolectricTestRunner.class)
public class MidnightRollOverTest {
    @Test
    public void midnightRefreshesTheDayAndQueuesTheNext() {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        WorkManagers.runNow(MidnightWorker.class);

        Waiting.until("the midnight broadcast", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "midnight".equals(i.getAction())));
        Waiting.until("the next midnight", () -> WorkManagers.of(MidnightWorker.class).stream()
                .anyMatch(w -> w.getState() == WorkInfo.State.ENQUEUED));
        assertNotNull(Alarms.find(WeatherReceiver.class));
    }
}
