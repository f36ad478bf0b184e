/*
 * Sends the local-sync receiver its LocalSync broadcast and reads back the unique WorkManager work
 * named veltaza-upload. Its first entry must still be enqueued, with a 30,000 ms initial delay.
 * The helper unwraps WorkManager's future into a list and turns any failure into an
 * AssertionError, so a failed lookup fails the test.
 */
package a24me.veltaza.reminders;

import static org.junit.Assert.assertEquals;

import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.receivers.LocalEventSyncReceiver;
import android.content.Intent;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Waiting;

/** B11: the local-sync alarm queues the upload of this device's changes half a minute ahead (the upload itself: ServerSyncTest). */
@RunWith(RobolectricTestRunner.class)
public class DelayedUploadTest {
    @Test
    public void localSyncAlarmQueuesTheUploadHalfAMinuteAhead() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();

        // The receiver is addressed by class and also given the LocalSync action string.
        app.sendBroadcast(new Intent(app, LocalEventSyncReceiver.class).setAction("LocalSync"));

        Waiting.until("the upload to be queued", () -> !uploads(app).isEmpty());
        WorkInfo upload = uploads(app).get(0);
        assertEquals(WorkInfo.State.ENQUEUED, upload.getState());
        assertEquals(30_000L, upload.getInitialDelayMillis());
    }

    private static List<WorkInfo> uploads(VeltaZaApp app) {
        try {
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork("veltaza-upload").get();
        } catch (Exception e) {
            // get() throws checked exceptions; rethrowing unchecked lets callers, including the
            // waiting lambda, use this without a throws clause.
            throw new AssertionError(e);
        }
    }
}
