package testsupport;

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

    @Override
    public void close() {
        backend.stop();
    }
}
