package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper (and lets background Rx/OkHttp threads work) until a condition holds. */
public final class Waiting {
    private Waiting() {
    }

    public static void until(String what, BooleanSupplier condition) {
        until(what, condition, true);
    }

    /** Waits without running the main looper: for background threads, while a lock that main-thread work may take is held. */
    public static void offMain(String what, BooleanSupplier condition) {
        until(what, condition, false);
    }

    private static void until(String what, BooleanSupplier condition, boolean looper) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (true) {
            if (looper) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets queued main-thread work and animations of the given length run. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
