/*
 * Connects a ContactModel to one picker row. setContact registers the model in listener slot 0,
 * sets dirty bit 0x1 and requests a rebind; executeBindings later copies the name or phone, the
 * enabled state and the photo path into the row's views. A change notification from the model sets
 * the same bit, but only when it reports all properties at once. dirtyFlags is the state these
 * paths share, and it is read and written only under the object's lock.
 */
package app.databinding;

import a24me.veltaza.mvvm.model.ContactModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContactPickerRowBindingImpl extends ContactPickerRowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // Only slots 4 and 5, phoneText and the container, come from this id table. Slots 1 to 3
        // are the views with binding expressions, which mapBindings finds by their tags, and slot
        // 0 is the root.
        viewIdMap.put(2131428743, 4);
        viewIdMap.put(2131427971, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ContactPickerRowBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    private ContactPickerRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves listener slot 0 for the contact, which matches the
        // updateRegistration call in setContact.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these four views, since each one is now
        // held in a field.
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.selectRadio.setTag(null);
        this.photoImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 means the contact changed and 0x2 means everything was invalidated. The all-ones
     * start value is overwritten by invalidateAll in the constructor.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped. executeBindings still
                // rebinds all views, because its mask 0x3 covers 0x2 as well.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 5 is the contact's id, the one setContact passes to notifyPropertyChanged.
        if (5 == variableId) {
            setContact((ContactModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setContact(@Nullable ContactModel Contact) {
        // Moves listener slot 0 from any earlier model to this one, so notifications from the old
        // contact stop reaching this binding. A null model only removes the listener.
        updateRegistration(0, Contact);
        this.contact = Contact;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its contact property changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so notifications for any other slot are
                // ignored.
                return onContactChanged((a24me.veltaza.mvvm.model.ContactModel) object, fieldId);
        }
        return false;
    }
    private boolean onContactChanged(a24me.veltaza.mvvm.model.ContactModel Contact, int fieldId) {
        switch (fieldId) {
            // Only a notification that all properties changed marks the row dirty. A change to a
            // single named property returns false and leaves the views as they are until the next
            // setContact or invalidateAll.
            case a24me.veltaza.BR._all: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A change that arrives during
            // the pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        a24me.veltaza.mvvm.model.ContactModel contact = this.contact;
        boolean contactisEnabled = false;
        java.lang.String contactnameOrPhone = null;
        java.lang.String contactphotoPath = null;

        // For example, after invalidateAll the copy is 0x2, and 0x2 & 0x3 gives 2, so the values
        // are read. After setContact the copy is 0x1, which gives 1.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null contact the defaults stay in place: null text, a disabled radio
                // button and a null photo path passed to the avatar loader.
                if (contact != null) {
                    // read contact.nameOrPhone
                    contactnameOrPhone = contact.getNameOrPhone();
                    // read contact.photoPath
                    contactphotoPath = contact.photoPath;
                    // read contact.isEnabled()
                    contactisEnabled = contact.isEnabled();
                }
        }
        // Both checks use the same mask, so whenever the values were read they are also written to
        // all three views.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, contactnameOrPhone);
            this.selectRadio.setEnabled(contactisEnabled);
            a24me.veltaza.utils.AttendeeBindings.loadAvatar(this.photoImage, contactphotoPath);
        }
    }
}
