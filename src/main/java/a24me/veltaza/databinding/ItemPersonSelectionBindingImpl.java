/*
 * Shows one contact in a selectable list row: the display name, the photo and whether the radio
 * button is enabled all come from a single ContactModel. setContact registers the contact as
 * observed local field 0, so a whole-object change notification marks it dirty again and schedules
 * another bind. There is one variable and one full-refresh bit, so executeBindings tests a single
 * mask and updates all three views together.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.ContactModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemPersonSelectionBindingImpl extends ItemPersonSelectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // phone and divider have ids but no expressions, so they take slots 4 and 5. The root and
        // the three bound views use slots 0 to 3, for 6 slots in all.
        sViewsWithIds.put(R.id.phone, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemPersonSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPersonSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor: divider, name, phone, selectedState,
        // userPic.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.selectedState.setTag(null);
        this.userPic.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Mask 0x3 covers it and the contact bit, so the
                // first pass sets all three views.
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
        // Any other id returns false. A non-ContactModel value throws ClassCastException at the
        // cast.
        if (4 == variableId) {
            setContact((ContactModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContact(@Nullable ContactModel Contact) {
        // The listener moves from the previously set contact to this one. With null, no contact is
        // observed.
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
                return onChangeContact((ContactModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContact(ContactModel Contact, int fieldId) {
        switch (fieldId) {
            // Only a whole-object notification (BR._all) re-marks the contact. A single-property
            // change returns false and does not rebind.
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
        // The bits are copied and cleared atomically, so a setter racing with binding schedules a
        // new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactModel contactValue = mContact;
        java.lang.String contactShowName = null;
        java.lang.String contactPhotoPath = null;
        boolean contactEnabledState = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null contact, the name and photo path stay null, and the radio button is
                // disabled because contactEnabledState keeps its false default.
                if (contactValue != null) {
                    // read contact.showName
                    contactShowName = contactValue.getDisplayName();
                    // read contact.photoPath
                    contactPhotoPath = contactValue.photoPath;
                    // read contact.enabledState()
                    contactEnabledState = contactValue.isEnabled();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, contactShowName);
            // Only the enabled state is bound. This method does not change the checked state.
            this.selectedState.setEnabled(contactEnabledState);
            a24me.veltaza.utils.BindingAdapters.loadPicBy(this.userPic, contactPhotoPath);
        }
    }
    /**
     * The field starts as all ones, so the binding reads as pending until invalidateAll sets 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contact
        flag 1 (0x2L): null
    flag mapping end*/
}
