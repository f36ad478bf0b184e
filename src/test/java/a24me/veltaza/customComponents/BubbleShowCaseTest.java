/*
 * Checks under Robolectric that a bubble built with a show-once key is shown only the first time
 * show() is called. After that bubble was shown and dismissed, a second bubble with the same key
 * stays hidden, while a bubble with another key still shows.
 */
package a24me.veltaza.customComponents;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import a24me.veltaza.customComponents.bubbleshowcase.BubbleShowCase;
import a24me.veltaza.customComponents.bubbleshowcase.BubbleShowCaseBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A teaching bubble with a show-once key appears the first time only; dismiss takes it off the window. */
@RunWith(RobolectricTestRunner.class)
public class BubbleShowCaseTest {

    @Test
    public void showOnceKeyShowsTheBubbleOnlyOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BubbleShowCase first = new BubbleShowCaseBuilder(activity).title("Hello").showOnceKey("duplicate_u1").show();
        assertTrue(first.isShowing());
        first.dismiss();
        assertFalse(first.isShowing());

        // Same key as the first bubble, so this show() returns a bubble that is not showing; the
        // u2 key below shows the block applies per key.
        BubbleShowCase again = new BubbleShowCaseBuilder(activity).title("Hello").showOnceKey("duplicate_u1").show();
        assertFalse(again.isShowing());
        assertTrue(new BubbleShowCaseBuilder(activity).title("Hello").showOnceKey("duplicate_u2").show().isShowing());
    }
}
