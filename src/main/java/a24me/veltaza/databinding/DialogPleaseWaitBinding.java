/*
 * Abstract base for the please-wait dialog binding. It exposes an ImageView and a title TextView,
 * plus a bindable title string. The static inflate and bind methods build the concrete binding
 * from R.layout.dialog_please_wait, whose constructor supplies both views once.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogPleaseWaitBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView loadingPic;
    @NonNull
    public final android.widget.TextView title;
    /**
     * Protected so the subclass setter can store it before marking the title dirty.
     */
    @Bindable
    protected String mTitle;

    protected DialogPleaseWaitBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView loadingPic, android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingPic = loadingPic;
        this.title = title;
    }
    /**
     * The subclass implementation flags the title so that the next pass writes it into the
     * TextView.
     */
    public abstract void setTitle(@Nullable String Title);
    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public static DialogPleaseWaitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one was set app-wide.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogPleaseWaitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root; with false, root only supplies layout
        // parameters.
        return androidx.databinding.ViewDataBinding.<DialogPleaseWaitBinding>inflateInternal(inflater, R.layout.dialog_please_wait, root, attachToRoot, component);
    }
    @NonNull
    public static DialogPleaseWaitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogPleaseWaitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent layout parameters applied.
        return androidx.databinding.ViewDataBinding.<DialogPleaseWaitBinding>inflateInternal(inflater, R.layout.dialog_please_wait, null, false, component);
    }
    public static DialogPleaseWaitBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogPleaseWaitBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from dialog_please_wait.
        return (DialogPleaseWaitBinding)bind(component, view, R.layout.dialog_please_wait);
    }
}
