/*
 * Abstract data-binding base for the dialog_date layout: it holds the date picker, the clear,
 * decline and accept texts, and an observable flag. Inflation and bind go through ViewDataBinding
 * with the default binding component, which creates the concrete subclass that implements
 * setIsVeltazaEvent.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Date dialog: the date picker and decline / accept buttons; "clear" is offered for group events only.
 */
public abstract class DialogDateBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.DatePicker datePicker;
    @NonNull
    public final android.widget.TextView clear;
    @NonNull
    public final android.widget.TextView decline;
    @NonNull
    public final android.widget.TextView accept;
    @Bindable
    protected androidx.databinding.ObservableBoolean mIsVeltazaEvent;

    protected DialogDateBinding(Object bindingComponent, View root, int localFieldCount, android.widget.DatePicker datePicker, android.widget.TextView clear, android.widget.TextView decline, android.widget.TextView accept) {
        super(bindingComponent, root, localFieldCount);
        this.datePicker = datePicker;
        this.clear = clear;
        this.decline = decline;
        this.accept = accept;
    }

    public abstract void setIsVeltazaEvent(@Nullable androidx.databinding.ObservableBoolean isVeltazaEvent);

    /**
     * Returns the flag last stored by the subclass's setter, or null before one is set.
     */
    @Nullable
    public androidx.databinding.ObservableBoolean getIsVeltazaEvent() {
        return mIsVeltazaEvent;
    }

    @NonNull
    public static DialogDateBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is neither attached nor given parent LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogDateBinding>inflateInternal(inflater, R.layout.dialog_date, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogDateBinding bind(@NonNull View view) {
        // The layout id tells ViewDataBinding which binding to create for the existing view; the
        // result is cast to this type.
        return (DialogDateBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_date);
    }
}
