/*
 * Checks how the app starts under Robolectric. The first test reads the Application straight after
 * Robolectric creates it: its notification channels, the background flag following an activity's
 * lifecycle, and an error reaching the crash-reporting fake. The second test launches Splash twice
 * and sees it route by whether a user id is stored.
 */
package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;

import a24me.veltaza.mvvm.view.activities.SelectGroupActivity;
import a24me.veltaza.mvvm.view.activities.WelcomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import testsupport.Ui;

/** S1: the app starts from its Application (graph, notification channels, background flag, error reporting) and Splash routes the user. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationBuildsItsGraphCreatesChannelsAndTracksTheBackgroundFlag() {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The reminder channel id is the reminders string followed by the stored reminder sound,
        // so each sound has its own channel id.
        String reminders = app.getString(R.string.reminders_new) + app.spInteractor.getReminderSound();
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel(reminders).getImportance());
        assertNotNull(nm.getNotificationChannel(app.getString(R.string.silent_reminder_channel_id)));
        assertNotNull(nm.getNotificationChannel("location_reminders2"));

        // Before any activity starts, the app counts as in the background. setup() runs create,
        // start and resume; pause and stop put the flag back.
        assertTrue(app.spInteractor.isInBackground());
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(app.spInteractor.isInBackground());
        screen.pause().stop();
        assertTrue(app.spInteractor.isInBackground());

        // an error given to the logger goes to crash reporting (on an io thread) without ending the app
        Throwable error = new IllegalStateException("no calendar provider");
        a24me.veltaza.utils.AppLogger.INSTANCE.logError("AppStartTest", error, "start");
        // The report is made on an io thread, so the test polls. It matches the exact Throwable
        // instance and a log line ending with the tag it passed in.
        testsupport.Waiting.until("the error reported", () -> com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().reports()
                .stream().anyMatch(r -> r.exception == error && r.logs.stream().anyMatch(l -> l.endsWith("; at start"))));
    }

    @Test
    public void splashOpensWelcomeForANewUserAndTheGroupListForAStoredOne() {
        Activity splash = Ui.launch();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        ((VeltaZaApp) RuntimeEnvironment.getApplication()).spInteractor.setUserId("ann@example.com");
        Activity groups = Ui.next(Ui.launch());
        assertEquals(SelectGroupActivity.class, groups.getClass());
    }
}
