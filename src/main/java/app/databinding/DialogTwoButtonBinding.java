/*
 * Abstract base of the two-button dialog's binding. It holds the four TextViews found in
 * dialog_two_button and four bindable string observables, one per view, and leaves the setters to
 * the implementing class. inflate or bind returns the subclass through the library's default
 * component. Callers then supply the texts through the four setters, and the getters return what
 * was last set.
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
 * Two-button dialog: title, message, negative (dismiss) and positive (ok) buttons with bound texts.
 */
public abstract class DialogTwoButtonBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView messageView;
    @NonNull
    public final android.widget.TextView dismiss;
    @NonNull
    public final android.widget.TextView ok;
    /**
     * Filled only by the subclass setters, and null until each one is called.
     */
    @Bindable
    protected androidx.databinding.ObservableField<String> mTitleText;
    @Bindable
    protected androidx.databinding.ObservableField<String> mMessageText;
    @Bindable
    protected androidx.databinding.ObservableField<String> mNegativeText;
    @Bindable
    protected androidx.databinding.ObservableField<String> mPositiveText;

    /**
     * The four view arguments arrive in the same order as the fields they fill. localFieldCount is
     * the number of observables the subclass watches.
     */
    protected DialogTwoButtonBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView title, android.widget.TextView messageView, android.widget.TextView dismiss, android.widget.TextView ok) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.messageView = messageView;
        this.dismiss = dismiss;
        this.ok = ok;
    }

    public abstract void setTitleText(@Nullable androidx.databinding.ObservableField<String> titleText);

    @Nullable
    public androidx.databinding.ObservableField<String> getTitleText() {
        return mTitleText;
    }

    public abstract void setMessageText(@Nullable androidx.databinding.ObservableField<String> messageText);

    @Nullable
    public androidx.databinding.ObservableField<String> getMessageText() {
        return mMessageText;
    }

    public abstract void setNegativeText(@Nullable androidx.databinding.ObservableField<String> negativeText);

    @Nullable
    public androidx.databinding.ObservableField<String> getNegativeText() {
        return mNegativeText;
    }

    public abstract void setPositiveText(@Nullable androidx.databinding.ObservableField<String> positiveText);

    @Nullable
    public androidx.databinding.ObservableField<String> getPositiveText() {
        return mPositiveText;
    }

    @NonNull
    public static DialogTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller must place the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTwoButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id passed here lets the library pick the matching implementation class to
        // build.
        return ViewDataBinding.<DialogTwoButtonBinding>inflateInternal(inflater, R.layout.dialog_two_button, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogTwoButtonBinding bind(@NonNull View view) {
        // Binds a view already inflated from dialog_two_button. The cast holds only for that
        // layout's root.
        return (DialogTwoButtonBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_two_button);
    }
}
