/*
 * Base type for the progress dialog's binding. It holds the image and title views supplied by a
 * subclass and the bindable title value, whose setter is left to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Binding of layout progress_dialog: the animated image and a bindable title (written by hand). */
public abstract class ProgressDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView progressImage;
    @NonNull
    public final TextView titleView;
    /**
     * Written by the subclass setter and read back by getTitle.
     */
    @Bindable
    protected String title;

    protected ProgressDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView progressImage, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressImage = progressImage;
        this.titleView = titleView;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return title;
    }
}
