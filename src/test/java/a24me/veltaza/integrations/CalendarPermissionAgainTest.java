/*
 * Drives the calendar-permission screen in Robolectric along two paths. In the first, the screen
 * is built without the permission, its description must name the app and it must stay open; then
 * READ_CALENDAR is granted on the shadow application, and a pause and resume is expected to make
 * it finish with RESULT_OK. In the second, the stored refusal flag is set before the screen is
 * built, so its button must read Settings and a click must start the app-details settings action.
 */
package a24me.veltaza.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.view.activities.NotGrantedCalendar;
import android.provider.Settings;
import testsupport.Ui;

/** P7: the calendar-permission screen explains itself and closes with OK once the permission is granted. */
@RunWith(RobolectricTestRunner.class)
public class CalendarPermissionAgainTest {
    @Test
    public void grantingTheCalendarPermissionClosesTheScreen() {
        ActivityController<NotGrantedCalendar> c = Robolectric.buildActivity(NotGrantedCalendar.class).setup();
        NotGrantedCalendar screen = c.get();
        String text = ((TextView) screen.findViewById(R.id.descriptionText)).getText().toString();
        assertTrue(text.contains(screen.getString(R.string.app_name)));
        // Staying open before the grant shows that the later finish comes from the grant, not from
        // setup.
        assertFalse(screen.isFinishing());

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        // Without this pause and resume, no lifecycle callback runs after the grant, so the screen
        // would get no chance to see it.
        c.pause().resume();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    /** After the user refused the permission for good, the button reads Settings and opens the app's settings page. */
    @Test
    public void afterARefusalForGoodTheSettingsButtonOpensTheAppSettings() {
        ((VeltaZaApp) RuntimeEnvironment.getApplication()).spInteractor.setCalAcc(true);
        // The flag is set before setup because the button's text is read straight after the screen
        // is built.
        NotGrantedCalendar screen = Robolectric.buildActivity(NotGrantedCalendar.class).setup().get();
        assertEquals(screen.getString(R.string.settings), ((TextView) screen.findViewById(R.id.grantButton)).getText().toString());
        Ui.click(screen, R.id.grantButton);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Shadows.shadowOf(screen).getNextStartedActivity().getAction());
    }
}
