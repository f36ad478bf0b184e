/*
 * Concrete binding for the time dialog that locates the root and four child views by id and stores
 * two variables. Its executeBindings only clears the dirty bits and writes nothing to any view.
 * Observer slot 0 is routed to a timezone handler that sets bit 0x1 for whole-object changes.
 * setVariable sends ids 12 and 32 to the two setters, and both of those only store the reference.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.Event24Me;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

public class DialogSelectTimeBindingImpl extends DialogSelectTimeBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 1 to 4 hold the child views; index 0 is the root, which has no entry here.
        sViewsWithIds.put(R.id.timePicker, 1);
        sViewsWithIds.put(R.id.timeZone, 2);
        sViewsWithIds.put(R.id.okBtn, 3);
        sViewsWithIds.put(R.id.cancelBtn, 4);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts at -1 and the constructor's invalidateAll sets it to 0x4; only executeBindings resets
     * it to zero, and only then does hasPendingBindings return false.
     */
    private long mDirtyFlags = -1L;

    public DialogSelectTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogSelectTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, so index 4 becomes cancelBtn and
        // index 3 becomes okBtn; the 1 reserves one observer slot.
        super(bindingComponent, root, 1,
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TimePicker) bindings[1],
                (TextView) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Other ids return false, which signals that this layout has no such variable.
        if (12 == variableId) {
            setEvent((Event24Me) variable);
        } else if (32 == variableId) {
            setTimezone((ObservableField<String>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference only, with no dirty bit and no rebind.
     */
    public void setEvent(@Nullable Event24Me Event) {
        this.mEvent = Event;
    }
    /**
     * Stores the reference only; it does not register a listener on the holder or request a
     * rebind.
     */
    public void setTimezone(@Nullable ObservableField<String> Timezone) {
        this.mTimezone = Timezone;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTimezone((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimezone(ObservableField<String> Timezone, int fieldId) {
        // Only the whole-object change id sets bit 0x1; returning true reports to the base class
        // that a rebind is needed.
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
        // Clearing every bit makes hasPendingBindings return false until something sets a bit
        // again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
