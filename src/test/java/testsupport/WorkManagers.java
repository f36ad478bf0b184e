package testsupport;

import androidx.work.WorkInfo;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

/** WorkManager keeps its instance in statics that outlive a Robolectric test's app: FreshWorkManager drops them before each app starts. */
public final class WorkManagers {
    private WorkManagers() {
    }

    /**
     * Binds this test's app: keeps the instance the app made at start (a second one on the same database ran each work
     * twice, and the second run failed it), replaces one that a thread of an earlier test's app bound in the meantime.
     */
    public static void forThisApp() throws Exception {
        WorkManagerImpl current = WorkManagerImpl.getInstance();
        if (current != null && current.getApplicationContext() == RuntimeEnvironment.getApplication()) return;
        reset();
        WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication());
    }

    static void reset() throws Exception {
        java.lang.reflect.Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        WorkManagerImpl.setDelegate(null);
    }

    /**
     * Starts the app's queued work of that worker class now, as the system's job scheduler does when its time or
     * content trigger comes (Robolectric's scheduler never fires).
     */
    public static void runNow(Class<?> worker) {
        WorkManagerImpl wm = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication());
        WorkInfo[] work = new WorkInfo[1]; // read once: WorkManager may start work it needn't delay before a second read
        Waiting.until(worker.getSimpleName() + " to be queued", () -> (work[0] = queued(wm, worker)) != null);
        StartStopToken token = new StartStopToken(new WorkGenerationalId(work[0].getId().toString(), work[0].getGeneration()));
        wm.getWorkTaskExecutor().executeOnTaskThread(() -> wm.getProcessor().startWork(token));
    }

    public static List<WorkInfo> of(Class<?> worker) {
        try {
            return WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(worker.getName()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static WorkInfo queued(WorkManagerImpl wm, Class<?> worker) {
        return of(worker).stream().filter(w -> w.getState() == WorkInfo.State.ENQUEUED).findFirst().orElse(null);
    }
}
