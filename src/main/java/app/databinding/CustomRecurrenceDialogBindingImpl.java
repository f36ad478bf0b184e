/*
 * Keeps the custom recurrence dialog's views in step with three observable variables. Each setter
 * registers its observable in a local field slot, stores it, sets one dirty bit and requests a
 * rebind. Changes inside a registered observable reach onFieldChange, which sets the same bit.
 * executeBindings then copies and clears the bits under the lock and updates only the views whose
 * bits are set: the interval label and the end-mode views.
 */
package app.databinding;

import a24me.veltaza.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds custom_recurrence_dialog: Custom repeat rule dialog: every N units, weekdays, monthly option, end (never / date / count). */
public class CustomRecurrenceDialogBindingImpl extends CustomRecurrenceDialogBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot, 1 to 20, in the array that mapBindings fills. Slot 0 is the
     * root, so the array has 21 entries, and the constructor casts each slot to the view type the
     * base expects.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeAction, 1);
        sViewsWithIds.put(R.id.doneButton, 2);
        sViewsWithIds.put(R.id.focusHolder, 3);
        sViewsWithIds.put(R.id.repeatEvery, 4);
        sViewsWithIds.put(R.id.repeatEveryLabel, 5);
        sViewsWithIds.put(R.id.repeatEveryContainer, 6);
        sViewsWithIds.put(R.id.repeatMode, 7);
        sViewsWithIds.put(R.id.weekDays, 8);
        sViewsWithIds.put(R.id.daySun, 9);
        sViewsWithIds.put(R.id.dayMon, 10);
        sViewsWithIds.put(R.id.dayTue, 11);
        sViewsWithIds.put(R.id.dayWed, 12);
        sViewsWithIds.put(R.id.dayThu, 13);
        sViewsWithIds.put(R.id.dayFri, 14);
        sViewsWithIds.put(R.id.daySat, 15);
        sViewsWithIds.put(R.id.monthlyOptions, 16);
        sViewsWithIds.put(R.id.untilSpinner, 17);
        sViewsWithIds.put(R.id.date, 18);
        sViewsWithIds.put(R.id.weeklyNumber, 19);
        sViewsWithIds.put(R.id.occurrencesLabel, 20);
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public CustomRecurrenceDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private CustomRecurrenceDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.view.View) bindings[3], (android.widget.EditText) bindings[4], (android.widget.TextView) bindings[5], (android.widget.LinearLayout) bindings[6], (android.widget.Spinner) bindings[7], (android.widget.LinearLayout) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[15], (android.widget.Spinner) bindings[16], (android.widget.Spinner) bindings[17], (android.widget.TextView) bindings[18], (android.widget.EditText) bindings[19], (android.widget.TextView) bindings[20]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the invalidate-all bit. 0x1, 0x2 and 0x4 belong to repeatEvery, repeatMode
            // and untilMode, matching their local field slots 0, 1 and 2.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 108, 109 and 110 are the property ids the three setters send to notifyPropertyChanged;
        // any other id returns false, so the caller knows the variable is not part of this layout.
        if (108 == variableId) {
            setRepeatEvery((androidx.databinding.ObservableField<String>) variable);
            return true;
        }
        if (109 == variableId) {
            setRepeatMode((androidx.databinding.ObservableInt) variable);
            return true;
        }
        if (110 == variableId) {
            setUntilMode((androidx.databinding.ObservableInt) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setRepeatEvery(@Nullable androidx.databinding.ObservableField<String> repeatEvery) {
        // Moves the change listener from the observable previously held in slot 0 to this one.
        updateRegistration(0, repeatEvery);
        this.mRepeatEvery = repeatEvery;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    public void setRepeatMode(@Nullable androidx.databinding.ObservableInt repeatMode) {
        updateRegistration(1, repeatMode);
        this.mRepeatMode = repeatMode;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public void setUntilMode(@Nullable androidx.databinding.ObservableInt untilMode) {
        updateRegistration(2, untilMode);
        this.mUntilMode = untilMode;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Slot n maps to bit 1<<n. For example, untilMode.set(2) arrives with localFieldId 2
            // and sets 0x4. Returning true for every field id makes the base request a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x9 is repeatEvery's bit 0x1 plus the invalidate-all bit 0x8; a null observable clears
        // the label.
        if ((dirtyFlags & 0x9L) != 0) {
            repeatEveryLabel.setText(mRepeatEvery != null ? mRepeatEvery.get() : null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null untilMode counts as 0. For example, until 1 shows date and hides weeklyNumber
            // and occurrencesLabel, until 2 does the reverse, and 0 hides all three.
            int until = mUntilMode != null ? mUntilMode.get() : 0;
            date.setVisibility(until == 1 ? View.VISIBLE : View.GONE);
            weeklyNumber.setVisibility(until == 2 ? View.VISIBLE : View.GONE);
            occurrencesLabel.setVisibility(until == 2 ? View.VISIBLE : View.GONE);
        }
    }
}
