/*
 * Abstract base for the SMS input dialog binding. It holds the recipient and message EditTexts
 * with their TextInputLayouts, plus a bindable initial text. The static inflate and bind methods
 * build an instance from R.layout.dialog_input_sms through ViewDataBinding, and the concrete
 * subclass constructor passes the four views in once. The view fields are final, so they are never
 * reassigned after that.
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

public abstract class DialogInputSmsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText message;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout messageLayout;
    @NonNull
    public final android.widget.EditText to;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout toLayout;
    /**
     * Protected so the subclass setter can write it; getInitialText reads it back as is.
     */
    @Bindable
    protected String mInitialText;

    /**
     * _localFieldCount is the number of observable slots the subclass will register; the view
     * arguments arrive already resolved from the layout.
     */
    protected DialogInputSmsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.EditText message, com.google.android.material.textfield.TextInputLayout messageLayout,
        android.widget.EditText to, com.google.android.material.textfield.TextInputLayout toLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
        this.messageLayout = messageLayout;
        this.to = to;
        this.toLayout = toLayout;
    }
    /**
     * The subclass implements this and decides whether a new value triggers a rebind.
     */
    public abstract void setInitialText(@Nullable String InitialText);
    @Nullable
    public String getInitialText() {
        return mInitialText;
    }

    @NonNull
    public static DialogInputSmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogInputSmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return androidx.databinding.ViewDataBinding.<DialogInputSmsBinding>inflateInternal(inflater, R.layout.dialog_input_sms, root, attachToRoot, component);
    }
    @NonNull
    public static DialogInputSmsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogInputSmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is inflated detached and no parent layout parameters
        // apply.
        return androidx.databinding.ViewDataBinding.<DialogInputSmsBinding>inflateInternal(inflater, R.layout.dialog_input_sms, null, false, component);
    }
    public static DialogInputSmsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogInputSmsBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated; the cast assumes the view came from
        // dialog_input_sms.
        return (DialogInputSmsBinding)bind(component, view, R.layout.dialog_input_sms);
    }
}
