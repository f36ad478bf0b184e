/*
 * Sets a window layout params object's layoutInDisplayCutoutMode field to a given value and
 * changes nothing else.
 */
package a24me.veltaza.mvvm.view.activities;

import android.view.WindowManager;

public final class DisplayCutoutHelper {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
