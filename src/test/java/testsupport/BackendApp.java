package testsupport;

import a24me.veltaza.VeltaZaApp;
import a24me.veltaza.mvvm.model.body.SignupBody;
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
        forgetFileProviderRoots();
    }

    /** FileProvider keeps each authority's roots (an app's files and cache dirs) in a JVM-wide cache: an earlier test's app, with
     *  another data dir, would make this app's files "not in a configured root". */
    private static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            synchronized (cache.get(null)) {
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A user signed up and logged in as the log-in screens leave it (phone, its SMS token, user id). */
    public BackendApp signedIn(String phone) {
        VeltaZaApp veltaza = (VeltaZaApp) app;
        AppPreferences prefs = veltaza.spInteractor;
        prefs.setUserPhone(phone);
        prefs.setFacebookToken("sms-" + phone);
        prefs.setUserId(veltaza.retrofitClient.signUpWithBody(new SignupBody(phone, "sms-" + phone, prefs.getDeviceUuid(),
                AppConfig.AuthProvider.FIREBASE)).blockingFirst().getUserId());
        veltaza.retrofitClient.login(false).blockingFirst();
        return this;
    }

    @Override
    public void close() {
        backend.stop();
    }
}
