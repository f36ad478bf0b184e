/*
 * Robolectric tests that feed hand-built messages straight into the app's messaging service and
 * check the effects. A data push naming a user enqueues the unique "veltaza-download" work only
 * when that user is the signed-in one. A campaign push posts a notification whose title comes from
 * the message. Each test builds a RemoteMessage from a Bundle, calls onMessageReceived, then
 * inspects WorkManager or the shadow NotificationManager.
 */
package a24me.veltaza.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.fcm.FCMReceiver;
import testsupport.WorkManagers;

/** I4: a push for this user starts a download; a marketing push (CleverTap campaign) is shown as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * JUnit makes a new test object for each test, so each test gets its own freshly created
     * service.
     */
    private final FCMReceiver service = Robolectric.buildService(FCMReceiver.class).create().get();

    @Test
    public void aPushForThisUserStartsADownload() throws Exception {
        // Must run before the push, since the service enqueues through WorkManager and the
        // assertion queries it.
        WorkManagers.forThisApp();
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        app.spInteractor.setUserId("user-1");
        Robolectric.buildActivity(Activity.class).setup(); // the app is in front: the download starts at once
        Bundle data = new Bundle();
        // The payload is a JSON string under "body". Its userId equals the id set above, so the
        // user check passes.
        data.putString("body", "{\"type\":\"1\",\"userId\":\"user-1\"}");
        service.onMessageReceived(new RemoteMessage(data));

        // get() blocks on the future. Any entry for the unique name proves the download was
        // enqueued.
        assertTrue(!WorkManager.getInstance(app).getWorkInfosForUniqueWork("veltaza-download").get().isEmpty());
    }

    @Test
    public void aPushForAnotherUserStartsNoDownload() throws Exception {
        WorkManagers.forThisApp();
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        app.spInteractor.setUserId("user-1");
        Robolectric.buildActivity(Activity.class).setup();
        Bundle data = new Bundle();
        // Only userId differs from the previous test, so an empty result shows the user check
        // alone stops the download.
        data.putString("body", "{\"type\":\"1\",\"userId\":\"user-2\"}");
        service.onMessageReceived(new RemoteMessage(data));

        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("veltaza-download").get().isEmpty());
    }

    @Test
    public void marketingPushShowsANotification() {
        Bundle data = new Bundle();
        data.putString("wzrk_cid", "campaign");
        // "nt" carries the title, as the content-title assertion below shows.
        data.putString("nt", "Spring sale");
        data.putString("nm", "Business plan half price");
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is the first notification posted, the only one this test causes.
        Notification shown = Shadows.shadowOf(nm).getNotification(0);
        assertEquals("Spring sale", Shadows.shadowOf(shown).getContentTitle().toString());
    }
}
