/*
 * Binds one participant row. The constructor collects the row's views through mapBindings. The
 * four setters each store a value and mark a dirty bit. executeBindings, run by the data-binding
 * base class after requestRebind, copies the name and the server name into their text views. The
 * setters, invalidateAll and executeBindings all share mDirtyFlags under the object's lock, so
 * marking a bit and reading-and-clearing the flags never interleave. Of the four stored values,
 * only the name and the server name are written to views here.
 */
package app.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Flag bits: 0x1 participant, 0x2 name, 0x4 server name, 0x8 owner flag, 0x10 invalidate all. The name and the server
 * name go to their own text views (binding_1, binding_2).
 */
public class ParticipantItemBindingImpl extends ParticipantItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.participantPic, 3);
        sViewsWithIds.put(R.id.nameText, 4);
        sViewsWithIds.put(R.id.ownerLabel, 5);
        sViewsWithIds.put(R.id.pendingText, 6);
        sViewsWithIds.put(R.id.statusIcon, 7);
        sViewsWithIds.put(R.id.statusText, 8);
        sViewsWithIds.put(R.id.roleLabel, 9);
        sViewsWithIds.put(R.id.pendingLabel, 10);
    }

    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView serverNameView;
    private long mDirtyFlags = -1L;

    public ParticipantItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: the root, the two tagged text views, and the eight views with IDs
        // in slots 3 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ParticipantItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from a fixed slot, so this order must match both sViewsWithIds and
        // the superclass parameter list, or a cast fails or a field gets the wrong view.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[5],
                (TextView) bindings[6], (ImageView) bindings[7], (TextView) bindings[8], (TextView) bindings[9],
                (TextView) bindings[10]);
        ((View) bindings[0]).setTag(null);
        this.nameView = (TextView) bindings[1];
        // The binding tag is cleared once the view has been captured, so the view is left with no
        // tag.
        this.nameView.setTag(null);
        this.serverNameView = (TextView) bindings[2];
        this.serverNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits rather than ORing into them. 0x10 alone matches both masks
            // in executeBindings, so both text views are rewritten.
            mDirtyFlags = 0x10L;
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
        return false;
    }

    @Override
    public void setParticipant(@Nullable ParticipantModel participant) {
        this.mParticipant = participant;
        dirty(0x1L);
    }

    @Override
    public void setName(@Nullable String name) {
        this.mName = name;
        dirty(0x2L);
    }

    @Override
    public void setServerName(@Nullable String serverName) {
        this.mServerName = serverName;
        dirty(0x4L);
    }

    @Override
    public void setIsOwner(@Nullable Boolean isOwner) {
        this.mIsOwner = isOwner;
        dirty(0x8L);
    }

    /**
     * Shared by the four setters. ORing keeps the marks from several setters made before the next
     * rebind, so none is lost.
     */
    private void dirty(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step. A setter that runs while the
            // views are being updated marks a fresh bit and schedules its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x12 means the name or invalidate-all. Example: after only setName, the flags are 0x2.
        // Then 0x2 & 0x12 is nonzero, so the name is set, and 0x2 & 0x14 is zero, so the server
        // name view is left as it is.
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, mName);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.serverNameView, mServerName);
        }
    }
}
