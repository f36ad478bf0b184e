package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** S1: the app starts from its Application: graph, the notification channels receivers post to, the background flag. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationBuildsItsGraphCreatesChannelsAndTracksTheBackgroundFlag() {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        String reminders = app.getString(R.string.reminders_new) + app.spInteractor.getReminderSound();
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel(reminders).getImportance());
        assertNotNull(nm.getNotificationChannel(app.getString(R.string.silent_reminder_channel_id)));
        assertNotNull(nm.getNotificationChannel("location_reminders2"));

        assertTrue(app.spInteractor.isInBackground());
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(app.spInteractor.isInBackground());
        screen.pause().stop();
        assertTrue(app.spInteractor.isInBackground());
    }
}
