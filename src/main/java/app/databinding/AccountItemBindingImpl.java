/*
 * Binds a calendar-account row. Each setter stores its value, sets a dirty bit and asks for a
 * rebind. executeBindings later reads and clears those bits under the object's lock, then writes
 * only the account's display name into the one view that is kept without an id.
 */
package app.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.CalendarAccount;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Flag bits: 0x1 is the account, 0x2 the default account id, 0x4 is invalidate all. The row shows the calendar's name.
 */
public class AccountItemBindingImpl extends AccountItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to its slot in the array that mapBindings fills; slots 0 and 1 (the root
        // and the name view) hold views found without ids.
        sViewsWithIds.put(R.id.colorIcon, 2);
        sViewsWithIds.put(R.id.visibilityToggle, 3);
        sViewsWithIds.put(R.id.selectButton, 4);
        sViewsWithIds.put(R.id.activeMarker, 5);
    }

    @NonNull
    private final TextView nameView;
    private long mDirtyFlags = -1L;

    public AccountItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root, the name view and the four id views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AccountItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, which differs from slot
        // order: marker 5, colour 2, select 4, visibility 3.
        super(bindingComponent, root, 0, (View) bindings[5], (ImageView) bindings[2], (ImageView) bindings[4],
                (ImageView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // The tags that mapBindings used to find the root and name view are cleared once those
        // views are mapped.
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 forces every binding to run on the next pass, whichever variables changed.
            mDirtyFlags = 4;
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
        if (1 == variableId) {
            setAccount((CalendarAccount) variable);
            return true;
        }
        if (2 == variableId) {
            setDefaultAccountId((Long) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAccount(@Nullable CalendarAccount account) {
        this.account = account;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setDefaultAccountId(@Nullable Long defaultAccountId) {
        this.defaultAccountId = defaultAccountId;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarAccount account = this.account;
        // Mask 0x5 means the account changed or everything was invalidated. Changing only the
        // default account id gives 0x2 & 0x5 = 0, so the name is not rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, account != null ? account.displayName : null);
        }
    }
}
