/*
 * Walks a PIN through its life: set from the Settings switch, asked for on relaunch, and removed.
 * Robolectric only records the intents that screens start, so the test builds each next screen
 * itself from those intents and hands results back with receiveResult. open builds the PIN screen
 * from an intent or from createIntent's two flags, field finds its text box, and relaunch plays a
 * launcher start of Splash and checks what it started. The steps depend on their order: the lock
 * must be on before the relaunches expect the PIN screen.
 */
package a24me.veltaza.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.amirarcane.lockscreen.activity.EnterPinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.customComponents.EnterPinCustom;
import a24me.veltaza.mvvm.view.activities.SelectGroupActivity;
import a24me.veltaza.mvvm.view.activities.SplashActivity;
import testsupport.BackendApp;
import testsupport.Ui;
import testsupport.Waiting;

/** P2: a PIN is set from Settings (typed twice; Settings says screenshots are now kept out); with the lock on, a relaunch asks for it (wrong refused, right opens the app, Back leaves it); then it is removed. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
    private static ActivityController<EnterPinCustom> open(Intent intent) {
        return Robolectric.buildActivity(EnterPinCustom.class, intent).setup();
    }

    /**
     * The tests pass false,false for the unlock screen and false,true for removing the PIN.
     */
    private static ActivityController<EnterPinCustom> open(boolean setPin, boolean unsetPin) {
        Context ctx = RuntimeEnvironment.getApplication();
        return open(EnterPinCustom.Companion.createIntent(ctx, setPin, unsetPin));
    }

    /**
     * Only the direct children of the layout's root are searched; with no text box there, the
     * AssertionError fails the test.
     */
    private static EditText field(Activity a) {
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof EditText) return (EditText) v;
        }
        throw new AssertionError("no PIN field");
    }

    /** The launcher starts the app again (its screens all stopped meanwhile); the screens Splash started, the last (on top) first. */
    private static ActivityController<SplashActivity> relaunch(String... started) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Each call consumes one recorded intent; if fewer screens were started, it yields null
        // and the test fails.
        for (String screen : started) {
            assertEquals(screen, Shadows.shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        }
        return splash;
    }

    @Test
    public void setUseAndRemoveAPin() throws Exception {
        try (BackendApp b = new BackendApp().signedIn("+12025550199")) { // a stored user: Splash opens the group list
            // set from Settings' password-lock switch (a user's press), as the drawer opens Settings
            VeltaZaApp app = (VeltaZaApp) b.app;
            // With no PIN yet, Splash is expected to start only the group list.
            ActivityController<SplashActivity> first = relaunch(SelectGroupActivity.class.getName());
            ActivityController<SelectGroupActivity> groups = Robolectric.buildActivity(SelectGroupActivity.class).setup();
            Ui.click(groups.get(), R.id.item_settings);
            Intent toSettings = Shadows.shadowOf(groups.get()).getNextStartedActivity();
            // The settings class is taken from the recorded intent, so the test names none itself.
            ActivityController<? extends Activity> settingsScreen = Robolectric.buildActivity(
                    Class.forName(toSettings.getComponent().getClassName()).asSubclass(Activity.class), toSettings).setup();
            Activity settings = settingsScreen.get();
            Waiting.idle(500);
            CompoundButton lockSwitch = settings.findViewById(R.id.switchBtn);
            // The switch counts as pressed only around the click and is released right after it.
            lockSwitch.setPressed(true);
            lockSwitch.performClick();
            lockSwitch.setPressed(false);
            // This intent both builds the PIN screen and later pairs the result with its request.
            Intent asked = Shadows.shadowOf(settings).getNextStartedActivity();
            ActivityController<EnterPinCustom> set = open(asked);
            // The PIN is typed once to enter it and once to confirm it; the second entry finishes
            // the screen.
            field(set.get()).setText("1234");
            field(set.get()).setText("1234");
            assertTrue(set.get().isFinishing());
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(set.get()).getResultCode());
            set.pause().stop().destroy();
            // The result reaches Settings only after the PIN screen is gone, as on a real return.
            Shadows.shadowOf(settings).receiveResult(asked, Activity.RESULT_OK, null);
            Waiting.idle(100);
            assertTrue(app.spInteractor.isNeedPasswordLock());
            assertTrue(lockSwitch.isChecked());
            // The mask tests the single FLAG_SECURE bit among the window's flags.
            assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
            TextView told = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(settings.getString(R.string.enabling_password_disables_screenshots_from_the_app_you_can_disable_it_later_in_settings,
                    settings.getString(R.string.app_name)), told.getText().toString());
            settingsScreen.pause().stop();
            groups.pause().stop();
            first.pause().stop();

            // With the lock on, Splash is expected to start both the group list and the PIN
            // screen, the PIN screen last.
            ActivityController<SplashActivity> splash = relaunch(EnterPinCustom.class.getName(), SelectGroupActivity.class.getName());
            ActivityController<EnterPinCustom> lock = open(EnterPinCustom.Companion.createIntent(b.app, false, false));
            field(lock.get()).setText("9999");
            assertFalse("a wrong PIN keeps the screen locked", lock.get().isFinishing());
            field(lock.get()).setText("1234");
            assertTrue(lock.get().isFinishing());
            lock.pause().stop().destroy();
            ActivityController<SelectGroupActivity> list = Robolectric.buildActivity(SelectGroupActivity.class).setup();
            // Every recorded start is drained, so any request for the PIN screen fails the test,
            // not just the first.
            for (Intent next; (next = Shadows.shadowOf(list.get()).getNextStartedActivity()) != null; ) {
                assertFalse("unlocked, the list asks no more", EnterPinCustom.class.getName().equals(next.getComponent().getClassName()));
            }
            list.pause().stop();
            splash.pause().stop();
            // After the list and Splash stop, a new launch is expected to ask for the PIN again.
            ActivityController<SplashActivity> again = relaunch(EnterPinCustom.class.getName(), SelectGroupActivity.class.getName());
            lock = open(EnterPinCustom.Companion.createIntent(b.app, false, false));
            // The check is on the Splash of this launch finishing, not on the PIN screen.
            lock.get().onBackPressed();
            assertTrue("Back on the unlock screen leaves the app", again.get().isFinishing());

            // Removal runs straight from createIntent, not through Settings, and needs the current
            // PIN.
            ActivityController<EnterPinCustom> remove = open(false, true);
            field(remove.get()).setText("1234");
            assertTrue(remove.get().isFinishing());
            // The check goes to the lock library's hasPin, not to the app's lock flag.
            assertFalse(EnterPinActivity.hasPin(RuntimeEnvironment.getApplication()));
        }
    }
}
