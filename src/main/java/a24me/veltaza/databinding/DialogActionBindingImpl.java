/*
 * Drives the enabled state of the dialog's cancel button from an ObservableBoolean.
 * setDeclineEnabled registers the observable in slot 0, sets bit 0x1 and requests a rebind;
 * changes inside it come back through onFieldChange and set the same bit. executeBindings consumes
 * the bits and, when bit 0x1 or the full-refresh bit 0x2 is set, passes the value to
 * cancelBtn.setEnabled.
 */
package a24me.veltaza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import a24me.veltaza.R;

public class DialogActionBindingImpl extends DialogActionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 5 are looked up by id. Slot 0 is the root and slot 1 the cancel button, whose
        // lookup tag the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(a24me.veltaza.R.id.buttonsLayout, 3);
        sViewsWithIds.put(a24me.veltaza.R.id.okBtn, 4);
        sViewsWithIds.put(a24me.veltaza.R.id.thirdButton, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Uses one observable slot, the one setDeclineEnabled registers.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.cancelBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 passes the 0x3 test in executeBindings even when no variable changed, so
                // the first pass always sets the button's enabled state.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 5, the id setDeclineEnabled announces; any other id stores nothing and
        // returns false.
        if (5 == variableId) {
            setDeclineEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeclineEnabled(@Nullable androidx.databinding.ObservableBoolean DeclineEnabled) {
        // Moves the slot-0 listener to the new observable, so changes to an earlier one no longer
        // trigger a rebind.
        updateRegistration(0, DeclineEnabled);
        this.mDeclineEnabled = DeclineEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeclineEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeclineEnabled(androidx.databinding.ObservableBoolean DeclineEnabled, int fieldId) {
        // Only whole-object changes (BR._all) mark bit 0x1. Returning true lets the base class
        // schedule the rebind.
        if (fieldId == a24me.veltaza.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock before reading lets a change that arrives during
            // this pass set the bit again for a later pass.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean declineEnabled = mDeclineEnabled;
        boolean declineEnabledGet = false;

        // Either the variable bit or the full-refresh bit selects this branch. With a null
        // observable, declineEnabledGet stays false.
        if ((dirtyFlags & 0x3L) != 0) {


            if (declineEnabled != null) {
                // read declineEnabled.get()
                declineEnabledGet = declineEnabled.get();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: after invalidateAll, dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero, so a
            // value of true enables the button; with no observable set, the button is disabled.
            this.cancelBtn.setEnabled(declineEnabledGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): declineEnabled
        flag 1 (0x2L): null
    flag mapping end*/
}
