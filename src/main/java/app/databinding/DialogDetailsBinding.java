/*
 * Abstract base of the single-choice dialog's binding. It holds the five views found in
 * dialog_details and the two bindable text observables, and leaves the setters to the implementing
 * class. Callers get an instance through inflate or bind, both of which go through the library's
 * default component, and then supply the texts with setDesc1 and setDesc2.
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
 * Single-choice dialog: two description lines, the choices list and positive / negative buttons.
 */
public abstract class DialogDetailsBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView desc1View;
    @NonNull
    public final android.widget.TextView desc2View;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.TextView negative;
    @NonNull
    public final android.widget.TextView positive;
    /**
     * Set only by the subclass setters. The getters return whatever was last set, or null until
     * then.
     */
    @Bindable
    protected androidx.databinding.ObservableField<String> mDesc1;
    @Bindable
    protected androidx.databinding.ObservableField<String> mDesc2;

    /**
     * localFieldCount is the number of observables the subclass watches. The view arguments come
     * from the subclass's bindings array.
     */
    protected DialogDetailsBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView desc1View, android.widget.TextView desc2View, androidx.recyclerview.widget.RecyclerView list, android.widget.TextView negative, android.widget.TextView positive) {
        super(bindingComponent, root, localFieldCount);
        this.desc1View = desc1View;
        this.desc2View = desc2View;
        this.list = list;
        this.negative = negative;
        this.positive = positive;
    }

    public abstract void setDesc1(@Nullable androidx.databinding.ObservableField<String> desc1);

    @Nullable
    public androidx.databinding.ObservableField<String> getDesc1() {
        return mDesc1;
    }

    public abstract void setDesc2(@Nullable androidx.databinding.ObservableField<String> desc2);

    @Nullable
    public androidx.databinding.ObservableField<String> getDesc2() {
        return mDesc2;
    }

    @NonNull
    public static DialogDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogDetailsBinding>inflateInternal(inflater, R.layout.dialog_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogDetailsBinding bind(@NonNull View view) {
        // The view must be the root of a dialog_details layout, because the base bind call
        // resolves the binding by that layout id.
        return (DialogDetailsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_details);
    }
}
