package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.mvvm.view.activities.CalendarActivity;
import a24me.veltaza.mvvm.view.activities.SearchVeltazaActivity;
import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import a24me.veltaza.mvvm.model.veltazaModels.GroupsSettings;
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.GroupsAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import testsupport.Background;
import testsupport.BackendApp;
import testsupport.OwnEvents;
import testsupport.Shots;
import testsupport.Ui;
import testsupport.Waiting;
import testsupport.WorkManagers;

/** Search (Q1, Q2): the search screen as the group list's search action opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    BackendApp b;
    VeltaZaApp app;

    @Before
    public void signIn() throws Exception {
        WorkManagers.forThisApp();
        b = new BackendApp().signedIn("+12025550199");
        app = (VeltaZaApp) b.app;
    }

    @After
    public void stop() {
        b.close();
    }

    static Activity openSearch() {
        Activity list = Ui.next(Ui.launch());
        ArrayList<View> search = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(search, list.getString(R.string.search), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ((View) search.get(0).getParent()).performClick();
        // The screen loads the groups on resume and its group tab asks again when its page is laid out, but skips
        // that load while the first is still marked loading, whose result had no list to go to: let it land first.
        ActivityController<SearchVeltazaActivity> c = Robolectric.buildActivity(SearchVeltazaActivity.class,
                shadowOf(list).getNextStartedActivity()).create().start().postCreate(null).resume();
        LiveData<?> loading = ReflectionHelpers.getField(c.get().getGroupsViewModel(), "_groupsLoading");
        Waiting.until("the first group load landed", () -> Boolean.FALSE.equals(loading.getValue()));
        return c.visible().get();
    }

    /** Q1: an event found by its text opens in the calendar, which shows its details. */
    @Test
    public void anEventFoundByItsTextOpensItsDetails() throws Exception {
        OwnEvents.withReminder(app, "Dentist visit", DateTime.now().plusDays(2).getMillis(), 10);
        OwnEvents.withReminder(app, "Team lunch", DateTime.now().plusDays(3).getMillis(), 10);
        Activity found = openSearch();
        Ui.type(found, R.id.searchEditText, "dent");
        String row = ":::Dentist visit "; // the agenda row's title: icon placeholders first
        Waiting.until("the event found", () -> Ui.texts(found).contains(row) && !Ui.texts(found).contains(":::Team lunch "));
        Waiting.idle(1100); // the row's debounced click drops taps in the first second
        Ui.tap(found.getWindow().getDecorView(), row);
        Activity cal = Ui.next(found);
        assertEquals(CalendarActivity.class, cal.getClass());
        Activity detail = Ui.start(GroupsTest.waitStarted(cal));
        assertEquals(EventDetailActivity.class, detail.getClass());
        Waiting.until("the event's details", () -> Ui.texts(detail).contains("Dentist visit"));
    }

    /** Taps the tab that shows this name. */
    static void tab(Activity a, int name) {
        ((View) Ui.find(a.getWindow().getDecorView(), a.getString(name)).getParent()).performClick();
        Waiting.idle(300);
    }

    static View row(Activity a, String text) {
        View v = Ui.find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    void storeGroup(String id, String name) {
        Group g = new Group();
        g.setId(id);
        g.setName(name);
        Background.get(() -> app.veltazaDatabase.groupDao().addEntity(g));
    }

    /** Q2: one of my groups, found by its name on the tab that lists them, opens its calendar, for the freshly signed-in user
     *  before the user's settings came down. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myGroupFoundByNameOpensItsCalendar() {
        Activity found;
        synchronized (b.backend) { // the server answers nothing meanwhile: the log-in's download has not brought the settings
            storeGroup("g1", "Family");
            storeGroup("g2", "Work");
            found = openSearch();
            tab(found, R.string.search_tab_my_groups);
            assertEquals(1, ((ViewPager) found.findViewById(R.id.viewPager)).getCurrentItem());
            Ui.type(found, R.id.searchEditText, "fam");
            Waiting.until("the group found", () -> Ui.texts(found).contains("Family") && !Ui.texts(found).contains("Work"));
        }
        Bitmap shot = Shots.draw(found, "search-my-groups");
        TabLayout tabs = found.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView label = (TextView) Ui.find(tabs.getTabAt(i).view, String.valueOf(tabs.getTabAt(i).getText()));
            assertTrue(label.getText() + " reads", label.getWidth() > 0 && Shots.contrast(shot, found.getWindow().getDecorView(), label) >= 3);
        }
        row(found, "Family").performClick();
        Intent open = shadowOf(found).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("g1", open.getStringExtra("showGroup"));
    }

    /** Q2: a group the user deleted (its settings' status "3", as GroupManager.deleteGroups stores it) is not among my groups found. */
    @Test
    public void aDeletedGroupIsNotFound() {
        storeGroup("g1", "Family");
        storeGroup("g2", "Family trips");
        Waiting.until("the user's settings came down", () -> Background.get(() -> app.userDataManager.getUserSettings()) != null);
        Group trips = new Group();
        trips.setId("g2");
        Background.get(() -> app.groupsManager.deleteGroups(java.util.List.of(trips)).blockingFirst());
        Activity found = openSearch();
        tab(found, R.string.search_tab_my_groups);
        Ui.type(found, R.id.searchEditText, "fam");
        Waiting.until("the group found", () -> Ui.texts(found).contains("Family"));
        List<String> listed = new ArrayList<>();
        for (Group g : ((GroupsAdapter) ((RecyclerView) row(found, "Family").getParent()).getAdapter()).getDataList()) listed.add(g.getName());
        assertEquals(List.of("Family"), listed);
    }

    /** Q2: a public group found on the server is joined (the server gets the join) and opened. */
    @Test
    public void aPublicGroupFoundOnTheServerIsJoinedAndOpened() throws Exception {
        Group hikers = new Group();
        hikers.setName("Hikers");
        hikers.setPrivacyMode("1");
        String id = app.retrofitClient.addGroup(hikers).blockingFirst().getId();
        b.signedIn("+12025550124"); // another user finds it
        Activity found = openSearch();
        Ui.type(found, R.id.searchEditText, "hik");
        tab(found, R.string.search_tab_public_groups);
        Waiting.until("the public group found", () -> Ui.texts(found).contains("Hikers"));
        row(found, "Hikers").performClick();
        Intent open = GroupsTest.waitStarted(found);
        assertEquals(id, open.getStringExtra("showGroup"));
        String me = b.backend.userByLogin("+12025550124").id;
        assertTrue(b.backend.doc(id).getAsJsonObject("Participants").has(me));
    }

    /** Q2: a group selected in the results is archived (after the confirmation), then unarchived. */
    @Test
    public void aGroupInTheResultsIsArchivedAndUnarchived() {
        Activity found = archiveFamilyFromTheResults();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        Waiting.until("archived", () -> "2".equals(status("g1")));
        // the menu unarchives what the list holds as archived: wait for the list's reload
        Waiting.until("the list holds it archived", () -> ((GroupsAdapter) ((RecyclerView) row(found, "Family").getParent()).getAdapter())
                .getDataList().stream().anyMatch(g -> g != null && g.archived));
        row(found, "Family").performLongClick();
        Waiting.idle(300);
        shadowOf(found).clickMenuItem(R.id.delete);
        Waiting.until("unarchived", () -> status("g1") == null);
    }

    /** Q2: the archive confirmation's OK takes the colour GroupsTab gives it (dialog_button) and reads on the dialog (drawn). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theArchiveConfirmationsOkTakesItsColour() {
        archiveFamilyFromTheResults();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        TextView ok = confirm.findViewById(R.id.okBtn);
        assertEquals(app.getColor(R.color.dialog_button), ok.getCurrentTextColor());
        Shots.readable(confirm, "archive-confirmation", ok, confirm.findViewById(R.id.cancelBtn));
    }

    /** Family stored and found in the groups results, then selected and archived from the menu (before any confirmation). */
    private Activity archiveFamilyFromTheResults() {
        storeGroup("g1", "Family");
        Activity found = openSearch();
        ((ViewPager) found.findViewById(R.id.viewPager)).setCurrentItem(1);
        Ui.type(found, R.id.searchEditText, "fam");
        Waiting.until("the group found", () -> Ui.texts(found).contains("Family"));
        row(found, "Family").performLongClick();
        Waiting.idle(300);
        shadowOf(found).clickMenuItem(R.id.delete);
        return found;
    }

    String status(String group) {
        GroupsSettings s = Background.get(() -> app.userDataManager.getUserSettings()).getGroupsSettingsHashMap().get(group);
        return s == null ? null : s.getGroupStatus();
    }

    /** Search: the word cleared a second time lists the events as the first time did (no blank rows piled up at the end). */
    @Test
    public void theWordClearedAgainListsTheEventsAsBefore() throws Exception {
        OwnEvents.withReminder(app, "Dentist visit", DateTime.now().plusDays(2).getMillis(), 10);
        OwnEvents.withReminder(app, "Team lunch", DateTime.now().plusDays(3).getMillis(), 10);
        Activity found = openSearch();
        RecyclerView.Adapter<?> events = ((RecyclerView) found.findViewById(R.id.eventsRecycler)).getAdapter();
        Ui.type(found, R.id.searchEditText, "dent");
        Waiting.until("the event found", () -> Ui.texts(found).contains(":::Dentist visit ") && !Ui.texts(found).contains(":::Team lunch "));
        Ui.type(found, R.id.searchEditText, "");
        Waiting.until("every event listed", () -> Ui.texts(found).contains(":::Team lunch "));
        int rows = events.getItemCount();
        Ui.type(found, R.id.searchEditText, "dent");
        Waiting.until("the event found again", () -> !Ui.texts(found).contains(":::Team lunch "));
        Ui.type(found, R.id.searchEditText, "");
        Waiting.until("every event listed again", () -> Ui.texts(found).contains(":::Team lunch "));
        Waiting.idle(300);
        assertEquals(rows, events.getItemCount());
    }

    /** Search: a word nothing matches shows the empty state. */
    @Test
    public void aWordNothingMatchesShowsNoResults() {
        Activity found = openSearch();
        Ui.type(found, R.id.searchEditText, "zzz");
        Waiting.until("no results shown", () -> found.findViewById(R.id.noResultsText).getVisibility() == View.VISIBLE);
    }
}
