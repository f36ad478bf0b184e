package testsupport;

import androidx.work.impl.WorkManagerImpl;

/** WorkManager keeps its instance in statics that outlive a Robolectric test's app: drop them so this test's app builds its own. */
public final class WorkManagers {
    private WorkManagers() {
    }

    public static void forThisApp() throws Exception {
        java.lang.reflect.Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        WorkManagerImpl.setDelegate(null);
    }
}
