/*
 * Puts an animated vector drawable into an image view and starts it.
 */
package app.animation;

import android.annotation.TargetApi;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimatedImageHelper {
    @TargetApi(Build.VERSION_CODES.M)
    public static void applyAnimatedDrawable(AppCompatImageView view, AnimatedVectorDrawable drawable) {
        // Attached before starting, so the view displays the running animation.
        view.setImageDrawable(drawable);
        // 开始动画
        drawable.start();
    }
}
