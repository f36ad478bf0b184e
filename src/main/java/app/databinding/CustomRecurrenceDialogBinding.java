/*
 * Abstract data-binding base for the custom_recurrence_dialog layout: it holds twenty views passed
 * in by its subclass's constructor, plus three observable variables. The inflate overloads and
 * bind go through ViewDataBinding with the default binding component, which creates the concrete
 * binding for this layout. CustomRecurrenceDialogBindingImpl extends this type and registers each
 * observable given to setRepeatEvery, setRepeatMode or setUntilMode, so later changes to their
 * values update the views.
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
 * Custom repeat rule dialog: every N units, weekdays, monthly option, end (never / date / count).
 */
public abstract class CustomRecurrenceDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView closeAction;
    @NonNull
    public final android.widget.TextView doneButton;
    @NonNull
    public final android.view.View focusHolder;
    @NonNull
    public final android.widget.EditText repeatEvery;
    @NonNull
    public final android.widget.TextView repeatEveryLabel;
    @NonNull
    public final android.widget.LinearLayout repeatEveryContainer;
    @NonNull
    public final android.widget.Spinner repeatMode;
    @NonNull
    public final android.widget.LinearLayout weekDays;
    @NonNull
    public final android.widget.TextView daySun;
    @NonNull
    public final android.widget.TextView dayMon;
    @NonNull
    public final android.widget.TextView dayTue;
    @NonNull
    public final android.widget.TextView dayWed;
    @NonNull
    public final android.widget.TextView dayThu;
    @NonNull
    public final android.widget.TextView dayFri;
    @NonNull
    public final android.widget.TextView daySat;
    @NonNull
    public final android.widget.Spinner monthlyOptions;
    @NonNull
    public final android.widget.Spinner untilSpinner;
    @NonNull
    public final android.widget.TextView date;
    @NonNull
    public final android.widget.EditText weeklyNumber;
    @NonNull
    public final android.widget.TextView occurrencesLabel;
    /**
     * Text for the repeat interval; the implementation shows its value in repeatEveryLabel.
     */
    @Bindable
    protected androidx.databinding.ObservableField<String> mRepeatEvery;
    @Bindable
    protected androidx.databinding.ObservableInt mRepeatMode;
    /**
     * End mode read by the implementation: 1 shows date, 2 shows weeklyNumber and
     * occurrencesLabel, and any other value or null hides all three.
     */
    @Bindable
    protected androidx.databinding.ObservableInt mUntilMode;

    /**
     * localFieldCount sets how many observable slots the base tracks; the implementation passes 3,
     * one per variable.
     */
    protected CustomRecurrenceDialogBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView closeAction, android.widget.TextView doneButton, android.view.View focusHolder, android.widget.EditText repeatEvery, android.widget.TextView repeatEveryLabel, android.widget.LinearLayout repeatEveryContainer, android.widget.Spinner repeatMode, android.widget.LinearLayout weekDays, android.widget.TextView daySun, android.widget.TextView dayMon, android.widget.TextView dayTue, android.widget.TextView dayWed, android.widget.TextView dayThu, android.widget.TextView dayFri, android.widget.TextView daySat, android.widget.Spinner monthlyOptions, android.widget.Spinner untilSpinner, android.widget.TextView date, android.widget.EditText weeklyNumber, android.widget.TextView occurrencesLabel) {
        super(bindingComponent, root, localFieldCount);
        this.closeAction = closeAction;
        this.doneButton = doneButton;
        this.focusHolder = focusHolder;
        this.repeatEvery = repeatEvery;
        this.repeatEveryLabel = repeatEveryLabel;
        this.repeatEveryContainer = repeatEveryContainer;
        this.repeatMode = repeatMode;
        this.weekDays = weekDays;
        this.daySun = daySun;
        this.dayMon = dayMon;
        this.dayTue = dayTue;
        this.dayWed = dayWed;
        this.dayThu = dayThu;
        this.dayFri = dayFri;
        this.daySat = daySat;
        this.monthlyOptions = monthlyOptions;
        this.untilSpinner = untilSpinner;
        this.date = date;
        this.weeklyNumber = weeklyNumber;
        this.occurrencesLabel = occurrencesLabel;
    }

    public abstract void setRepeatEvery(@Nullable androidx.databinding.ObservableField<String> repeatEvery);

    public abstract void setRepeatMode(@Nullable androidx.databinding.ObservableInt repeatMode);

    public abstract void setUntilMode(@Nullable androidx.databinding.ObservableInt untilMode);

    @NonNull
    public static CustomRecurrenceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root is not attached and gets no parent LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomRecurrenceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and creates its binding through the default
        // DataBindingComponent; attachToRoot true adds the view to root.
        return ViewDataBinding.<CustomRecurrenceDialogBinding>inflateInternal(inflater, R.layout.custom_recurrence_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CustomRecurrenceDialogBinding bind(@NonNull View view) {
        // Binds an already-inflated view, with R.layout.custom_recurrence_dialog telling
        // ViewDataBinding which binding class to create; the result is cast to this type.
        return (CustomRecurrenceDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_recurrence_dialog);
    }
}
