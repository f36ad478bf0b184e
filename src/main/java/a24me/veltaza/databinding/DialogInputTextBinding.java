/*
 * Abstract base for the single-field text input dialog. It exposes one EditText and a bindable
 * initial text, and its static inflate and bind methods build the concrete binding from
 * R.layout.dialog_input_text. The subclass constructor supplies the view once, and the final field
 * keeps it fixed.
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

public abstract class DialogInputTextBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText text;
    /**
     * Protected so the subclass setter can write it before triggering a rebind.
     */
    @Bindable
    protected String mInitialText;

    protected DialogInputTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.EditText text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }
    /**
     * The subclass implementation marks the text dirty so that it reaches the EditText.
     */
    public abstract void setInitialText(@Nullable String InitialText);
    @Nullable
    public String getInitialText() {
        return mInitialText;
    }

    @NonNull
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one was set app-wide.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the view stays
        // detached.
        return androidx.databinding.ViewDataBinding.<DialogInputTextBinding>inflateInternal(inflater, R.layout.dialog_input_text, root, attachToRoot, component);
    }
    @NonNull
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the root view itself.
        return androidx.databinding.ViewDataBinding.<DialogInputTextBinding>inflateInternal(inflater, R.layout.dialog_input_text, null, false, component);
    }
    public static DialogInputTextBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogInputTextBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from dialog_input_text.
        return (DialogInputTextBinding)bind(component, view, R.layout.dialog_input_text);
    }
}
