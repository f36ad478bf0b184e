package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.mvvm.model.body.JoinGroupBody;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import a24me.veltaza.mvvm.model.veltazaModels.GroupSettings;
import a24me.veltaza.mvvm.view.activities.MakePurchaseActivity;
import a24me.veltaza.mvvm.view.activities.WebViewActivity;
import a24me.veltaza.mvvm.view.activities.webapp_promo.WebappPromoActivity;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import testsupport.Background;
import testsupport.Shots;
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

    /** G5: the details show the group's name in their header and its settings in words; a gallery pick becomes the group's photo
     *  (on the server, which gives it an address, stored), drawn in the details and in the group's row; remove brings the placeholders back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the photo is looked at
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void changeTheGroupPhoto() throws Exception {
        int orange = 0xFFEF6C00;
        java.io.File png = g.photo("g.png", orange);
        String id = g.downloadedGroup("Choir");
        Activity details = g.details("Choir");
        assertEquals("Choir", String.valueOf(((CollapsingToolbarLayout) details.findViewById(R.id.collapsing_toolbar)).getTitle()));
        List<String> drawn = Ui.draw(details, "group-details");
        for (int label : new int[] {R.string.add_events, R.string.edit_group_info_permission, R.string.add_participants,
                R.string.group_show_on_all_calendars, R.string.settings_enable_reminders_layout}) {
            assertTrue(drawn.toString(), drawn.contains(details.getString(label)));
        }
        ImageView header = details.findViewById(R.id.groupImage), row = rowPhoto("Choir");
        Waiting.until("the placeholders", () -> header.getDrawable() != null && row.getDrawable() != null);
        int[] placeholders = {Shots.centre(header), Shots.centre(row)};
        choose(details, "Choose from gallery");
        Intent pick = GroupsTest.waitStarted(details);
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(androidx.core.content.FileProvider.getUriForFile(g.app, "app.veltaza.www.contentProvider", png)));
        Waiting.until("the photo on the server", () -> g.b.backend.doc(id).has("Photo") && !g.b.backend.doc(id).get("Photo").getAsString().isEmpty());
        String photo = g.b.backend.doc(id).get("Photo").getAsString();
        Waiting.until("the photo stored", () -> photo.equals(Background.get(() -> g.app.veltazaDatabase.groupDao().getGroupByServerIdSync(id)).getDisplayPhoto()));
        Waiting.until("the photo in the details", () -> Shots.near(Shots.centre(header), orange));
        Ui.draw(details, "group-details-photo");
        ImageView listed = rowPhoto("Choir");
        Waiting.until("the photo in the group's row", () -> Shots.near(Shots.centre(listed), orange));
        Shots.draw(listed.getRootView(), 720, 1280, "group-list-photo");
        choose(details, "Remove photo");
        Waiting.until("the photo removed on the server", () -> g.b.backend.doc(id).get("Photo").getAsString().isEmpty());
        Waiting.until("the placeholder back in the details", () -> Shots.centre(header) == placeholders[0]);
        ImageView unlisted = rowPhoto("Choir");
        Waiting.until("the placeholder back in the group's row", () -> Shots.centre(unlisted) == placeholders[1]);
        Shots.draw(unlisted.getRootView(), 720, 1280, "group-list-photo-removed");
    }

    /** After a fresh start the details' members read "Group owner" for the owner and "Group member" for the others,
     *  for a group made here (its owner the server's OwnerID) and one made by another user and downloaded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theDetailsLabelTheOwnerAfterAFreshStart() {
        createAGroupAndShareItsLink(); // Hikers
        Waiting.until("Hikers uploaded", () -> Background.get(() -> g.app.veltazaDatabase.groupDao().getAllGroupsSynced()).get(0).getId() != null);
        g.b.backend.addPhoneUser("+12025550124", "Band");
        JsonObject band = g.b.backend.docsOfType("group").stream().filter(d -> "Band".equals(d.get("Name").getAsString())).findFirst().get();
        g.api.joinGroup(new JoinGroupBody(band.get("_id").getAsString(), band.get("PrivateLinkPassword").getAsString(), "web")).blockingFirst();
        g.api.login(true).blockingFirst(); // Band comes down
        Waiting.until("Band stored", () -> Background.get(() -> g.app.veltazaDatabase.groupDao().getGroupByServerIdSync(band.get("_id").getAsString())) != null);
        // the app starts again as a fresh process (testsupport.ProcessStart); the details read the stored rows
        ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callApplicationOnCreate(g.app);
        assertEquals(List.of("Me participant Group owner"), members("Hikers"));
        assertEquals(List.of("+12025550124 Group owner", "Me participant Group member"), members("Band"));
    }

    /** An admin's change in the details' settings sends back the server's EditOnlyTheirEvents, which the stored group keeps. */
    @Test
    public void aSettingsChangeKeepsEditOnlyTheirEvents() {
        Group choir = new Group();
        choir.setGroupSettings(new GroupSettings("0", "0", "0", "1"));
        String id = g.downloadedGroup("Choir", choir);
        Ui.click(g.details("Choir"), R.id.settingsAddEvents);
        Waiting.until("the change on the server", () -> "1".equals(g.b.backend.doc(id).getAsJsonObject("GroupSettings").get("IsAllParticipantsCanAddItems").getAsString()));
        assertEquals(new JsonPrimitive("1"), g.b.backend.doc(id).getAsJsonObject("GroupSettings").get("IsAllParticipantsCanEditOnlyTheirEvents"));
    }

    /** The rows of the group's members in its details, each as its name and role, sorted. */
    List<String> members(String group) {
        Activity details = g.details(group);
        RecyclerView rows = details.findViewById(R.id.participantsRecycler);
        Waiting.until("the members", () -> rows.getChildCount() > 0);
        View scroll = rows;
        while (!(scroll instanceof androidx.core.widget.NestedScrollView)) scroll = (View) scroll.getParent();
        scroll.scrollTo(0, rows.getBottom()); // the list, below the settings
        Ui.draw(details, "group-details-members-" + group);
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) out.add(String.join(" ", Ui.texts(rows.getChildAt(i))));
        java.util.Collections.sort(out);
        return out;
    }

    /** The photo in the group's row of the group list, opened from the launcher. */
    static ImageView rowPhoto(String group) {
        Activity list = Ui.next(Ui.launch());
        Waiting.until("the group listed", () -> Ui.texts(list).contains(group));
        View row = Ui.find(list.getWindow().getDecorView(), group);
        while (row.findViewById(R.id.groupPhoto) == null) row = (View) row.getParent();
        return row.findViewById(R.id.groupPhoto);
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
