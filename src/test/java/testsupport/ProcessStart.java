package testsupport;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.startup.AppInitializer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/**
 * What a device does when it starts the app's process, before the Application's onCreate, and Robolectric 4.18 leaves out
 * (registered in robolectric.properties): the application's process name is its package's (Robolectric leaves it null once
 * the manifest's application has meta-data, and WorkManager then takes the app for a secondary process and runs nothing), and
 * the manifest's content providers are created (androidx.startup's InitializationProvider runs the library initializers
 * there, e.g. android.joda's zone data). Each test's app starts as a fresh process: androidx.startup's JVM-wide
 * AppInitializer is dropped first, EventBus's default bus (see freshEventBus), and AppCompat's process-wide night mode and
 * its list of started screens (Settings' App theme sets the mode and recreates those screens, earlier tests' ones too).
 */
@Implements(Instrumentation.class)
public class ProcessStart extends ShadowInstrumentation {
    @Implementation
    protected void callApplicationOnCreate(Application app) throws Exception {
        if (app.getApplicationInfo().processName == null) app.getApplicationInfo().processName = app.getPackageName();
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        freshEventBus();
        ReflectionHelpers.setStaticField(AppCompatDelegate.class, "sDefaultNightMode", AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
            provider.attachInfo(app, info);
            ShadowContentResolver.registerProviderInternal(info.authority, provider);
        }
        app.onCreate();
    }

    /**
     * EventBus.getDefault() outlives a test's app. Earlier tests' screens are never stopped, so they stay subscribed and would
     * act on this test's events: they are unregistered. And an event posted off the main thread to a MAIN subscriber reaches
     * it through a message its poster sends to the main looper, marking itself active until that message runs: when a test
     * ended first, Robolectric's looper reset dropped the message, the poster stayed active and no such event was ever
     * delivered again (GroupsMoreTest's late ScrollToTop/RefreshGroups left GroupsTest's list never reloading).
     */
    private static void freshEventBus() {
        EventBus earlier = EventBus.getDefault();
        List<Object> subscribers;
        synchronized (earlier) {
            subscribers = new ArrayList<>(((Map<Object, ?>) ReflectionHelpers.getField(earlier, "typesBySubscriber")).keySet());
        }
        subscribers.forEach(earlier::unregister);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
