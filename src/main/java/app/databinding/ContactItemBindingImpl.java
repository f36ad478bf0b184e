/*
 * Binds a contact row to its data. Each setter stores the contact or name, sets a dirty bit and
 * requests a rebind, and executeBindings later reads and clears those bits to choose which views
 * to refresh. The contact is also registered for observation in local slot 0, so its change
 * notifications return through onFieldChange and set the same bit as a fresh setContact call. The
 * bits are 0x1 for the contact, 0x2 for the name and 0x4 for invalidate-all, and each read or
 * write of them sits in a block synchronized on this binding.
 */
package app.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.ContactModel;
import a24me.veltaza.utils.AttendeeBindings;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContactItemBindingImpl extends ContactItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the view with R.id.avatar_layout is mapped by id, into slot 3 of the four-slot
        // bindings array; the constructor passes that slot on as avatarView, and mapBindings
        // resolves slots 0 to 2 without this table.
        sViewsWithIds.put(R.id.avatar_layout, 3);
    }

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    private final TextView nameView;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x4.
     */
    private long mDirtyFlags = -1;

    public ContactItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContactItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes photoView and slot 3 avatarView in the base class; the local field count
        // of 1 reserves the single observation slot that setContact uses.
        super(bindingComponent, root, 1, (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[1]);
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        this.photoView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending contact or name bits are replaced by the
            // invalidate-all bit, which both masks in executeBindings, 0x5 and 0x6, match.
            mDirtyFlags = 4;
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
        // 5 selects the contact and 25 the name, the same ids these setters pass to
        // notifyPropertyChanged; any other id returns false, and a value of the wrong type fails
        // the cast with ClassCastException.
        if (5 == variableId) {
            setContact((ContactModel) variable);
        } else if (25 == variableId) {
            setName((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContact(@Nullable ContactModel contact) {
        // Registers the new contact in local slot 0 before storing it, so that field changes from
        // it reach onFieldChange as case 0.
        updateRegistration(0, contact);
        this.contact = contact;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setName(@Nullable String name) {
        this.name = name;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContact((ContactModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeContact(ContactModel Contact, int fieldId) {
        // Only a whole-object change marks the contact dirty; other field ids return false and
        // trigger no rebind.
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
            // The flags are copied and cleared under the lock, so a setter running during binding
            // sets a new bit for the next pass instead of having it erased afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String name = this.name;
        String contactPhotoPath = null;
        ContactModel contact = this.contact;

        // 0x5 matches a contact change or invalidate-all; with a null contact the path stays null
        // and loadAvatar still receives that null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (contact != null) {
                // read contact.photoPath
                contactPhotoPath = contact.photoPath;
            }
        }
        // Example: after only setName the flags are 0x2, so 0x2 & 0x6 updates the text, while 0x2
        // & 0x5 is 0 and the photo is not reloaded.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, name);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            AttendeeBindings.loadAvatar(this.photoView, contactPhotoPath);
        }
    }
}
