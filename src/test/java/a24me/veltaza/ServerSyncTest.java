/*
 * Runs the app's sync under Robolectric against a backend started fresh for each test, which the
 * app reaches through the base URL stored in its preferences. Each test signs a user up and logs
 * in, writes Room rows flagged for upload, and starts an upload through WorkManager's unique work
 * or directly through the synchronization manager. It then checks the backend's documents, the
 * local sync states, and what a later download stores. The tests share the application singleton's
 * preferences and database, so the order of steps inside a test matters. Helpers wait for unique
 * work, count download threads by their stacks, and build a signed-in session and a group event.
 */
package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import a24me.veltaza.mvvm.model.body.GetChangesBody;
import a24me.veltaza.mvvm.model.body.SignupBody;
import a24me.veltaza.mvvm.model.responses.signupResponse.Profile;
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings;
import a24me.veltaza.mvvm.model.veltazaModels.Group;
import a24me.veltaza.mvvm.model.veltazaModels.Label;
import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel;
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus;
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence;
import a24me.veltaza.mvvm.model.veltazaModels.Reminder;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.receivers.VeltazaReminderReceiver;
import a24me.veltaza.retrofit.ApiRetryRepository;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.AppConfig;
import a24me.veltaza.utils.AppPreferences;
import a24me.veltaza.utils.CalendarUtils;
import a24me.veltaza.workers.RescheduleVeltazaRemindersWorker;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.util.Pair;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.veltaza.managers.SynchronizationManager;
import app.veltaza.managers.UserDataManager;
import backend.VeltazaBackend;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import testsupport.Alarms;
import testsupport.Background;
import testsupport.Waiting;
import testsupport.WorkManagers;
import testsupport.Zones;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

/** B1: local changes (an event, settings, profile, labels) go up through the upload worker and come down on another device. */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {
    /**
     * Replaced before each test and stopped after it, so no test sees another test's documents.
     */
    private VeltazaBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Tests read the server's address only through baseUrl(), so nothing here depends on a
        // fixed port.
        backend = new VeltazaBackend().start(0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Polls up to 300 times with a 50 ms sleep, so it waits about 15 seconds plus the time spent
     * idling the looper. The main looper is idled on each pass so that work posted to the main
     * thread by workers can run.
     */
    private static void awaitWork(VeltaZaApp app, String name) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
            // An empty list means the work is not enqueued yet, so polling goes on. Finished also
            // covers failed and cancelled work, so a return here does not mean success; the test's
            // asserts check the results.
            if (!infos.isEmpty() && infos.stream().allMatch(w -> w.getState().isFinished())) return;
            Thread.sleep(50);
        }
        throw new AssertionError(name + " did not finish");
    }

    /**
     * Round trip from upload to download: an event, the settings, the profile, the labels and a
     * group go up, then come back into an emptied database under another device id.
     */
    @Test
    public void changesMadeHereComeBackOnAnotherDevice() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        AppPreferences prefs = app.spInteractor;
        prefs.setBaseUrl(backend.baseUrl());
        DaggerAppComponent.SingletonCImpl graph = (DaggerAppComponent.SingletonCImpl) app.generatedComponent();
        ApiRetryRepository api = graph.apiRetryRepositoryProvider.get();
        VeltazaDatabase db = app.veltazaDatabase;

        // login(false) takes no credentials, so it reads the phone and token from preferences;
        // both are set before sign-up and log-in.
        prefs.setUserPhone("+15550001");
        prefs.setFacebookToken("sms-token-1");
        String userId = api.signUpWithBody(new SignupBody("+15550001", "sms-token-1", prefs.getDeviceUuid(),
                AppConfig.AuthProvider.FIREBASE)).blockingFirst().getUserId();
        prefs.setUserId(userId);
        api.login(false).blockingFirst();
        // The settings row read next exists only once this download has stored it.
        awaitWork(app, "veltaza-download");
        UserSettings settings = Background.get(() -> db.userSettingsDao().getByUserIdSync(userId));
        assertNotNull("the sign-up's settings came down", settings);

        Group family = new Group();
        family.setName("Family");
        // The NEED_TO_SYNC ordinal is what marks the row for the upload pass.
        family.syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal();
        Background.get(() -> db.groupDao().addEntity(family));
        VeltazaEvent event = new VeltazaEvent();
        event.text = "Dentist";
        // Times are stored locally as millisecond strings and sent as seconds: 1800000000000 here
        // appears on the server as "1800000000", and the download restores 1800000000000.
        event.setStartDate("1800000000000");
        event.endDate = "1800003600000";
        event.syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal();
        // The local row id returned here is the only handle on the event until the upload assigns
        // its serverId.
        long localId = Background.get(() -> db.veltazaEventDao().addEntity(event));
        settings.setFirstDayOfTheWeek(Calendar.SUNDAY);
        settings.setNeedSync(true);
        Background.get(() -> db.userSettingsDao().update(settings));
        Profile profile = Background.get(() -> db.profileDao().getByUserId(userId));
        profile.setNewsletters("1"); // a picture would come back as an address (GroupsTest.changeTheProfilePhoto)
        profile.setNeedSync(true);
        Background.get(() -> db.profileDao().update(profile));
        MasterLabel labels = new MasterLabel();
        labels.setUserId(userId);
        labels.setLabels(new ArrayList<>(List.of(new Label("Work", "7"))));
        labels.setNeedSync(true);
        Background.get(() -> db.masterLabelDao().addEntity(labels));
        // The upload runs as the unique work awaited on the next line, so the asserts below see
        // the finished pass.
        SynchronizationManager.sendToServerIfNeeded(app);
        awaitWork(app, "veltaza-upload");

        VeltazaEvent uploaded = Background.get(() -> db.veltazaEventDao().getEventByIdSync(localId));
        assertEquals(AppConfig.SyncState.SYNCED.ordinal(), uploaded.syncState);
        JsonObject onServer = backend.doc(uploaded.serverId);
        assertEquals("Dentist", onServer.get("Text").getAsString());
        assertEquals("1800000000", onServer.get("StartDate").getAsString());
        assertEquals(Calendar.SUNDAY, backend.doc(settings.getId()).get("FirstDayOfTheWeek").getAsInt());
        assertEquals("1", backend.doc(profile.getDocId()).get("Newsletters").getAsString());
        // Exactly one document means the label set went up once, not once per label.
        assertEquals(1, backend.docsOfType("MasterLabel").size());
        // get(0) relies on Family being the user's only group document.
        assertEquals("Family", backend.docsOfType("group").get(0).get("Name").getAsString());

        // Another device of the same user: empty database, its own device id, nothing downloaded yet.
        Background.get(() -> { db.clearAllTables(); return null; });
        // A new device id and a last-update of "0" make the next download fetch everything from
        // the start instead of only changes since the first device's sync.
        prefs.setDeviceUuid("second-device");
        prefs.setLastUpdate("0");
        api.login(false).blockingFirst();
        awaitWork(app, "veltaza-download");
        VeltazaEvent downloaded = Background.get(() -> db.veltazaEventDao().getEventByServerIdSync(uploaded.serverId));
        assertNotNull(downloaded);
        assertEquals("Dentist", downloaded.text);
        assertEquals("1800000000000", downloaded.getStartDate());
        assertEquals(Integer.valueOf(Calendar.SUNDAY), Background.get(() -> db.userSettingsDao().getByUserIdSync(userId)).getFirstDayOfTheWeek());
        assertEquals(Calendar.SUNDAY, prefs.getFirstDay()); // the weeks the calendar draws start on it too
        assertEquals("1", Background.get(() -> db.profileDao().getByUserId(userId)).getNewsletters());
        assertEquals("Work", Background.get(() -> db.masterLabelDao().getByUserId(userId)).getLabels().get(0).getText());
        // The local group row was cleared, so its server id is taken from the backend's document.
        String groupId = backend.docsOfType("group").get(0).get("_id").getAsString();
        assertEquals("Family", Background.get(() -> db.groupDao().getGroupByServerIdSync(groupId)).getName());
    }

    /**
     * A log-in with the wrong token gets a 401, and a changes request without a session fails even
     * after the silent re-login.
     */
    @Test
    public void aWrongTokenIsRefusedAndNoSessionGetsNoData() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        AppPreferences prefs = app.spInteractor;
        prefs.setBaseUrl(backend.baseUrl());
        ApiRetryRepository api = ((DaggerAppComponent.SingletonCImpl) app.generatedComponent()).apiRetryRepositoryProvider.get();
        prefs.setUserPhone("+15550002");
        // Only the right token is registered; the user id is not stored in preferences here.
        api.signUpWithBody(new SignupBody("+15550002", "right-token", prefs.getDeviceUuid(), AppConfig.AuthProvider.FIREBASE)).blockingFirst();
        prefs.setFacebookToken("wrong-token");
        try {
            api.login(false).blockingFirst();
            fail("a wrong token logged in");
        } catch (retrofit2.HttpException e) {
            assertEquals(401, e.code());
        }
        try {
            // RuntimeException is caught broadly because the refusal can surface either from the
            // request or from the re-login it triggers.
            api.getChanges(new GetChangesBody("0", prefs.getDeviceUuid())).blockingFirst();
            fail("changes came without a session");
        } catch (RuntimeException e) {
            // refused (403), and the silent re-login with the wrong token is refused too
        }
    }

    /**
     * One event the server refuses is marked FAILED while the other still uploads, and an answer
     * given offline goes up on the next pass.
     */
    @Test
    public void aRefusedEventDoesNotHoldBackTheOthers() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        AppPreferences prefs = app.spInteractor;
        DaggerAppComponent.SingletonCImpl graph = (DaggerAppComponent.SingletonCImpl) app.generatedComponent();
        ApiRetryRepository api = signedIn(app, "+15550004", "t4");
        VeltazaDatabase db = app.veltazaDatabase;

        VeltazaEvent foreign = new VeltazaEvent();
        foreign.text = "Not my group";
        foreign.setGroupID("group_of_someone_else");
        foreign.syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal();
        VeltazaEvent mine = new VeltazaEvent();
        mine.text = "Mine";
        mine.syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal();
        long foreignId = Background.get(() -> db.veltazaEventDao().addEntity(foreign));
        long mineId = Background.get(() -> db.veltazaEventDao().addEntity(mine));
        // upload() returns 1 here, which matches the single event the backend accepts.
        assertEquals(Integer.valueOf(1), Background.get(() -> graph.synchronizationManagerProvider.get().upload()));

        assertEquals(AppConfig.SyncState.FAILED.ordinal(), Background.get(() -> db.veltazaEventDao().getEventByIdSync(foreignId)).syncState);
        assertEquals(AppConfig.SyncState.SYNCED.ordinal(), Background.get(() -> db.veltazaEventDao().getEventByIdSync(mineId)).syncState);
        // Neither event sets a type, so the count takes both document types the server could have
        // stored it as.
        assertEquals(1, backend.docsOfType("GroupEvent").size() + backend.docsOfType("task").size());

        // The user's answer to the uploaded event, given offline, goes up on the next pass.
        VeltazaEvent uploaded = Background.get(() -> db.veltazaEventDao().getEventByIdSync(mineId));
        // Sets the stored row's participant status to ("1", "2"). The next upload sends it, and
        // the server keeps it under ParticipantsStatus keyed by the user's id.
        Background.get(() -> db.veltazaEventDao().setSyncParticipantStatus(new ParticipantStatus("1", "2"), mineId));
        Background.get(() -> graph.synchronizationManagerProvider.get().upload());
        JsonObject answer = backend.doc(uploaded.serverId).getAsJsonObject("ParticipantsStatus").getAsJsonObject(prefs.getUserId());
        assertEquals("2", answer.get("ConfirmationStatus").getAsString());
    }

    /** B1 with B3, B4, B12 (in Berlin): an uploaded item's stored row keeps its times in millis: its two reminders are set again
     *  after a reboot and by the re-sync worker and notify, and a weekly series with an end date keeps its occurrences. */
    @Test
    public void anUploadedItemKeepsItsRemindersAndItsSeries() throws Exception {
        Zones.in("Europe/Berlin", () -> {
            VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
            Alarms.afterStartRearm(); // the items are stored after the start's re-arm
            AppPreferences prefs = app.spInteractor;
            DaggerAppComponent.SingletonCImpl graph = (DaggerAppComponent.SingletonCImpl) app.generatedComponent();
            ApiRetryRepository api = signedIn(app, "+15550005", "t5");
            Group choir = new Group();
            choir.setName("Choir");
            // The group is created on the server directly and stored locally as SYNCED, so the
            // upload pass does not send it a second time.
            Group created = api.addGroup(choir).blockingFirst();
            created.syncState = AppConfig.SyncState.SYNCED.ordinal();
            Background.get(() -> app.veltazaDatabase.groupDao().addEntity(created));
            // Starting three hours ahead keeps both reminders in the future: one at start minus 60
            // minutes and one at start minus 15 minutes.
            long start = System.currentTimeMillis() + 3 * 3_600_000L;
            VeltazaEvent dentist = groupEvent(created.getId(), "Dentist", start, prefs.getUserId());
            dentist.reminders = new ArrayList<>(List.of(new Reminder("1", "1", 15, String.valueOf(start - 15 * 60_000L), null),
                    new Reminder("1", "1", 60, String.valueOf(start - 60 * 60_000L), null)));
            VeltazaEvent practice = groupEvent(created.getId(), "Practice", start + 86_400_000L, prefs.getUserId());
            practice.recurrence = new Recurrence();
            practice.recurrence.unit = 2; // weekly, four times
            // Practice starts a day after start, so weekly occurrences fall at days 1, 8, 15 and
            // 22. The end date at day 22 keeps that last one, giving the four counted at the end.
            practice.recurrence.recurEndDate = String.valueOf(start + 22 * 86_400_000L);
            practice.setRecurring(true);
            Background.get(() -> app.veltazaDatabase.veltazaEventDao().addEntity(dentist) + app.veltazaDatabase.veltazaEventDao().addEntity(practice));
            // 2 matches the two events uploaded; the group was already SYNCED and is not counted.
            assertEquals(Integer.valueOf(2), Background.get(() -> graph.synchronizationManagerProvider.get().upload()));

            // Exact alarms are allowed before the boot broadcast so that the re-arm after it can
            // set them.
            ShadowAlarmManager.setCanScheduleExactAlarms(true);
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            // Earliest first: the 60-minute reminder comes before the 15-minute one, and the list
            // comparison depends on that order.
            List<Long> times = List.of(start - 60 * 60_000L, start - 15 * 60_000L);
            Waiting.until("the reminders set again after a reboot", () -> times.equals(Alarms.times(VeltazaReminderReceiver.class)));
            AlarmManager alarms = app.getSystemService(AlarmManager.class);
            NotificationManager nm = app.getSystemService(NotificationManager.class);
            // Notifications are cleared before each alarm fires, so exactly one new notification
            // proves that this alarm notified.
            for (ScheduledAlarm alarm : Alarms.all(VeltazaReminderReceiver.class)) {
                nm.cancelAll();
                shadowOf(alarms).fireAlarm(alarm);
                Waiting.until("the reminder notifies", () -> shadowOf(nm).getAllNotifications().size() == 1);
            }
            // All reminder alarms are cancelled so that the re-sync worker must set them again for
            // the next wait to pass.
            for (ScheduledAlarm alarm : Alarms.all(VeltazaReminderReceiver.class)) alarms.cancel(alarm.operation);
            WorkManagers.forThisApp();
            RescheduleVeltazaRemindersWorker.Companion.scheduleReschedule(app);
            WorkManagers.runNow(RescheduleVeltazaRemindersWorker.class);
            Waiting.until("the reminders set again by the re-sync", () -> times.equals(Alarms.times(VeltazaReminderReceiver.class)));

            // The four Practice items counted are the series' occurrences inside the app's big
            // time frame.
            Pair<Calendar, Calendar> window = CalendarUtils.INSTANCE.provideBigTimeFrame();
            assertEquals(4, app.eventManager.loadEventsForPeriod(window.first, window.second, false, null, false, false)
                    .blockingFirst().stream().filter(e -> "Practice".equals(e.text)).count());
        });
    }

    /** B1: a download that replaces a running one (forced, or the sync's) while that one's thread goes on stores a new
     *  group once. The database's write is held until both wait: each at the group's insert, or one for the other to end. */
    @Test
    public void twoDownloadsAtOnceStoreANewGroupOnce() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        ApiRetryRepository api = signedIn(app, "+15550006", "t6");
        awaitWork(app, "veltaza-download"); // the log-in's download: the user's own documents are stored
        Group choir = new Group();
        choir.setName("Choir");
        String device = app.spInteractor.getDeviceUuid();
        app.spInteractor.setDeviceUuid("tablet"); // made on the user's other device: this one's downloads fetch it
        String id = api.addGroup(choir).blockingFirst().getId();
        app.spInteractor.setDeviceUuid(device);
        VeltazaDatabase db = app.veltazaDatabase;
        // The background thread holds a Room transaction open until the latch is released, so both
        // downloads stall at their database write.
        CountDownLatch release = new CountDownLatch(1);
        Future<?> write = Background.submit(() -> {
            db.beginTransaction();
            release.await();
            db.endTransaction();
            return null;
        });
        try {
            // Waits until the first download is inside SynchronizationManager.download and stuck,
            // before the second is started.
            SynchronizationManager.enqueueDownloadUpdates(app, false);
            Waiting.until("the download at the group", () -> downloads(true) == 1);
            SynchronizationManager.enqueueSync(app, androidx.work.Data.EMPTY);
            Waiting.until("both downloads waiting", () -> downloads(true) == 2);
        } finally {
            // Released in finally so the held transaction always ends, even when a wait above
            // fails.
            release.countDown();
        }
        // get() rethrows anything that failed on the transaction thread.
        write.get();
        Waiting.until("both downloads done", () -> downloads(false) == 0);
        // Two downloads that both reached the insert must still leave one row for the group's id.
        assertEquals(1, Background.get(() -> db.groupDao().getAllGroups().blockingFirst()).stream().filter(g -> id.equals(g.getId())).count());
    }

    /** B1: labels added while offline (never uploaded) and then renamed (as UserDataViewModel.renameLabel edits them)
     *  reach the server once, renamed, and a later upload adds no second copy. */
    @Test
    public void labelsRenamedBeforeTheirFirstUploadAreStoredOnceOnTheServer() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        signedIn(app, "+15550007", "t7");
        awaitWork(app, "veltaza-download");
        String userId = app.spInteractor.getUserId();
        VeltazaDatabase db = app.veltazaDatabase;
        MasterLabel offline = new MasterLabel();
        offline.setUserId(userId);
        offline.setLabels(new ArrayList<>(List.of(new Label("Work", "7"))));
        offline.setNeedSync(true);
        // Stored as an offline change: needSync is true and the labels were never uploaded.
        Background.get(() -> db.masterLabelDao().addEntity(offline));
        UserDataManager labels = ((DaggerAppComponent.SingletonCImpl) app.generatedComponent()).userDataManagerProvider.get();
        MasterLabel master = Background.get(labels::getMasterlabelSync);
        master.getLabels().get(0).setText("Office");
        labels.updateMasterLabel(master);
        // The update is taken as done once the stored labels no longer need sync, which means they
        // went up with the new name.
        Waiting.until("the renamed labels stored as on the server", () -> !Background.get(() -> db.masterLabelDao().getByUserId(userId)).getNeedSync());
        // A further upload pass must not add a second label document.
        SynchronizationManager.sendToServerIfNeeded(app);
        awaitWork(app, "veltaza-upload");
        assertEquals(1, backend.docsOfType("MasterLabel").size());
        assertEquals("Office", backend.docsOfType("MasterLabel").get(0).getAsJsonArray("Labels").get(0).getAsJsonObject().get("Text").getAsString());
    }

    /** Threads in a download; waiting: only those at a group's insert or at the download's start (behind another download). */
    static long downloads(boolean waiting) {
        // Matches on the text of each thread's stack, so renaming SynchronizationManager.download
        // or GroupDao_Impl.addEntity makes it count nothing. With waiting false it counts every
        // thread in a download, so 0 means all have ended. With waiting true it counts only
        // threads that are BLOCKED or inside the group insert.
        return Thread.getAllStackTraces().entrySet().stream().filter(t -> {
            String stack = Arrays.toString(t.getValue());
            return stack.contains("SynchronizationManager.download") && (!waiting
                    || t.getKey().getState() == Thread.State.BLOCKED || stack.contains("GroupDao_Impl.addEntity"));
        }).count();
    }

    /** The app's user signed up with that phone and token and logged in on the backend replacement. */
    private ApiRetryRepository signedIn(VeltaZaApp app, String phone, String token) {
        AppPreferences prefs = app.spInteractor;
        prefs.setBaseUrl(backend.baseUrl());
        ApiRetryRepository api = ((DaggerAppComponent.SingletonCImpl) app.generatedComponent()).apiRetryRepositoryProvider.get();
        prefs.setUserPhone(phone);
        prefs.setFacebookToken(token);
        // The user id returned by sign-up is stored before log-in because the session is opened
        // for that id.
        prefs.setUserId(api.signUpWithBody(new SignupBody(phone, token, prefs.getDeviceUuid(),
                AppConfig.AuthProvider.FIREBASE)).blockingFirst().getUserId());
        // Returns without waiting for the download the log-in starts; callers that need it call
        // awaitWork themselves.
        api.login(false).blockingFirst();
        return api;
    }

    /**
     * Builds a one-hour GroupEvent in the given group with a participant status for the user and
     * NEED_TO_SYNC set, so the next upload pass sends it.
     */
    private static VeltazaEvent groupEvent(String groupId, String title, long start, String userId) {
        VeltazaEvent event = new VeltazaEvent();
        event.type = "GroupEvent";
        event.status = "1";
        event.text = title;
        event.setGroupID(groupId);
        event.setStartDate(String.valueOf(start));
        event.endDate = String.valueOf(start + 3_600_000L);
        event.setParticipantStatus(new HashMap<>(Map.of(userId, new ParticipantStatus("9", "2"))));
        event.syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal();
        return event;
    }
}
