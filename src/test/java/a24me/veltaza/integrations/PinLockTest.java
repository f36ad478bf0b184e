package a24me.veltaza.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.amirarcane.lockscreen.activity.EnterPinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import a24me.veltaza.customComponents.EnterPinCustom;

/** P2: a PIN is set (typed twice), then unlocks the lock screen, then is removed. */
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
        EnterPinCustom set = open(true, false);
        field(set).setText("1234");
        field(set).setText("1234");
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(set).getResultCode());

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
