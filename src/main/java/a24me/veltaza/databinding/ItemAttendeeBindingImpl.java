/*
 * Binds an EventAttendee to the attendee row, filling the email and name TextViews through
 * BindingAdapters. The only shared state is the mDirtyFlags bit word. Bit 0x1 means the attendee
 * was replaced or reported a change, and bit 0x2 means everything was invalidated. setAttendee and
 * onChangeAttendee only set bits and request a rebind. The view updates happen later in
 * executeBindings, which reads and clears the bits under the instance lock.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.EventAttendee;
import a24me.veltaza.utils.BindingAdapters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemAttendeeBindingImpl extends ItemAttendeeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The numbers are slots in the array that mapBindings fills: attendeePic goes to index 3
        // and deleteAttendee to 4, matching the casts handed to the super constructor.
        sViewsWithIds.put(R.id.attendeePic, 3);
        sViewsWithIds.put(R.id.deleteAttendee, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemAttendeeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array: the root at 0, the name and email views at 1 and 2,
        // and the two id-mapped image views at 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemAttendeeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 gives the base class one observable slot, index 0, which setAttendee registers the
        // attendee under.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.attendeeEmail.setTag(null);
        this.attendeeName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first binding pass so both views are set even if no attendee is ever assigned;
        // the adapters then receive a null attendee.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment replaces any pending bits with 0x2, which still falls inside
                // the 0x3 mask that executeBindings tests.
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
        // 2 is the attendee variable id; any other id returns false, telling the caller that this
        // layout has no such variable.
        if (2 == variableId) {
            setAttendee((EventAttendee) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttendee(@Nullable EventAttendee Attendee) {
        // Registering before storing the field points slot 0 at the new attendee, so its changes
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Attendee);
        this.mAttendee = Attendee;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAttendee((EventAttendee) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAttendee(EventAttendee Attendee, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the whole-object change, marks the row dirty; a change to any
            // specific property id returns false and causes no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and zeroing them under one lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventAttendee attendee = mAttendee;

        // 0x3 covers both the attendee bit and the invalidate bit, and both views are refreshed
        // together because each adapter takes the whole attendee.
        if ((dirtyFlags & 0x3L) != 0) {
                BindingAdapters.showStatusFEmail(this.attendeeEmail, attendee);
                BindingAdapters.showStatusFName(this.attendeeName, attendee);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
