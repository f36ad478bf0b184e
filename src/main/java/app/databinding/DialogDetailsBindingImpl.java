/*
 * Pushes two observable strings into the two description views of the single-choice dialog. Each
 * setter re-registers its observable under its own local field id, marks its own dirty bit and
 * requests a rebind. executeBindings then copies the current string of each flagged observable
 * into its view. Bits 0 and 1 belong to desc1 and desc2, and bit 2 marks a full invalidation.
 */
package app.databinding;

import a24me.veltaza.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds dialog_details: Single-choice dialog: two description lines, the choices list and positive / negative buttons. */
public class DialogDetailsBindingImpl extends DialogDetailsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the bindings array is the root, so the five views fill slots 1 to 5 and
        // mapBindings is told 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.desc1View, 1);
        sViewsWithIds.put(R.id.desc2View, 2);
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.negative, 4);
        sViewsWithIds.put(R.id.positive, 5);
    }

    private long mDirtyFlags = -1L;

    public DialogDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observable fields, one for each description.
        super(bindingComponent, root, 2, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the invalidation bit and lies inside both masks in executeBindings, so both
            // texts are written on the next pass.
            mDirtyFlags = 0x4L;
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
        if (105 == variableId) {
            setDesc1((androidx.databinding.ObservableField<String>) variable);
            return true;
        }
        if (106 == variableId) {
            setDesc2((androidx.databinding.ObservableField<String>) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDesc1(@Nullable androidx.databinding.ObservableField<String> desc1) {
        // Registering under field 0 moves the listener from any earlier observable to this one.
        // Later changes to desc1's value then arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, desc1);
        this.mDesc1 = desc1;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }

    @Override
    public void setDesc2(@Nullable androidx.databinding.ObservableField<String> desc2) {
        updateRegistration(1, desc2);
        this.mDesc2 = desc2;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Example: a change in desc2's observable (field 1) sets 1L << 1 = 0x2, which matches
            // only the 0x6 mask.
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
        if ((dirtyFlags & 0x5L) != 0) {
            // A null observable passes null to setText, which empties the view instead of keeping
            // the old text.
            desc1View.setText(mDesc1 != null ? mDesc1.get() : null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            desc2View.setText(mDesc2 != null ? mDesc2.get() : null);
        }
    }
}
