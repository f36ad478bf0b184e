/*
 * Fills the selected-person row: the name string goes to the text view in slot 2, and the
 * contact's photo path goes to a picture loader for userPic. Setting a contact also registers it
 * as observable local field 0, so a whole-object change notification from that contact marks it
 * dirty again and schedules a new bind. Setters and the change callback set bits in mDirtyFlags
 * under the object lock. executeBindings takes and clears those bits together and updates only the
 * affected views.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.ContactModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemPersonSelectedBindingImpl extends ItemPersonSelectedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // deleteSelected has an id but no expression. It takes slot 3, after the root, userPic and
        // the text view, for 4 slots in all.
        sViewsWithIds.put(R.id.deleteSelected, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;

    public ItemPersonSelectedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPersonSelectedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable local field: the contact, registered in setContact.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.userPic.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. It is in both masks, 0x5 and 0x6, so the first pass
                // sets the name and loads the picture.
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
        // An unmatched id returns false. A value of the wrong type throws ClassCastException at
        // the cast.
        if (20 == variableId) {
            setName((String) variable);
        }
        else if (4 == variableId) {
            setContact((ContactModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setContact(@Nullable ContactModel Contact) {
        // Registering before storing moves the listener from the previous contact to this one. A
        // null contact just drops the listener.
        updateRegistration(0, Contact);
        this.mContact = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the contact, is observed. Any other id yields false and no
                // rebind.
                return onChangeContact((ContactModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContact(ContactModel Contact, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) marks the contact dirty. A notification for a
            // single property returns false and triggers no rebind.
            case a24me.veltaza.BR._all: {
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
        // The bits are copied and cleared in one locked step, so changes made during binding
        // schedule a fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nameValue = mName;
        ContactModel contactValue = mContact;
        java.lang.String contactPhotoPath = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null contact leaves the photo path null, and that null is still passed to
                // loadPicBy.
                if (contactValue != null) {
                    // read contact.photoPath
                    contactPhotoPath = contactValue.photoPath;
                }
        }
        // Mask 0x6 means name changed (0x2) or a full refresh is pending (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, nameValue);
        }
        // Mask 0x5 means contact changed (0x1) or a full refresh is pending, so a name change
        // alone does not reload the picture.
        if ((dirtyFlags & 0x5L) != 0) {

            a24me.veltaza.utils.BindingAdapters.loadPicBy(this.userPic, contactPhotoPath);
        }
    }
    /**
     * The field starts as all ones so the binding counts as pending until invalidateAll narrows it
     * to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contact
        flag 1 (0x2L): name
        flag 2 (0x4L): null
    flag mapping end*/
}
