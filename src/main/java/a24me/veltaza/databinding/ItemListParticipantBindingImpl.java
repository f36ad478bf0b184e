/*
 * Binds a participant list row: it puts a name into participantName and a server-side name into
 * textView4, showing the literal text "null" as empty, and it uses an admin flag to set
 * textView3's visibility. Setters store a value, set a bit in mDirtyFlags under the object lock
 * and request a rebind. executeBindings later takes and clears those bits in one locked step and
 * updates only the views whose bits are set. The constructor casts each slot to a fixed view type,
 * so the static id table and mapBindings must agree on slot indexes.
 */
package a24me.veltaza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import a24me.veltaza.R;

public class ItemListParticipantBindingImpl extends ItemListParticipantBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no binding expression take slots 4 to 6. Slots 0 to 3 hold the
        // root and the three bound views, so mapBindings is asked for 7 slots.
        sViewsWithIds.put(R.id.participantPic, 4);
        sViewsWithIds.put(a24me.veltaza.R.id.adminLayout, 5);
        sViewsWithIds.put(a24me.veltaza.R.id.pendingLabel, 6);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemListParticipantBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemListParticipantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. None of this row's variables is registered
        // for change callbacks, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.participantName.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        setRootTag(root);
        // Starting fully dirty means the first executeBindings writes every bound view, even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. Each mask tested in executeBindings (0x11, 0x12,
                // 0x18) includes it, so all three views refresh.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial all-ones value, means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type throws ClassCastException at the cast.
        if (20 == variableId) {
            setName((java.lang.String) variable);
        }
        else if (21 == variableId) {
            setNameServer((java.lang.String) variable);
        }
        else if (22 == variableId) {
            setParticipant((a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel) variable);
        }
        else if (17 == variableId) {
            // A null Boolean fails on unboxing here, because setIsAdmin takes a primitive.
            setIsAdmin((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are notified first. The rebind is only scheduled, so several
        // setters called in a row are handled by one pass.
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setNameServer(@Nullable java.lang.String NameServer) {
        this.mNameServer = NameServer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setParticipant(@Nullable a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel Participant) {
        // This only stores the model. executeBindings never reads mParticipant, so no dirty bit is
        // set and no rebind is requested.
        this.mParticipant = Participant;
    }
    @Override
    public void setIsAdmin(boolean IsAdmin) {
        this.mIsAdmin = IsAdmin;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together, so a setter that runs during binding marks a
        // new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nameValue = mName;
        java.lang.String NameServerValue = mNameServer;
        boolean isAdminValue = mIsAdmin;
        java.lang.String nameServerEqualsNullStringNameServer = null;
        boolean nameServerEqualsNullString = false;
        int isAdminViewVisibleViewINVISIBLE = 0;

        // Mask 0x12 means nameServer changed (0x2) or a full refresh is pending (0x10).
        if ((dirtyFlags & 0x12L) != 0) {



                // A null nameServer leaves the test false, so textView4 receives null text.
                if (NameServerValue != null) {
                    // read nameServer.equals("null")
                    nameServerEqualsNullString = NameServerValue.equals("null");
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(nameServerEqualsNullString) {
                        // These branch bits follow the flag mapping below: 0x100 when the "null"
                        // test is true and 0x80 when it is false.
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // Mask 0x18 means isAdmin changed (0x8) or a full refresh is pending (0x10).
        if ((dirtyFlags & 0x18L) != 0) {
            if((dirtyFlags & 0x18L) != 0) {
                if(isAdminValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                    // read isAdmin ? View.VISIBLE : View.INVISIBLE
                    isAdminViewVisibleViewINVISIBLE = ((isAdminValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // For example, nameServer "null" becomes "" and "Room 2" passes through unchanged.
        if ((dirtyFlags & 0x12L) != 0) {

                    // read nameServer.equals("null") ? "" : nameServer
                    nameServerEqualsNullStringNameServer = ((nameServerEqualsNullString) ? (""):(NameServerValue));
        }
        // Mask 0x11 means name changed (0x1) or a full refresh is pending.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.participantName, nameValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // INVISIBLE, not GONE, keeps the label's space in the layout when the participant is
            // not an admin.
            this.textView3.setVisibility(isAdminViewVisibleViewINVISIBLE);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, nameServerEqualsNullStringNameServer);
        }
    }
    /**
     * The field starts as all ones, so it reads as pending until the constructor's invalidateAll
     * narrows it to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): nameServer
        flag 2 (0x4L): participant
        flag 3 (0x8L): isAdmin
        flag 4 (0x10L): null
        flag 5 (0x20L): isAdmin is false
        flag 6 (0x40L): isAdmin is true
        flag 7 (0x80L): nameServer.equals("null") is false
        flag 8 (0x100L): nameServer.equals("null") is true
    flag mapping end*/
}
