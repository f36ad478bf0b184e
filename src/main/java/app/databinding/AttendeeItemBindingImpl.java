/*
 * Binds one EventAttendee to the row's name TextView. setItem or setVariable records the item,
 * sets a dirty bit and schedules a pass through requestRebind. executeBindings then reads and
 * clears the bits under the lock and writes the text. No observables are registered, so later
 * edits inside the item show only after setItem or invalidateAll runs again.
 */
package app.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.EventAttendee;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Flag bits: 0x1 is the item, 0x2 is invalidate all. The name shown is the attendee's name, else its email.
 */
public class AttendeeItemBindingImpl extends AttendeeItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the avatar is found by id, into slot 2; slot 0 is the root row and slot 1 the name
     * view, both found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar, 2);
    }

    @NonNull
    private final TextView nameView;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public AttendeeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AttendeeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[0]);
        this.row.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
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
        // 111 is the item's property id, the same one setItem reports to notifyPropertyChanged;
        // any other id returns false.
        if (111 == variableId) {
            setItem((EventAttendee) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable EventAttendee item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, since the constructor declares zero local observable
        // fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventAttendee item = this.item;
        if ((dirtyFlags & 0x3L) != 0) {
            String name = null;
            if (item != null) {
                // TextUtils.isEmpty treats null and "" alike, so an attendee with name "" and
                // email x@y shows x@y. A null item leaves name null and clears the text.
                name = TextUtils.isEmpty(item.aName) ? item.aEmail : item.aName;
            }
            TextViewBindingAdapter.setText(this.nameView, name);
        }
    }
}
