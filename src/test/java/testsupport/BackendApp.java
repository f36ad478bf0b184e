package testsupport;

import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.model.body.SignupBody;
import a24me.veltaza.retrofit.ApiRetryRepository;
import a24me.veltaza.utils.AppConfig;
import a24me.veltaza.utils.AppPreferences;
import android.app.Application;
import backend.VeltazaBackend;
import org.robolectric.RuntimeEnvironment;

/** The backend replacement on a loopback port, with the app's base-URL setting pointed at it (before the graph builds Retrofit). */
public final class BackendApp implements AutoCloseable {
    public final VeltazaBackend backend;
    public final Application app;

    public BackendApp() {
        try {
            backend = new VeltazaBackend().start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        app = RuntimeEnvironment.getApplication();
        new AppPreferences(app).setBaseUrl(backend.baseUrl());
    }

    /** A phone user signed up and logged in through the app's own API, stored as a log-in stores it; returns the user id. */
    public String signedInUser(String phone) {
        VeltaZaApp a = (VeltaZaApp) app;
        AppPreferences prefs = a.spInteractor;
        ApiRetryRepository api = a.retrofitClient;
        prefs.setUserPhone(phone);
        prefs.setFacebookToken("sms-token");
        String id = api.signUpWithBody(new SignupBody(phone, "sms-token", prefs.getDeviceUuid(), AppConfig.AuthProvider.FIREBASE))
                .blockingFirst().getUserId();
        prefs.setUserId(id);
        api.login(false).blockingFirst();
        prefs.setUserSignedIn(true);
        prefs.setUserEmail(phone);
        return id;
    }

    @Override
    public void close() {
        backend.stop();
    }
}
