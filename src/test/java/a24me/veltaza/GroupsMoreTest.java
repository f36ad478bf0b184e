package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.mvvm.view.activities.GroupDetailActivity;
import a24me.veltaza.mvvm.view.activities.MakePurchaseActivity;
import a24me.veltaza.mvvm.view.activities.WebViewActivity;
import a24me.veltaza.mvvm.view.activities.webapp_promo.WebappPromoActivity;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.google.gson.JsonObject;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import testsupport.Background;
import testsupport.Ui;
import testsupport.Waiting;

/** Groups: what GroupsTest leaves out, on its signed-in user and helpers. */
@RunWith(RobolectricTestRunner.class)
public class GroupsMoreTest {
    final GroupsTest g = new GroupsTest();

    @Before
    public void signIn() throws Exception {
        g.signIn();
    }

    @After
    public void stop() {
        g.stop();
    }

    /** G4 by link: the add flow's next stays off while the name is empty; the group is made on the server and its invite link shared. */
    @Test
    public void createAGroupAndShareItsLink() {
        Activity groups = Ui.next(Ui.launch());
        Ui.click(groups, R.id.addGroupFab);
        Activity add = Ui.next(groups);
        Ui.click(add, R.id.copyLinkCard);
        Ui.click(add, GroupsTest.NEXT);
        View next = add.findViewById(GroupsTest.NEXT);
        assertFalse(next.isEnabled());
        Ui.type(add, R.id.groupNameText, "Hikers");
        assertTrue(next.isEnabled());
        Ui.click(add, GroupsTest.NEXT);
        Intent chooser = GroupsTest.waitStarted(add);
        JsonObject hikers = g.b.backend.docsOfType("group").get(0);
        assertEquals("Hikers", hikers.get("Name").getAsString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(hikers.get("PrivateLinkUrl").getAsString()));
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, null);
        Waiting.until("the add screen closed", add::isFinishing);
    }

    /** G5 photo: a gallery pick in the group's details becomes the group's photo on the server and on the device; remove clears it. */
    @Test
    public void changeTheGroupPhoto() throws Exception {
        java.io.File png = new java.io.File(g.app.getFilesDir(), "g.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        String id = g.downloadedGroup("Choir");
        Activity details = g.details("Choir");
        choose(details, "Choose from gallery");
        Intent pick = GroupsTest.waitStarted(details);
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(androidx.core.content.FileProvider.getUriForFile(g.app, "app.veltaza.www.contentProvider", png)));
        Waiting.until("the photo on the server", () -> g.b.backend.doc(id).has("Photo") && !g.b.backend.doc(id).get("Photo").getAsString().isEmpty());
        String photo = g.b.backend.doc(id).get("Photo").getAsString();
        Waiting.until("the photo stored and shown", () -> photo.equals(((GroupDetailActivity) details).getGroup().getDisplayPhoto())
                && photo.equals(Background.get(() -> g.app.veltazaDatabase.groupDao().getGroupByServerIdSync(id)).getDisplayPhoto()));
        choose(details, "Remove photo");
        Waiting.until("the photo removed on the server", () -> g.b.backend.doc(id).get("Photo").getAsString().isEmpty());
    }

    static void choose(Activity details, String item) {
        Ui.click(details, R.id.edit_photo_screen);
        android.app.AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(Arrays.asList(shadowOf(chooser).getItems()).indexOf(item));
    }

    /** G1: the drawer's header shows the account; its web app, terms and plans items open their screens (the others: AccountTest, SettingsTest, SmartAlertsTest, HelpCentreTest). */
    @Test
    public void drawerItemsOpenTheirScreens() {
        Background.get(() -> {
            a24me.veltaza.mvvm.model.responses.signupResponse.Account me = g.app.veltazaDatabase.accountDao().getByPhoneSync("+12025550199");
            me.setName(new a24me.veltaza.mvvm.model.responses.signupResponse.Name());
            me.getName().setFirstName("Ann");
            me.getName().setLastName("Lee");
            return g.app.veltazaDatabase.accountDao().update(me);
        });
        Activity list = Ui.next(Ui.launch());
        View header = ((com.google.android.material.navigation.NavigationView) list.findViewById(R.id.navView)).getHeaderView(0);
        Waiting.until("the account in the header", () -> Ui.texts(header).contains("Ann Lee"));
        Object[][] items = {{R.id.item_webapp, WebappPromoActivity.class}, {R.id.item_terms, WebViewActivity.class},
                {R.id.item_tips_tricks, MakePurchaseActivity.class}};
        for (Object[] item : items) {
            Ui.click(list, (Integer) item[0]);
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
