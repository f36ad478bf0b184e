package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.mvvm.model.body.JoinGroupBody;
import a24me.veltaza.mvvm.model.body.SignupBody;
import a24me.veltaza.mvvm.model.responses.changes.Doc;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import a24me.veltaza.mvvm.model.veltazaModels.Participant;
import a24me.veltaza.mvvm.model.veltazaModels.PendingParticipant;
import a24me.veltaza.mvvm.view.activities.GroupDetailActivity;
import a24me.veltaza.retrofit.ApiRetryRepository;
import a24me.veltaza.utils.AppConfig;
import a24me.veltaza.utils.DateUtils;
import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import com.android.providers.contacts.ContactsProviderStandIn;
import a24me.veltaza.mvvm.view.activities.CalendarActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import testsupport.Background;
import testsupport.BackendApp;
import testsupport.Shots;
import testsupport.Ui;
import testsupport.Waiting;
import testsupport.WorkManagers;
import testsupport.Zones;

/** Groups: create one with a member picked from the contacts and invited by SMS (G4); the group list shows it (G1). */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    static final int NEXT = R.id.id_0676; // the header's secondaryText (the next / create action)
    BackendApp b;
    VeltaZaApp app;
    ApiRetryRepository api;

    @Before
    public void signIn() throws Exception {
        WorkManagers.forThisApp();
        b = new BackendApp();
        app = (VeltaZaApp) b.app;
        api = ((DaggerAppComponent.SingletonCImpl) app.generatedComponent()).apiRetryRepositoryProvider.get();
        app.spInteractor.setUserPhone("+12025550199");
        app.spInteractor.setFacebookToken("t1");
        app.spInteractor.setUserEmail("ann@example.com");
        app.spInteractor.setUserId(api.signUpWithBody(new SignupBody("+12025550199", "t1", app.spInteractor.getDeviceUuid(),
                AppConfig.AuthProvider.FIREBASE)).blockingFirst().getUserId());
        api.login(false).blockingFirst();
        Waiting.until("the account came down", () -> Background.get(() -> app.veltazaDatabase.accountDao().getByPhoneSync("+12025550199")) != null);
    }

    @After
    public void stop() {
        b.close();
    }

    static Intent waitStarted(Activity a) {
        Intent[] next = new Intent[1];
        Waiting.until("a screen started", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    static void contacts(String... namePhone) {
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        for (int i = 0; i < namePhone.length; i += 2) {
            ContentValues v = new ContentValues();
            v.put("contact_id", i + 1);
            v.put("display_name", namePhone[i]);
            v.put("data1", namePhone[i + 1]);
            v.put("data2", Phone.TYPE_MOBILE);
            v.put("data4", namePhone[i + 1]);
            org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, v);
        }
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void createAGroupInviteItsMembersBySmsAndSeeItListed() throws Exception {
        contacts("Bob Ray", "+12025550124");
        Activity groups = Ui.next(Ui.launch());
        Ui.click(groups, R.id.addGroupFab);
        Activity add = Ui.next(groups);
        Ui.click(add, R.id.contactListCard);
        Ui.click(add, NEXT);
        Ui.type(add, R.id.groupNameText, "Choir");
        Ui.click(add, NEXT);
        pickFirstContact(add);
        Ui.click(add, NEXT);
        // A user without a name is asked for one first.
        Waiting.until("the name dialog", () -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog name = ShadowDialog.getLatestDialog();
        ((android.widget.TextView) name.findViewById(R.id.group_namet)).setText("ann lee");
        Waiting.idle(1100);
        name.findViewById(R.id.create).performClick();
        Intent sms = waitStarted(add);
        assertEquals("smsto:+12025550124", sms.getDataString());
        shadowOf(add).receiveResult(sms, Activity.RESULT_OK, null);
        // the list opens a group once it is uploaded (a tap on one still being created only asks for a sync)
        Waiting.until("the group uploaded", () -> Background.get(() -> app.veltazaDatabase.groupDao().getAllGroupsSynced()).stream().anyMatch(g -> g.getId() != null));
        Activity list = Ui.next(Ui.launch());
        Waiting.until("the group listed", () -> Ui.texts(list).contains("Choir"));
        Ui.tap(list.getWindow().getDecorView(), "Choir");
        assertEquals(CalendarActivity.class.getName(), waitStarted(list).getComponent().getClassName());
    }

    /** G1 (in New York): a group that comes down from the server is listed with its last change (today's time, not 12/31/69). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aGroupFromTheServerShowsItsLastChange() throws Exception {
        Zones.in("America/New_York", () -> {
            String id = downloadedGroup("Choir");
            Activity list = Ui.next(Ui.launch());
            Waiting.until("the group listed", () -> Ui.texts(list).contains("Choir"));
            long lastUpdate = b.backend.doc(id).get("LastUpdate").getAsLong() * 1000;
            List<String> drawn = Ui.draw(list, "group-list-new-york");
            assertTrue(drawn.toString(), drawn.contains(DateUtils.INSTANCE.getTimeFormat(list).format(new Date(lastUpdate))));
        });
    }

    /** G1/C1: with the tooltips done, the all-calendars row (the avatars over the list) opens the calendar of all calendars: a group's
     *  item and a device calendar's event. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theAllCalendarsRowOpensTheGroupsAndDeviceCalendarsItems() throws Exception {
        app.spInteractor.setShouldTeachUser(false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        testsupport.DeviceCalendar device = testsupport.DeviceCalendar.install();
        long ten = org.joda.time.DateTime.now().withTimeAtStartOfDay().plusDays(1).plusHours(10).getMillis();
        device.addEvent(device.addCalendar("ann@gmail.com", "Work"), "Standup", ten, ten + 1_800_000L, -1);
        testsupport.OwnEvents.withReminder(app, "Dentist", ten + 7_200_000L, 30);
        Activity list = Ui.next(Ui.launch());
        Waiting.until("the group listed", () -> Ui.texts(list).contains("Family"));
        Ui.draw(list, "group-list-all-calendars-row");
        list.findViewById(R.id.allCalendarItem).performClick();
        Intent all = Ui.parcelled(waitStarted(list));
        assertEquals(a24me.veltaza.mvvm.view.activities.CALENDAR_MODE.ALL.ordinal(), all.getIntExtra("calendarMode", -1));
        Activity calendar = Ui.start(all);
        Waiting.idle(1000);
        calendar.onUserInteraction();
        ((android.widget.Spinner) calendar.findViewById(R.id.id_0221)).setSelection(4); // the agenda
        Waiting.until("both items in the agenda", () -> Ui.texts(calendar).containsAll(List.of(":::Dentist ", ":::Standup ")));
        Ui.draw(calendar, "all-calendars-agenda");
    }

    /** Picks the first contact of the picker once it is drawn, each letter's rows under that letter's header. */
    static void pickFirstContact(Activity a) {
        RecyclerView all = a.findViewById(R.id.allPersonsRecycler);
        Waiting.until("contacts listed", () -> all.getAdapter().getItemCount() > 0);
        java.util.List<String> drawn = Ui.draw(a, "contact-picker-" + a.getClass().getSimpleName());
        assertTrue(drawn.toString(), drawn.contains("B") && drawn.contains("Bob Ray"));
        all.getChildAt(0).performClick();
    }

    /** G2: a group from the server is muted, hidden, marked read and archived through the list's selection actions. */
    @Test
    public void muteHideMarkReadAndArchiveAGroup() {
        String id = downloadedGroup("Choir");
        Activity list = Ui.next(Ui.launch());
        String[][] steps = {{"action_mute", "ActiveReminders", "0"}, {"action_show", "ShowOnAllCalendars", "0"},
                {"action_unread", "Unread", "1"}, {"action_unread", "Unread", null}, {"action_archive", "Status", "2"}};
        // the list drops a reload asked for while one is loading (GroupsViewModel.loadGroups): each action waits for the last load
        // to land and the last change to be sent (the mute's upload asks for reloads when it ends), so that its own reload runs
        androidx.lifecycle.LiveData<?> loading = org.robolectric.util.ReflectionHelpers.getField(
                ((a24me.veltaza.mvvm.view.activities.SelectGroupActivity) list).getGroupsViewModel(), "_groupsLoading");
        for (String[] step : steps) {
            Waiting.until("the group listed", () -> Ui.texts(list).contains("Choir"));
            Waiting.until("the list loaded and the settings sent", () -> !Boolean.TRUE.equals(loading.getValue())
                    && !Background.get(() -> app.veltazaDatabase.userSettingsDao().getByUserIdSync(app.spInteractor.getUserId())).getNeedSync());
            // marking read toggles what the list holds, archiving reloads it: wait for the list to show the last mark
            if (step[2] == null || "2".equals(step[2])) Waiting.until("listed " + (step[2] == null ? "unread" : "read"), () ->
                    (((a24me.veltaza.mvvm.view.activities.SelectGroupActivity) list).groupsAdapter.getItem(0).getUnseenEvents() != 0) == (step[2] == null));
            View row = Ui.find(list.getWindow().getDecorView(), "Choir");
            while (!row.performLongClick()) row = (View) row.getParent();
            shadowOf(list).clickMenuItem(list.getResources().getIdentifier(step[0], "id", list.getPackageName()));
            if ("2".equals(step[2])) ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
            Waiting.until(step[0] + " on the server", () -> java.util.Objects.equals(step[2], groupSetting(id, step[1])));
        }
        Waiting.until("the group archived", () -> !Ui.texts(list).contains("Choir"));
    }

    /** G2: two loads of the group list at once (as a mute's reloads) each list each group once, the muted one muted. Both are
     *  held at the cache's clearing (removeIf's filter holds its lock), then at their first group's read of the user id until both cleared. */
    @Test
    public void twoLoadsAtOnceListEachGroupOnce() throws Exception {
        String climbing = downloadedGroup("Climbing");
        downloadedGroup("Chess Night");
        Future<?> mute = Background.submit(() -> app.groupsManager.changeActiveReminders("0", climbing).blockingFirst());
        Waiting.until("muted", mute::isDone);
        Callable<ArrayList<Group>> load = () -> app.groupsManager.provideGroupListObs(true).blockingFirst();
        Background.get(load); // the first load fills the cache
        CountDownLatch clearing = new CountDownLatch(1), reading = new CountDownLatch(1);
        Future<?> cache = hold(r -> app.groupsManager.getGroupsCache().removeIf(g -> { r.run(); return false; }), clearing);
        List<Future<ArrayList<Group>>> loads = List.of(Background.submit(load), Background.submit(load));
        Waiting.offMain("both loads at the clearing", () -> loadsAt("CopyOnWriteArrayList.clear") == 2);
        Object prefs = ReflectionHelpers.getField(app.getSharedPreferences("ME_PREFS", 0), "mLock");
        Future<?> userId = hold(r -> { synchronized (prefs) { r.run(); } }, reading);
        clearing.countDown();
        Waiting.offMain("both loads cleared", () -> loadsAt("CopyOnWriteArrayList.clear") == 0);
        reading.countDown();
        for (Future<ArrayList<Group>> listed : loads) {
            assertEquals(List.of("Chess Night", "Climbing muted"), listed.get().stream()
                    .map(g -> g.getName() + (g.isMuted() ? " muted" : "")).sorted().collect(Collectors.toList()));
        }
        cache.get();
        userId.get();
    }

    /** Enters a lock on a thread of its own (enter runs the Runnable it gets with the lock held) and keeps it until release. */
    static Future<?> hold(Consumer<Runnable> enter, CountDownLatch release) throws InterruptedException {
        CountDownLatch held = new CountDownLatch(1);
        Future<?> holder = Background.submit(() -> enter.accept(() -> {
            held.countDown();
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }));
        held.await();
        return holder;
    }

    /** Threads of group list loads (GroupManager.provideGroupListObs) at that frame. */
    static long loadsAt(String frame) {
        return Thread.getAllStackTraces().values().stream().map(Arrays::toString)
                .filter(s -> s.contains("provideGroupListObs") && s.contains(frame)).count();
    }

    /** G7: after two launches, a day from install and enough use (groups added), the rate prompt asks; "no" asks for feedback. */
    @Test
    public void ratePromptAfterEnoughUse() {
        app.getSharedPreferences("TwoStageRate", 0).edit().putLong("TWOSTAGEINSTALLDATE", System.currentTimeMillis() - 2 * 86_400_000L).commit();
        Ui.launch();
        Activity list = Ui.next(Ui.launch());
        for (int i = 0; i < 4; i++) {
            Ui.click(list, R.id.addGroupFab);
            shadowOf(list).receiveResult(waitStarted(list), Activity.RESULT_OK, null);
        }
        Waiting.until("the rate prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog enjoy = ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.string_05ec), ((android.widget.TextView) enjoy.findViewById(R.id.okBtn)).getText());
        enjoy.findViewById(R.id.cancelBtn).performClick();
        Waiting.until("the feedback prompt", () -> ShadowDialog.getLatestDialog() != enjoy && ShadowDialog.getLatestDialog().isShowing());
    }

    /** G5: from the list through the group's calendar to its details: a colour, an empty name is refused, a new name (the colour still
     *  shown), me listed, reminders and all calendars off and on, a setting, the link shared, removed and made anew (the group stored
     *  once, Remove link offered again). */
    @Test
    public void manageAGroup() throws Exception {
        String id = downloadedGroup("Choir");
        Activity details = details("Choir");
        GroupDetailActivity shown = (GroupDetailActivity) details;
        Ui.click(details, R.id.groupColorLayout);
        Waiting.until("the colour picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.custom) != null);
        ((android.widget.GridView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0))
                .performItemClick(null, 1, 1);
        Waiting.until("the colour on the server", () -> groupSetting(id, "GroupColor") != null);
        android.widget.TextView colour = details.findViewById(R.id.colorName);
        Waiting.until("the colour shown", () -> groupSetting(id, "GroupColor").contentEquals(colour.getText()));
        a24me.veltaza.customComponents.customViews.EditTextWithCounter name = details.findViewById(R.id.groupNameLayout);
        name.setText(" ");
        Ui.click(details, R.id.approveChange);
        assertEquals(details.getString(R.string.group_name_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        name.setText("Chorus");
        Ui.click(details, R.id.approveChange);
        Waiting.until("renamed on the server", () -> "Chorus".equals(b.backend.doc(id).get("Name").getAsString()));
        Waiting.until("the new name shown", () -> "Chorus".contentEquals(shown.binding.collapsingToolbar.getTitle()));
        assertEquals(groupSetting(id, "GroupColor"), colour.getText().toString()); // the answer carries no colour
        assertEquals(true, Ui.texts(details).contains(details.getString(R.string.me_participant)));
        // the reminder and all-calendars switches show the user's settings for the group, after a reload and when opened again
        assertFalse(toggled(shown, R.id.activateeReminders, "ActiveReminders", "0"));
        assertFalse(toggled(shown, R.id.metadataShowOnAllCalendars, "ShowOnAllCalendars", "0"));
        GroupDetailActivity again = (GroupDetailActivity) Ui.start(details.getIntent());
        Waiting.until("the details opened again", () -> again.getGroup() != null);
        assertEquals(List.of(false, false), List.of(again.binding.activateeReminders.isChecked(), again.binding.metadataShowOnAllCalendars.isChecked()));
        assertTrue(toggled(shown, R.id.activateeReminders, "ActiveReminders", "1"));
        assertTrue(toggled(shown, R.id.metadataShowOnAllCalendars, "ShowOnAllCalendars", "1"));
        Group beforeSetting = shown.getGroup();
        Ui.click(details, R.id.settingsAddEvents);
        Waiting.until("the setting on the server", () -> b.backend.doc(id).has("GroupSettings")
                && "1".equals(b.backend.doc(id).getAsJsonObject("GroupSettings").get("IsAllParticipantsCanAddItems").getAsString()));
        // the server's answer (which still has the link) is stored before the next tap, as the details show it
        Waiting.until("the setting's answer shown", () -> shown.getGroup() != beforeSetting);
        Ui.click(details, R.id.shareClick);
        Intent share = waitStarted(details).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).contains(b.backend.doc(id).get("PrivateLinkUrl").getAsString()));
        String oldUrl = b.backend.doc(id).get("PrivateLinkUrl").getAsString(), oldPassword = b.backend.doc(id).get("PrivateLinkPassword").getAsString();
        Ui.click(details, R.id.removeLinkClick);
        Waiting.until("the link removed on the server", () -> !b.backend.doc(id).has("PrivateLinkUrl") && !b.backend.doc(id).has("PrivateLinkPassword"));
        Waiting.until("Remove link hidden", () -> details.findViewById(R.id.removeLink).getVisibility() == View.GONE);
        // sharing again makes a new link, which a new member joins by; the old one is refused
        Ui.click(details, R.id.shareClick);
        String text = ((Intent) waitStarted(details).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(b.backend.doc(id).get("PrivateLinkUrl").getAsString()) && !text.contains(oldUrl));
        // the new link is stored over the group's own row
        Waiting.until("Remove link offered again", () -> details.findViewById(R.id.removeLink).getVisibility() == View.VISIBLE);
        assertEquals(1, Background.get(() -> app.veltazaDatabase.groupDao().getAllGroups().blockingFirst()).stream().filter(g -> id.equals(g.getId())).count());
        b.signedIn("+12025550124");
        String device = app.spInteractor.getDeviceUuid();
        assertEquals(null, api.joinGroup(new JoinGroupBody(id, oldPassword, device)).onErrorReturnItem(new Doc()).blockingFirst().getId());
        api.joinGroup(new JoinGroupBody(id, b.backend.doc(id).get("PrivateLinkPassword").getAsString(), device)).blockingFirst();
        assertTrue(b.backend.doc(id).getAsJsonObject("Participants").has(b.backend.userByLogin("+12025550124").id));
    }

    /** G6: a group's invite link (its deep link https://<group id>?<password>) opens the app; the list joins the group on the server and shows it. */
    @Test
    public void joinAGroupByItsLink() {
        Group hikers = new Group();
        hikers.setName("Hikers");
        hikers.setPrivateLinkPassword("pw42");
        String id = api.addGroup(hikers).blockingFirst().getId();
        b.signedIn("+12025550124"); // another user got the link
        app.spInteractor.setUserSignedIn(true);
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://" + id + "?pw42")).setPackage(app.getPackageName());
        Activity splash = Ui.start(link.setClassName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name));
        // DataStore 1.1.1 can miss, for a collector that starts while an edit is being written, that edit
        Waiting.until("the link cached", () -> cachedLink() != null);
        Activity list = Ui.next(splash);
        String bob = b.backend.userByLogin("+12025550124").id;
        Waiting.until("joined on the server", () -> b.backend.doc(id).getAsJsonObject("Participants").has(bob));
        Waiting.until("the group listed", () -> Ui.texts(list).contains("Hikers"));
        Waiting.until("the link used up", () -> cachedLink() == null);
    }

    /** G6: a link with a wrong password, then the right one; the first list (its join refused) and the second both join the
     *  cached link. The joins are held at the server, then at their look for the group's row (Room's query pool), then after it (the
     *  user id's read) until both have looked: the group is stored once and listed once. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aWrongLinkThenTheRightOneStoresTheGroupOnce() throws Exception {
        Group hikers = new Group();
        hikers.setName("Hikers");
        hikers.setPrivateLinkPassword("pw42");
        String id = api.addGroup(hikers).blockingFirst().getId();
        b.signedIn("+12025550124");
        app.spInteractor.setUserSignedIn(true);
        Activity list = null;
        CountDownLatch looked = new CountDownLatch(1), read = new CountDownLatch(1);
        for (String pass : new String[] {"wrong", "pw42"}) {
            CountDownLatch served = new CountDownLatch(1);
            hold(r -> { synchronized (b.backend) { r.run(); } }, served);
            Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://" + id + "?" + pass)).setPackage(app.getPackageName());
            Activity splash = Ui.start(link.setClassName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name));
            Waiting.until("the link cached", () -> String.valueOf(cachedLink()).contains(pass));
            list = Ui.next(splash);
            int joins = pass.equals("wrong") ? 1 : 2; // the second link is joined by both lists
            Waiting.until("the joins sent", () -> threadsAt("loadGroupById", "blockingFirst") == joins);
            if (joins == 2) hold(r -> { synchronized (androidx.room.RoomSQLiteQuery.queryPool) { r.run(); } }, looked);
            served.countDown();
            Waiting.offMain("the joins answered", () -> joins == 1 ? threadsAt("loadGroupById", "blockingFirst") == 0
                    : threadsAt("GroupManager.joinGroup", "addGroupToLocalDBFromServer") == 2);
            // the refusal's body is read (its code ends the retries) rather than taken for a lost session
            if (joins == 1) assertEquals(List.of(), ShadowLog.getLogs().stream().filter(l -> l.msg.contains("parse error body")).collect(Collectors.toList()));
        }
        Object prefs = ReflectionHelpers.getField(app.getSharedPreferences("ME_PREFS", 0), "mLock");
        hold(r -> { synchronized (prefs) { r.run(); } }, read);
        looked.countDown();
        Waiting.offMain("both looked for the row (or one waits to)", () -> threadsAt("GroupManager.joinGroup", "addGroupToLocalDBFromServer") == 2
                && threadsAt("GroupManager.joinGroup", "getGroupByServerIdSync") == 0);
        read.countDown();
        Waiting.until("both joined", () -> threadsAt("loadGroupById", "blockingFirst") == 0 && cachedLink() == null);
        assertEquals(1, Background.get(() -> app.veltazaDatabase.groupDao().getAllGroupsSynced()).stream().filter(g -> id.equals(g.getId())).count());
        Activity shown = list;
        Waiting.until("the group listed", () -> Ui.texts(shown).contains("Hikers"));
        assertEquals(1, java.util.Collections.frequency(Ui.draw(shown, "group-list-joined-by-link"), "Hikers"));
    }

    /** Threads whose stack holds both frames. */
    static long threadsAt(String frame, String inner) {
        return Thread.getAllStackTraces().values().stream().map(Arrays::toString).filter(s -> s.contains(frame) && s.contains(inner)).count();
    }

    Object cachedLink() {
        try {
            return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (s, c) -> kotlinx.coroutines.flow.FlowKt.first(app.spInteractor.getCredentialsFlow(), c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** G5: the admin taps a participant, then an invited (pending) one, and confirms each: the server marks both removed. */
    @Test
    public void removeAParticipantAndAPendingOne() {
        String invitee = "+12025550124"; // an invitee is shown by phone (the server keeps no name)
        Group g = new Group();
        g.setParticipants(new java.util.HashMap<>(java.util.Map.of("u2", new Participant("1", "1"))));
        g.setPendingParticipants(new java.util.HashMap<>(java.util.Map.of(invitee, new PendingParticipant(null, "1", null, null, null))));
        String id = downloadedGroup("Choir", g);
        Activity details = details("Choir");
        RecyclerView rows = details.findViewById(R.id.participantsRecycler);
        Waiting.until("the invited one listed", () -> Ui.texts(details).contains(invitee));
        View other = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (Ui.find(row, invitee) == null && Ui.find(row, details.getString(R.string.me_participant)) == null) other = row;
        }
        Waiting.idle(1100); // the rows' debounced clicks
        other.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        Waiting.until("removed on the server", () -> "2".equals(b.backend.doc(id).getAsJsonObject("Participants").getAsJsonObject("u2").get("Status").getAsString()));
        Waiting.idle(1100);
        Ui.tap(rows, invitee);
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        Waiting.until("the invitation withdrawn", () -> "2".equals(b.backend.doc(id).getAsJsonObject("PendingParticipants").getAsJsonObject(invitee).get("Status").getAsString()));
        Waiting.until("the invited one gone", () -> !Ui.texts(details).contains(invitee));
    }

    /** G5: the admin removes a member without a phone (as one who signed up by e-mail): its row leaves the list, the admin's stays. */
    @Test
    public void aRemovedMemberWithoutAPhoneLeavesTheList() {
        Group g = new Group();
        g.setParticipants(new java.util.HashMap<>(java.util.Map.of("u2", new Participant("1", "1"))));
        String id = downloadedGroup("Choir", g);
        Activity details = details("Choir");
        RecyclerView rows = details.findViewById(R.id.participantsRecycler);
        String me = details.getString(R.string.me_participant);
        Waiting.until("both listed", () -> rows.getChildCount() == 2 && Ui.texts(rows).contains(me));
        Waiting.idle(1100); // the rows' debounced clicks
        View other = Ui.find(rows.getChildAt(0), me) == null ? rows.getChildAt(0) : rows.getChildAt(1);
        other.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        Waiting.until("removed on the server", () -> "2".equals(b.backend.doc(id).getAsJsonObject("Participants").getAsJsonObject("u2").get("Status").getAsString()));
        Waiting.until("its row gone", () -> rows.getChildCount() == 1);
        assertTrue(Ui.texts(rows).toString(), Ui.texts(rows).contains(me));
    }

    /** G5: a group of six lists its first four members and, on the fifth row, how many more there are. */
    @Test
    public void aLargeGroupListsFourMembersAndHowManyMore() {
        Group g = new Group();
        g.setParticipants(new java.util.HashMap<>());
        for (int i = 2; i <= 6; i++) g.getParticipants().put("u" + i, new Participant("1", "1"));
        downloadedGroup("Choir", g);
        Activity details = details("Choir");
        Waiting.until("the fifth row", () -> Ui.texts(details).contains("2 more"));
    }

    /** G5: the admin taps add, allows the contacts and picks one; an account without a name is asked for one first:
     *  the server has the name and the pick as an invited participant. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void addAParticipantFromContacts() {
        contacts("Bob Ray", "+12025550124");
        String id = downloadedGroup("Choir");
        Background.get(() -> { // an account with an e-mail (the name dialog updates only such an account) and no name
            a24me.veltaza.mvvm.model.responses.signupResponse.Account me = app.veltazaDatabase.accountDao().getByPhoneSync("+12025550199");
            me.setEmail("ann@example.com");
            return app.veltazaDatabase.accountDao().update(me);
        });
        Activity details = details("Choir");
        Ui.click(details, R.id.addPartBtn);
        pickFirstContact(details);
        Ui.click(details, R.id.doneButton);
        Waiting.until("the name asked for", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.name_edit) != null);
        android.app.Dialog name = ShadowDialog.getLatestDialog();
        ((android.widget.TextView) name.findViewById(R.id.name_edit)).setText("ann lee");
        android.widget.TextView done = name.findViewById(R.id.list_dialog_item_ok);
        testsupport.Shots.readable(name, "dialog-name-ask", name.findViewById(R.id.text), done, name.findViewById(R.id.list_dialog_item_cancel));
        Waiting.idle(1100);
        done.performClick();
        Waiting.until("named on the server", () -> b.backend.doc(app.spInteractor.getUserId()).toString().contains("Ann Lee"));
        Waiting.until("invited on the server", () -> b.backend.doc(id).has("PendingParticipants")
                && b.backend.doc(id).getAsJsonObject("PendingParticipants").has("+12025550124"));
        Waiting.until("the invited one listed", () -> Ui.texts(details).contains("+12025550124"));
    }

    /** G5: an invitee (pending by phone) joins the group from its own device; a push brings the change: the details list it active by name, no longer pending. */
    @Test
    public void aPendingOneBecomesActive() throws Exception {
        String invitee = "+12025550124";
        Group g = new Group();
        g.setPrivateLinkPassword("pw42");
        g.setPendingParticipants(new java.util.HashMap<>(java.util.Map.of(invitee, new PendingParticipant(null, "1", null, null, null))));
        String id = downloadedGroup("Choir", g);
        java.net.http.HttpClient bobs = java.net.http.HttpClient.newBuilder().cookieHandler(new java.net.CookieManager()).build();
        for (String[] r : new String[][] {{"api/v1/account", "{'phoneNumber':'" + invitee + "','token':'t2','fname':'Bob','lname':'Ray'}"},
                {"login", "{'username':'" + invitee + "','password':'t2'}"}, {"api/v1/groups/join", "{'groupId':'" + id + "','password':'pw42'}"}}) {
            bobs.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(b.backend.baseUrl() + r[0]))
                    .POST(java.net.http.HttpRequest.BodyPublishers.ofString(r[1])).build(), java.net.http.HttpResponse.BodyHandlers.discarding());
        }
        Robolectric.buildActivity(Activity.class).setup(); // the app in front: a push downloads at once
        android.os.Bundle push = new android.os.Bundle();
        push.putString("body", "{\"type\":\"1\",\"userId\":\"" + app.spInteractor.getUserId() + "\"}");
        Robolectric.buildService(a24me.veltaza.fcm.FCMReceiver.class).create().get().onMessageReceived(new com.google.firebase.messaging.RemoteMessage(push));
        Waiting.until("the join downloaded", () -> Background.get(() -> app.veltazaDatabase.groupDao().getGroupByServerIdSync(id)).getParticipants().size() == 2);
        Activity details = details("Choir");
        // its profile asked for by account id: not in my contacts, it shows its number with the name from the server
        Waiting.until("the new member listed by name", () -> Ui.texts(details).contains("Bob Ray"));
        assertEquals(details.getString(R.string.maximum_members, 2, 255), ((android.widget.TextView) details.findViewById(R.id.membersLbl)).getText().toString()); // no longer pending
    }

    /** From the app's start through the group list to the group's calendar, once the screen has loaded the group. */
    Activity calendar(String group) {
        Activity list = Ui.next(Ui.launch());
        Waiting.until("the group listed", () -> Ui.texts(list).contains(group));
        Ui.tap(list.getWindow().getDecorView(), group);
        Activity calendar = Ui.start(waitStarted(list));
        // the title opens the details once the screen has loaded the group; the members' line follows, whatever the group's colour
        Waiting.until("the calendar's group", () -> calendar.findViewById(R.id.title_holder).hasOnClickListeners()
                && calendar.findViewById(R.id.subtitle).getVisibility() == View.VISIBLE);
        return calendar;
    }

    Activity details(String group) {
        Activity calendar = calendar(group);
        Ui.click(calendar, R.id.title_holder);
        Activity details = Ui.next(calendar);
        Waiting.until("the details", () -> Ui.texts(details).contains(group));
        return details;
    }

    /** E1/P3: the owner of a channel (PrivacyMode "3", a plan feature this unpaid user lacks) tries to add an item to it: the
     *  out-of-tier dialog lists the group's locked features in rows that read. Nothing the app runs marks a group blocked, and the
     *  owner may add: the test gives the screen's group what a blocked one has. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void addingToABlockedGroupListsItsLockedFeatures() {
        Group channel = new Group();
        channel.setPrivacyMode("3");
        downloadedGroup("Choir", channel);
        CalendarActivity calendar = (CalendarActivity) calendar("Choir");
        Group shown = org.robolectric.util.ReflectionHelpers.getField(calendar, "group");
        Waiting.idle(1100); // the add button ignores taps within a second of the last one
        shown.isBlocked = true;
        calendar.setCanAddEvents(false); // with no looper turn before the tap, the screen's own check can't change it back
        calendar.findViewById(R.id.add_event_btn).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView features = dialog.findViewById(R.id.list);
        Shots.draw(dialog.getWindow().getDecorView(), 720, 1280, "dialog-blocked-group"); // lays the list out
        assertTrue(features.getChildCount() > 0);
        assertEquals(calendar.groupsViewModel().getFeatureDescriptions(shown), Ui.texts(features));
        Shots.readable(dialog, "dialog-blocked-group", Ui.textViews(features).toArray(new android.widget.TextView[0]));
    }

    /** A group made on another device (the changes feed leaves out what this device wrote), downloaded at a wake-up log-in. */
    String downloadedGroup(String name) {
        return downloadedGroup(name, new Group());
    }

    String downloadedGroup(String name, Group g) {
        g.setName(name);
        String device = app.spInteractor.getDeviceUuid();
        app.spInteractor.setDeviceUuid("web");
        String id = api.addGroup(g).blockingFirst().getId();
        app.spInteractor.setDeviceUuid(device);
        api.login(true).blockingFirst();
        Waiting.until("the group stored", () -> Background.get(() -> app.veltazaDatabase.groupDao().getGroupByServerIdSync(id)) != null);
        return id;
    }

    /** G3: the drawer's avatar opens the photo chooser; a gallery pick becomes the profile photo (on the server, which gives it an
     *  address, stored and drawn in the drawer), details opens it, remove brings the placeholder back. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real pixels: the photo is looked at
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void changeTheProfilePhoto() throws Exception {
        int green = 0xFF2E7D32;
        java.io.File png = photo("me.png", green);
        String userId = app.spInteractor.getUserId();
        Waiting.until("the profile came down", () -> Background.get(() -> app.veltazaDatabase.profileDao().getByUserId(userId)) != null);
        String doc = Background.get(() -> app.veltazaDatabase.profileDao().getByUserId(userId)).getDocId();
        Activity list = Ui.next(Ui.launch());
        androidx.drawerlayout.widget.DrawerLayout drawer = list.findViewById(R.id.drawerLayout);
        drawer.openDrawer(android.view.Gravity.START);
        android.widget.ImageView avatar = list.findViewById(R.id.avatar);
        Waiting.until("the avatar's placeholder", () -> avatar.getDrawable() != null);
        int placeholder = Shots.centre(avatar);
        choose(list, "Choose from gallery");
        Intent pick = waitStarted(list);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(androidx.core.content.FileProvider.getUriForFile(app, "app.veltaza.www.contentProvider", png)));
        Waiting.until("the photo on the server", () -> b.backend.doc(doc).has("ProfilePicture") && !b.backend.doc(doc).get("ProfilePicture").getAsString().isEmpty());
        Waiting.until("the photo in the drawer", () -> Shots.near(Shots.centre(avatar), green));
        Shots.draw(list, "drawer-photo");
        choose(list, "View photo");
        Activity photo = Ui.start(waitStarted(list));
        assertEquals(a24me.veltaza.mvvm.view.activities.PhotoDetailsActivity.class, photo.getClass());
        android.widget.ImageView shown = photo.findViewById(R.id.photoView);
        Waiting.until("the photo (or the error placeholder) shown", () -> shown.getDrawable() != null);
        assertTrue(Shots.near(Shots.draw(photo, "photo-details").getPixel(360, 640), green)); // the photo's green, as the upload re-encoded it
        choose(list, "Remove photo");
        Waiting.until("the photo removed on the server", () -> b.backend.doc(doc).get("ProfilePicture").getAsString().isEmpty());
        Waiting.until("the placeholder back in the drawer", () -> Shots.centre(avatar) == placeholder);
        drawer.openDrawer(android.view.Gravity.START);
        Shots.draw(list, "drawer-photo-removed");
    }

    /** A gallery picture in the app's files: a square of one colour. */
    java.io.File photo(String name, int colour) throws java.io.IOException {
        java.io.File png = new java.io.File(app.getFilesDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap square = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            square.eraseColor(colour);
            square.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** Taps the drawer's avatar once the profile is loaded and picks the chooser's item. */
    static void choose(Activity list, String item) {
        Waiting.idle(500);
        Ui.click(list, R.id.avatar);
        android.app.AlertDialog chooser = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(java.util.Arrays.asList(shadowOf(chooser).getItems()).indexOf(item));
    }

    /** Taps a switch of the group's settings for the user and waits for the server to hold the value and the details to reload;
     *  gives the switch's state then. */
    boolean toggled(GroupDetailActivity details, int view, String setting, String value) {
        Group before = details.getGroup();
        Ui.click(details, view);
        Waiting.until(setting + " " + value + " on the server", () -> value.equals(groupSetting(details.groupId, setting)));
        Waiting.until("the details reloaded", () -> details.getGroup() != before);
        return ((android.widget.CompoundButton) details.findViewById(view)).isChecked();
    }

    String groupSetting(String groupId, String name) {
        com.google.gson.JsonElement v = b.backend.docsOfType("settings").get(0).getAsJsonObject("GroupsSettings").get(groupId);
        v = v == null ? null : v.getAsJsonObject().get(name);
        return v == null ? null : v.getAsString();
    }
}
