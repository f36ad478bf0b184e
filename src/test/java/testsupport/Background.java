package testsupport;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Runs work off the main thread (Room refuses it there), on a thread of its own while others are busy. */
public final class Background {
    private static final ExecutorService THREADS = Executors.newCachedThreadPool();

    private Background() {
    }

    public static <T> Future<T> submit(Callable<T> work) {
        return THREADS.submit(work);
    }

    public static Future<?> submit(Runnable work) {
        return THREADS.submit(work);
    }

    /** Runs the work and answers its result; its failure fails the test. */
    public static <T> T get(Callable<T> work) {
        try {
            return submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
