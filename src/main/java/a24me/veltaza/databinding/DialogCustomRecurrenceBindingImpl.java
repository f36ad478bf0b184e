/*
 * Binds the custom-recurrence dialog layout. It resolves the layout's views once into typed
 * fields, then keeps two of them in step with observable values. The setters and the field-change
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings later copies and clears
 * those bits under the lock and updates only the views whose inputs changed. repeatEvery drives
 * the lower-cased text of repeatType, and untilMode drives the visibility of currentDate (value 1)
 * and of the LinearLayout in slot 3 (value 2).
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogCustomRecurrenceBindingImpl extends DialogCustomRecurrenceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slots 0 to 3 are not
        // listed here, yet the constructor still reads them for the root, currentDate, repeatType
        // and the LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recur_content, 4);
        sViewsWithIds.put(R.id.recurrenceTypeSpinner, 5);
        sViewsWithIds.put(R.id.recurrenceEveryLayout, 6);
        sViewsWithIds.put(R.id.everyValueEt, 7);
        sViewsWithIds.put(R.id.specificContent, 8);
        sViewsWithIds.put(R.id.monthSpinner, 9);
        sViewsWithIds.put(R.id.weekDays, 10);
        sViewsWithIds.put(R.id.sunBtn, 11);
        sViewsWithIds.put(R.id.monBtn, 12);
        sViewsWithIds.put(R.id.tueBtn, 13);
        sViewsWithIds.put(R.id.wedBtn, 14);
        sViewsWithIds.put(R.id.thuBtn, 15);
        sViewsWithIds.put(R.id.friBtn, 16);
        sViewsWithIds.put(R.id.satBtn, 17);
        sViewsWithIds.put(R.id.untilSpinner, 18);
        sViewsWithIds.put(R.id.untilContent, 19);
        sViewsWithIds.put(R.id.numberOfEventsEt, 20);
        sViewsWithIds.put(R.id.numberOfEventTv, 21);
        sViewsWithIds.put(R.id.view, 22);
        sViewsWithIds.put(R.id.cancelBtn, 23);
        sViewsWithIds.put(R.id.okBtn, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public DialogCustomRecurrenceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the size of the bindings array, one slot for each index from 0 to 24 that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private DialogCustomRecurrenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching the registration slots 0, 1 and 2 that
        // onFieldChange switches on. Each cast takes a fixed array slot, so the argument order
        // must match the superclass constructor's parameter order.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.EditText) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.Spinner) bindings[18]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            );
        // Clearing the tags drops the markers that mapBindings used to locate these views, so no
        // leftover tag stays on them.
        this.currentDate.setTag(null);
        this.dialogRoot.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.repeatType.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x8, which is in both masks 0xa and 0xc, so the first pass
        // updates the text and both visibilities. With no variables set, the text becomes null and
        // both views become INVISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it replaces any pending bits; bit 0x8 alone is
                // enough to enter every branch of executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is pending, including the all-ones starting value of the
            // field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false and changes nothing, so a caller can tell the variable does
        // not belong to this layout. For example, id 37 goes to setUntilMode; a value of the wrong
        // type fails the cast with ClassCastException.
        if (25 == variableId) {
            setRepeatMode((androidx.databinding.ObservableInt) variable);
        }
        else if (24 == variableId) {
            setRepeatEvery((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else if (37 == variableId) {
            setUntilMode((androidx.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRepeatMode(@Nullable androidx.databinding.ObservableInt RepeatMode) {
        // Only stores the reference: no listener, dirty bit or rebind follows, and executeBindings
        // never reads mRepeatMode, so setting it changes no view.
        this.mRepeatMode = RepeatMode;
    }
    public void setRepeatEvery(@Nullable androidx.databinding.ObservableField<String> RepeatEvery) {
        // Registering in slot 1 moves the listener from the old observable to the new one, so
        // later set() calls on it arrive in onFieldChange as case 1.
        updateRegistration(1, RepeatEvery);
        this.mRepeatEvery = RepeatEvery;
        synchronized(this) {
            // Bit 0x2 is in mask 0xa, so the next pass recomputes the repeatType text.
            mDirtyFlags |= 0x2L;
        }
        // This notifies listeners of this binding object itself; requestRebind then schedules
        // executeBindings instead of running it at once.
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setUntilMode(@Nullable androidx.databinding.ObservableInt UntilMode) {
        // Slot 2 routes later changes of this observable to onChangeUntilMode.
        updateRegistration(2, UntilMode);
        this.mUntilMode = UntilMode;
        synchronized(this) {
            // Bit 0x4 is in mask 0xc, so the next pass recomputes both visibilities.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. A true result tells the caller a
        // rebind is needed; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRepeatMode((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeRepeatEvery((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeUntilMode((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRepeatMode(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        // Only fieldId 0, meaning the whole observable changed, marks it dirty; any other id
        // returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRepeatEvery(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUntilMode(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the clear happen under one lock, so a change that arrives during the
            // pass sets fresh bits for another pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> repeatEvery = mRepeatEvery;
        androidx.databinding.ObservableInt untilMode = mUntilMode;
        java.lang.String repeatEveryGet = null;
        int viewVISIBLEViewINVISIBLE = 0;
        java.lang.String repeatEveryGetToLowerCase = null;
        int viewINVISIBLEViewVISIBLE = 0;
        boolean untilModeGetOneViewINVISIBLE = false;
        boolean untilModeGetTwo = false;

        // Mask 0xa is the repeatEvery bit 0x2 plus the invalidate bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {



                if (repeatEvery != null) {
                    // read repeatEvery.get()
                    repeatEveryGet = repeatEvery.get();
                }


                // A null value stays null and is written as null. Otherwise "Weeks" becomes
                // "weeks", using the default locale's lower-casing.
                if (repeatEveryGet != null) {
                    // read repeatEvery.get().toLowerCase()
                    repeatEveryGetToLowerCase = repeatEveryGet.toLowerCase();
                }
        }
        // Mask 0xc is the untilMode bit 0x4 plus the invalidate bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {



                if (untilMode != null) {
                    // read untilMode.get()
                    untilModeGetOneViewINVISIBLE = (untilMode.get()) == (1);
                    // Example: untilMode 2 makes the first test false and the second true, so
                    // currentDate becomes INVISIBLE and the LinearLayout VISIBLE. A value of 0 or
                    // 3 hides both views, and at most one of them is ever visible.
                    untilModeGetTwo = (untilMode.get()) == (2);
            if((dirtyFlags & 0xcL) != 0) {
                if(untilModeGetOneViewINVISIBLE) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(untilModeGetTwo) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                }


                // read (untilMode.get()) == (1) ? View.VISIBLE : View.INVISIBLE
                viewVISIBLEViewINVISIBLE = ((untilModeGetOneViewINVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read (untilMode.get()) == (2) ? View.VISIBLE : View.INVISIBLE
                viewINVISIBLEViewVISIBLE = ((untilModeGetTwo) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // INVISIBLE rather than GONE keeps each hidden view's space, so switching modes does not
        // shift the rest of the layout.
        if ((dirtyFlags & 0xcL) != 0) {

            this.currentDate.setVisibility(viewVISIBLEViewINVISIBLE);
            this.mboundView3.setVisibility(viewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.repeatType, repeatEveryGetToLowerCase);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): repeatMode
        flag 1 (0x2L): repeatEvery
        flag 2 (0x4L): untilMode
        flag 3 (0x8L): null
        flag 4 (0x10L): untilMode.get() == 2 ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): untilMode.get() == 2 ? View.VISIBLE : View.INVISIBLE
        flag 6 (0x40L): untilMode.get() == 1 ? View.VISIBLE : View.INVISIBLE
        flag 7 (0x80L): untilMode.get() == 1 ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
