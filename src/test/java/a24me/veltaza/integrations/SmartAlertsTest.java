/*
 * Robolectric tests of the smart-alerts screen reached from the group list's drawer. The first
 * flips the daily agenda switch twice and compares the shadow AlarmManager's count of scheduled
 * alarms with the starting one. The second turns weather alerts on without location permission and
 * accepts the rationale. The third grants location, drives the weather switch on then off, then
 * pauses and resumes the activity through its controller to check the switch and stored flag stay
 * off.
 */
package a24me.veltaza.integrations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.view.activities.SmartAlertsActivity;
import testsupport.Ui;
import testsupport.Waiting;

/** P5 (smart alerts opened from the group list's drawer): turning the daily agenda alerts on sets their alarms; turning them off cancels them. */
@RunWith(RobolectricTestRunner.class)
public class SmartAlertsTest {
    @Test
    public void dailyAgendaSwitchSetsAndCancelsItsAlarms() {
        ((VeltaZaApp) RuntimeEnvironment.getApplication()).spInteractor.setUserId("ann@example.com");
        Activity groups = Ui.next(Ui.launch());
        Ui.click(groups, R.id.item_smart_alerts);
        SmartAlertsActivity screen = (SmartAlertsActivity) Ui.next(groups);
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        // The starting state makes the check work from either side: from on the count must drop,
        // from off it must rise.
        boolean wasOn = screen.binding.enabledSmartAlerts.isChecked();
        int before = alarms.getScheduledAlarms().size();

        screen.binding.enabledSmartAlerts.performClick();
        int after = alarms.getScheduledAlarms().size();
        assertTrue(wasOn ? after < before : after > before);

        screen.binding.enabledSmartAlerts.performClick();
        // The second click restores the starting state, so the count must return exactly to its
        // first value.
        assertTrue(alarms.getScheduledAlarms().size() == before);
    }

    /** Weather alerts turned on before location was ever asked for: allowing in the rationale asks for it (not the app's settings). */
    @Test
    public void allowingTheWeatherRationaleAsksForLocation() {
        ((VeltaZaApp) RuntimeEnvironment.getApplication()).spInteractor.setUserId("ann@example.com");
        Activity groups = Ui.next(Ui.launch());
        Ui.click(groups, R.id.item_smart_alerts);
        SmartAlertsActivity screen = (SmartAlertsActivity) Ui.next(groups);

        screen.binding.enabledWeatherAlerts.performClick();
        // okBtn on the latest dialog is the rationale's allow button.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(screen).getLastRequestedPermission();
        assertNotNull(asked);
        // Both location permissions are asked for in one request, coarse first.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, asked.requestedPermissions);
    }

    /** Location allowed and weather alerts switched off: the screen coming back (from Settings, say) keeps them off. */
    @Test
    public void weatherSwitchedOffStaysOffWhenTheScreenResumes() {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        app.spInteractor.setUserId("ann@example.com");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity groups = Ui.next(Ui.launch());
        Ui.click(groups, R.id.item_smart_alerts);
        // Built through a controller from the recorded intent, so the same activity can be paused
        // and resumed later.
        ActivityController<SmartAlertsActivity> controller =
                Robolectric.buildActivity(SmartAlertsActivity.class, Shadows.shadowOf(groups).getNextStartedActivity()).setup();
        SmartAlertsActivity screen = controller.get();
        Waiting.idle(100);
        // Turned on only when off, so the next click always turns it off from a known on state.
        if (!screen.binding.enabledWeatherAlerts.isChecked()) screen.binding.enabledWeatherAlerts.performClick(); // on,
        Waiting.idle(100);
        screen.binding.enabledWeatherAlerts.performClick(); // then off
        Waiting.idle(100);
        assertFalse(screen.binding.enabledWeatherAlerts.isChecked());

        // Pausing and resuming replays what happens when the screen comes back into view.
        controller.pause().resume();
        Waiting.idle(100);
        assertFalse(screen.binding.enabledWeatherAlerts.isChecked());
        // The stored weather flag must be off as well as the switch.
        assertFalse(app.spInteractor.isWeather());
    }
}
