package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import a24me.veltaza.mvvm.model.body.SignupBody;
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.retrofit.ApiRetryRepository;
import a24me.veltaza.room.VeltazaDatabase;
import a24me.veltaza.utils.AppConfig;
import a24me.veltaza.utils.AppPreferences;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.veltaza.managers.SynchronizationManager;
import backend.VeltazaBackend;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** B1: local changes go up through the upload worker, the server's changes come down through the download worker. */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {
    private VeltazaBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new VeltazaBackend().start(0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static void awaitWork(VeltaZaApp app, String name) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
            if (!infos.isEmpty() && infos.stream().allMatch(w -> w.getState().isFinished())) return;
            Thread.sleep(50);
        }
        throw new AssertionError(name + " did not finish");
    }

    /** Room refuses the main thread; the app's code reads and writes it from workers too. */
    private static <T> T bg(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void eventSavedHereComesBackOnAnotherDeviceAndSettingsGoUp() throws Exception {
        VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
        AppPreferences prefs = app.spInteractor;
        prefs.setBaseUrl(backend.baseUrl());
        DaggerAppComponent.SingletonCImpl graph = (DaggerAppComponent.SingletonCImpl) app.generatedComponent();
        ApiRetryRepository api = graph.apiRetryRepositoryProvider.get();
        VeltazaDatabase db = app.veltazaDatabase;

        prefs.setUserPhone("+15550001");
        prefs.setFacebookToken("sms-token-1");
        String userId = api.signUpWithBody(new SignupBody("+15550001", "sms-token-1", prefs.getDeviceUuid(),
                AppConfig.AuthProvider.FIREBASE)).blockingFirst().getUserId();
        prefs.setUserId(userId);
        api.login(false).blockingFirst();
        awaitWork(app, "veltaza-download");
        UserSettings settings = bg(() -> db.userSettingsDao().getByUserIdSync(userId));
        assertNotNull("the sign-up's settings came down", settings);

        VeltazaEvent event = new VeltazaEvent();
        event.text = "Dentist";
        event.setStartDate("1800000000000");
        event.endDate = "1800003600000";
        event.syncState = AppConfig.SyncState.NEED_TO_SYNC.ordinal();
        long localId = bg(() -> db.veltazaEventDao().addEntity(event));
        settings.setFirstDayOfTheWeek(2);
        settings.setNeedSync(true);
        bg(() -> db.userSettingsDao().update(settings));
        SynchronizationManager.sendToServerIfNeeded(app);
        awaitWork(app, "veltaza-upload");

        VeltazaEvent uploaded = bg(() -> db.veltazaEventDao().getEventByIdSync(localId));
        assertEquals(AppConfig.SyncState.SYNCED.ordinal(), uploaded.syncState);
        JsonObject onServer = backend.doc(uploaded.serverId);
        assertEquals("Dentist", onServer.get("Text").getAsString());
        assertEquals("1800000000", onServer.get("StartDate").getAsString());
        assertEquals(2, backend.doc(settings.getId()).get("FirstDayOfTheWeek").getAsInt());

        // Another device of the same user: empty database, its own device id, nothing downloaded yet.
        bg(() -> { db.clearAllTables(); return null; });
        prefs.setDeviceUuid("second-device");
        prefs.setLastUpdate("0");
        api.login(false).blockingFirst();
        awaitWork(app, "veltaza-download");
        VeltazaEvent downloaded = bg(() -> db.veltazaEventDao().getEventByServerIdSync(uploaded.serverId));
        assertNotNull(downloaded);
        assertEquals("Dentist", downloaded.text);
        assertEquals("1800000000000", downloaded.getStartDate());
        assertEquals(Integer.valueOf(2), bg(() -> db.userSettingsDao().getByUserIdSync(userId)).getFirstDayOfTheWeek());
    }
}
