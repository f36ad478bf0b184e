/*
 * Passes a tap to DelayedClick only if it comes more than MIN_CLICK_INTERVAL ms after the previous
 * tap and no earlier accepted tap is still blocking.
 */
package a24me.veltaza.customComponents;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

public class OnOneOffClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_INTERVAL = 1000;
    private long mLastClickTime;
    private DelayedClick delayedClick;
    private boolean isViewClicked = false;

    public OnOneOffClickListener(DelayedClick delayedClick) {
        this.delayedClick = delayedClick;
    }

    @Override
    public final void onClick(View view) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        // The time is updated even for ignored taps, so steady tapping keeps extending the block.
        // For example, taps at 600 and 1200 ms after one that fired are each within 1000 ms of the
        // tap before, so both are dropped.
        mLastClickTime = currentClickTime;

        // Ignore a click that comes within MIN_CLICK_INTERVAL milliseconds of the previous one
        if (elapsedTime <= MIN_CLICK_INTERVAL){
            return;
        }

        if (isViewClicked) {
            return;
        } else {
            isViewClicked = true;
            startTimer();
            delayedClick.onSingleClick(view);
            return;
        }
    }

    private void startTimer(){
        // new Handler() binds to the calling thread's Looper, so onClick must run on a thread that
        // has one.
        new Handler().postDelayed(() -> {
            isViewClicked = false;
        }, MIN_CLICK_INTERVAL);
    }

    public interface DelayedClick {
        void onSingleClick(View v);
    }
}
