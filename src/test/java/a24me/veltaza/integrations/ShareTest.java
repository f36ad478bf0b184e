/*
 * Robolectric test that stores a group with an invite link and opens its details screen by intent.
 * It then presses share and checks that the recorded chooser intent wraps an ACTION_SEND carrying
 * that link. The group row is written off the main thread and awaited before the screen starts, so
 * the screen can load it by the id passed to createIntent.
 */
package a24me.veltaza.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.R;
import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import a24me.veltaza.mvvm.view.activities.GroupDetailActivity;
import android.app.Activity;
import android.content.Intent;
import testsupport.Background;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Ui;
import testsupport.Waiting;

/** I9: a group's invite link is shared from its details screen through the system's share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void groupInviteLinkIsShared() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        app.spInteractor.setUserId("user-1");
        Group family = new Group();
        family.setId("group-1");
        family.setName("Family");
        family.setPrivateLinkUrl("https://veltaza.example/j/abc");
        // get() blocks until the insert has finished.
        Background.submit(() -> app.veltazaDatabase.groupDao().addEntity(family)).get();

        Activity details = Ui.start(GroupDetailActivity.Companion.createIntent(app, "group-1"));
        // Waits for the name to appear, since the screen loads the group asynchronously.
        Waiting.until("the group is shown", () -> Ui.texts(details).contains("Family"));
        Ui.click(details, R.id.shareClick);
        // peek leaves the intent in place, and getNextStartedActivity then takes it.
        Waiting.until("the share sheet opens", () -> shadowOf(details).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // contains rather than equals, since the shared text may carry more than the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://veltaza.example/j/abc"));
    }
}
