/*
 * Wraps a click callback and drops taps that come too close together. Each tap records its uptime.
 * A tap is accepted only when more than 1000 ms have passed since the previous tap, whether or not
 * that earlier tap was accepted.
 */
package a24me.veltaza.customComponents;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

public class DebouncedClickListener implements View.OnClickListener {
    private final ClickCallback callback;
    private long lastClickTime;
    private boolean clickInProgress = false;

    public DebouncedClickListener(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        long currentTime = SystemClock.uptimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        // Ignored taps also update this time. With taps at 5000, 5600 and 6500, the last two are
        // both dropped (600 and 900 ms gaps).
        lastClickTime = currentTime;

        if (elapsedTime <= 1000) {
            return;
        }
        if (!clickInProgress) {
            clickInProgress = true;
            scheduleClickReset();
            callback.onDebouncedClick(v);
        }
    }

    private void resetClickLock() {
        clickInProgress = false;
    }

    private void scheduleClickReset() {
        // The Handler binds to the calling thread's Looper, so onClick must run on a thread that
        // has one, such as the UI thread.
        new Handler().postDelayed(this::resetClickLock, 1000);
    }

    public interface ClickCallback {
        void onDebouncedClick(View v);
    }

}
