/*
 * Keeps the date dialog's clear view in step with one bound ObservableBoolean. A setter call or a
 * change inside that observable sets bits in mDirtyFlags and asks for a rebind. executeBindings
 * then takes and clears those bits under the same lock, and sets the visibility only when a
 * relevant bit is set. Bit 0 marks the variable and bit 1 marks a full invalidation.
 */
package app.databinding;

import a24me.veltaza.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds dialog_date: Date dialog: the date picker and decline / accept buttons; "clear" is offered for group events only. */
public class DialogDateBindingImpl extends DialogDateBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the four views take slots 1 to 4 and the array size passed below is 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.datePicker, 1);
        sViewsWithIds.put(R.id.clear, 2);
        sViewsWithIds.put(R.id.decline, 3);
        sViewsWithIds.put(R.id.accept, 4);
    }

    private long mDirtyFlags = -1L;

    public DialogDateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (android.widget.DatePicker) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone means everything is stale. It lies inside the 0x3 mask tested in
            // executeBindings, so the first pass sets the visibility even if no variable was ever
            // set.
            mDirtyFlags = 0x2L;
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
        if (107 == variableId) {
            setIsVeltazaEvent((androidx.databinding.ObservableBoolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIsVeltazaEvent(@Nullable androidx.databinding.ObservableBoolean isVeltazaEvent) {
        updateRegistration(0, isVeltazaEvent);
        this.mIsVeltazaEvent = isVeltazaEvent;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Local field 0 is the registered observable, so a change in its value sets 0x1, the
            // same bit the setter sets.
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
        // Example: after the setter the flags are 0x1, and 0x1 & 0x3 is nonzero, so the view is
        // updated. A null variable hides the view.
        if ((dirtyFlags & 0x3L) != 0) {
            clear.setVisibility(mIsVeltazaEvent != null && mIsVeltazaEvent.get() ? View.VISIBLE : View.GONE);
        }
    }
}
