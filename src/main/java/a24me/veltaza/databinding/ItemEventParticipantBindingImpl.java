/*
 * Concrete binding for the participant row. The only view it writes is participantName, whose text
 * follows the name variable. setName stores the name, sets dirty bit 0x2 and requests a rebind,
 * while invalidateAll sets 0x4. executeBindings takes and clears the flags under the instance lock
 * and, when either bit is set, copies the current name into the text view. No model object is
 * observed, so onFieldChange never causes a rebind.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemEventParticipantBindingImpl extends ItemEventParticipantBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 (the root and participantName) have no id entry; these are the views whose
        // tags the constructor clears.
        sViewsWithIds.put(R.id.participantPic, 2);
        sViewsWithIds.put(R.id.participantStatus, 3);
        sViewsWithIds.put(R.id.participantConfirmStatus, 4);
        sViewsWithIds.put(R.id.pendingParticipantLabel, 5);
    }
    /**
     * Keeps the root ConstraintLayout in its own field, because the base class declares no field
     * for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * All bits stay set only until invalidateAll in the constructor replaces the value with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemEventParticipantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of view slots, 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemEventParticipantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed local fields. bindings[1] is participantName and bindings[0] is
        // the root.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.participantName.setTag(null);
        // Stores this binding on the root view, then schedules the first pass, so participantName
        // is set from mName even before setName is ever called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 28 and 26 are BR ids, and 26 is the same id setName passes to notifyPropertyChanged. Any
        // other id returns false.
        if (28 == variableId) {
            setParticipant((ParticipantModel) variable);
        }
        else if (26 == variableId) {
            setName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the participant: no dirty bit is set, and executeBindings never reads it.
     */
    public void setParticipant(@Nullable ParticipantModel Participant) {
        this.mParticipant = Participant;
    }

    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            // 0x2 is the name bit. It is set under the lock that executeBindings also uses.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because no observable model is registered in this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags together under the lock means a setName during
            // binding leaves its own bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = mName;

        // 0x6 is the name bit 0x2 plus the invalidate-all bit 0x4. For example, after
        // setName("Guest") the flags are 0x2, so the text becomes Guest.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.participantName, name);
        }
    }
}
