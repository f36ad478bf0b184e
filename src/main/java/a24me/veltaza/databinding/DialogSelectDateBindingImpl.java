/*
 * Concrete binding for the date dialog that finds its views, then keeps clearBtn's visibility in
 * step with an observable isTask flag. setIsTask registers the ObservableBoolean for change
 * callbacks, sets dirty bit 0x1 and requests a rebind; later changes inside that object reach
 * onFieldChange, which sets the same bit. executeBindings takes and clears the dirty bits under
 * the lock, and if bit 0x1 or the full-refresh bit 0x4 is set it shows clearBtn when the flag is
 * true and hides it with GONE otherwise. setEvent only stores its value and triggers no rebind.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.Event24Me;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

public class DialogSelectDateBindingImpl extends DialogSelectDateBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its index in the array that mapBindings fills; index 0 is
        // the root and index 1 (clearBtn) has no entry, so it is not located through this table.
        sViewsWithIds.put(R.id.datePicker, 2);
        sViewsWithIds.put(R.id.buttons, 3);
        sViewsWithIds.put(a24me.veltaza.R.id.okBtn, 4);
        sViewsWithIds.put(a24me.veltaza.R.id.cancelBtn, 5);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 records an isTask change and 0x4 a full refresh; the starting -1 is replaced with
     * 0x4 by the constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1L;

    public DialogSelectDateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: the root plus five child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogSelectDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observer slot, which isTask uses at index 0; each cast must match the
        // view type at that index or construction throws ClassCastException.
        super(bindingComponent, root, 1,
                (ConstraintLayout) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[1],
                (DatePicker) bindings[2],
                (TextView) bindings[4]
        );
        this.clearBtn.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues a first pass even if setIsTask is never called; in that pass isTask is null, so
        // clearBtn is set to GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is discarded, but 0x4 alone still passes
            // the 0x5 test in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that this layout does not declare
        // that variable.
        if (18 == variableId) {
            setIsTask((ObservableBoolean) variable);
        } else if (12 == variableId) {
            setEvent((Event24Me) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsTask(@Nullable ObservableBoolean IsTask) {
        // Moves the change listener from any earlier ObservableBoolean to this one at index 0,
        // which is what routes its later changes to onFieldChange case 0.
        updateRegistration(0, IsTask);
        this.mIsTask = IsTask;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Stores the event without setting a dirty bit or requesting a rebind, so no view changes
     * here.
     */
    public void setEvent(@Nullable Event24Me Event) {
        this.mEvent = Event;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIsTask((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsTask(ObservableBoolean IsTask, int fieldId) {
        // Only the whole-object change id marks the flag dirty; returning true tells the base
        // class that a rebind is needed.
        if (fieldId == a24me.veltaza.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxIsTaskGet = false;
        ObservableBoolean isTask = mIsTask;

        // 0x5 combines the isTask bit and the full-refresh bit. For example, after setIsTask with
        // a flag holding true, the bits are 0x1, get() returns true and clearBtn becomes VISIBLE;
        // with a null isTask the default false makes it GONE.
        if ((dirtyFlags & 0x5L) != 0) {
                if (isTask != null) {
                    // read isTask.get()
                    androidxDatabindingViewDataBindingSafeUnboxIsTaskGet = isTask.get();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsTaskGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.clearBtn.setVisibility((androidxDatabindingViewDataBindingSafeUnboxIsTaskGet) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
}
