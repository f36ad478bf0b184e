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
import org.robolectric.shadows.ShadowDialog;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.customComponents.EnterPinCustom;
import testsupport.Ui;
import testsupport.Waiting;

/** P2: a PIN is set from Settings (typed twice; Settings says screenshots are now kept out), then unlocks the lock screen, then is removed. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
    private static EnterPinCustom open(boolean setPin, boolean unsetPin) {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = EnterPinCustom.Companion.createIntent(ctx, setPin, unsetPin);
        return Robolectric.buildActivity(EnterPinCustom.class, intent).setup().get();
    }

    private static EditText field(Activity a) {
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof EditText) return (EditText) v;
        }
        throw new AssertionError("no PIN field");
    }

    @Test
    public void setUseAndRemoveAPin() {
        // set from Settings' password-lock switch (a user's press), as the drawer opens Settings
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        app.spInteractor.setUserId("ann@example.com");
        Activity groups = Ui.next(Ui.launch());
        Ui.click(groups, R.id.item_settings);
        Activity settings = Ui.next(groups);
        Waiting.idle(500);
        CompoundButton lockSwitch = settings.findViewById(R.id.switchBtn);
        lockSwitch.setPressed(true);
        lockSwitch.performClick();
        lockSwitch.setPressed(false);
        Intent asked = Shadows.shadowOf(settings).getNextStartedActivity();
        EnterPinCustom set = (EnterPinCustom) Ui.start(asked);
        field(set).setText("1234");
        field(set).setText("1234");
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(set).getResultCode());
        Shadows.shadowOf(settings).receiveResult(asked, Activity.RESULT_OK, null);
        Waiting.idle(100);
        assertTrue(app.spInteractor.isNeedPasswordLock());
        assertTrue(lockSwitch.isChecked());
        assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        TextView told = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(settings.getString(R.string.enabling_password_disables_screenshots_from_the_app_you_can_disable_it_later_in_settings,
                settings.getString(R.string.app_name)), told.getText().toString());

        EnterPinCustom lock = open(false, false);
        field(lock).setText("9999");
        assertFalse("a wrong PIN keeps the screen locked", lock.isFinishing());
        field(lock).setText("1234");
        assertTrue(lock.isFinishing());

        EnterPinCustom remove = open(false, true);
        field(remove).setText("1234");
        assertTrue(remove.isFinishing());
        assertFalse(EnterPinActivity.hasPin(RuntimeEnvironment.getApplication()));
    }
}
