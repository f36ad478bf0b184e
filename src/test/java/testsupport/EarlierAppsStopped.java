package testsupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's environment replaces the last one (registered in META-INF/services): the earlier tests' apps stop
 * posting into it. Robolectric destroys none of their screens, so their Rx timers (the group list's tooltip tick) and late
 * results kept reaching the main thread; one that arrived while the environment was being replaced ran a layout without an
 * ActivityThread and failed the next test (NullPointerException in ShadowActivityThread.currentApplication). Rx's
 * schedulers are restarted, which ends that work, and what other threads still had on the way gets a moment to arrive
 * while the main looper is still the one that Robolectric empties next.
 */
public class EarlierAppsStopped implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (RuntimeEnvironment.getActivityThread() == null) {
            return; // the first test of its sandbox: no earlier app
        }
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.rxjava3.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        io.reactivex.rxjava3.schedulers.Schedulers.start();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
