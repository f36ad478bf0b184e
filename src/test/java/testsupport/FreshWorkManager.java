package testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's app is created (registered in META-INF/services): WorkManager's instance from the previous test's app
 * is dropped, so the work the app queues at start goes to this app's WorkManager.
 */
public class FreshWorkManager implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            WorkManagers.reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
