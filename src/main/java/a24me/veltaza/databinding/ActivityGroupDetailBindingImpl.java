/*
 * Concrete binding for activity_group_detail. A static table maps each view id to a slot in a
 * 49-entry array; mapBindings fills that array from the inflated tree, and the private constructor
 * hands each slot to the parent in field order. Pending work is tracked in the mDirtyFlags bit
 * set, which every method touching it reads or writes inside synchronized(this). invalidateAll and
 * a whole-object change to the observed group both set bits and request a rebind. executeBindings
 * then clears those bits without writing to any view.
 */
package a24me.veltaza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import a24me.veltaza.R;

public class ActivityGroupDetailBindingImpl extends ActivityGroupDetailBinding  {

    /**
     * No included sub-layouts, so mapBindings receives null here and resolves only plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array. Index 0 is reserved for the root view,
     * which has no entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: R.id.toolbar is stored with 4, so mapBindings places the Toolbar at
        // bindings[4], and the constructor casts that slot to Toolbar for the toolbar field.
        // Indexes run 1 to 48 with no gaps. Entries written as a24me.veltaza.R and as R name the
        // same imported class.
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.groupImage, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.edit_photo_screen, 5);
        sViewsWithIds.put(R.id.contentScroller, 6);
        sViewsWithIds.put(a24me.veltaza.R.id.removedRoot, 7);
        sViewsWithIds.put(R.id.removed, 8);
        sViewsWithIds.put(a24me.veltaza.R.id.groupNameRoot, 9);
        sViewsWithIds.put(R.id.groupNameLayout, 10);
        sViewsWithIds.put(R.id.editSwitcher, 11);
        sViewsWithIds.put(a24me.veltaza.R.id.editPic, 12);
        sViewsWithIds.put(a24me.veltaza.R.id.approveChange, 13);
        sViewsWithIds.put(R.id.nameLocker, 14);
        sViewsWithIds.put(R.id.groupSettingsLayout, 15);
        sViewsWithIds.put(R.id.settingsAddEvents, 16);
        sViewsWithIds.put(R.id.settingsEditGroupInfo, 17);
        sViewsWithIds.put(R.id.settingsAddParticipants, 18);
        sViewsWithIds.put(R.id.togglesHover, 19);
        sViewsWithIds.put(a24me.veltaza.R.id.metadataSection, 20);
        sViewsWithIds.put(a24me.veltaza.R.id.groupMetadataLabel, 21);
        sViewsWithIds.put(a24me.veltaza.R.id.groupMetadataLayout, 22);
        sViewsWithIds.put(R.id.groupColorLayout, 23);
        sViewsWithIds.put(R.id.colorCircle, 24);
        sViewsWithIds.put(a24me.veltaza.R.id.colorName, 25);
        sViewsWithIds.put(a24me.veltaza.R.id.colorLocker, 26);
        sViewsWithIds.put(R.id.metadataShowOnAllCalendars, 27);
        sViewsWithIds.put(R.id.activateeReminders, 28);
        sViewsWithIds.put(R.id.metadataHover, 29);
        sViewsWithIds.put(R.id.membersLbl, 30);
        sViewsWithIds.put(R.id.addParticipantLayout, 31);
        sViewsWithIds.put(a24me.veltaza.R.id.addParticipantPic, 32);
        sViewsWithIds.put(a24me.veltaza.R.id.addParticipantLabel, 33);
        sViewsWithIds.put(R.id.addPartBtn, 34);
        sViewsWithIds.put(R.id.shareWithLink, 35);
        sViewsWithIds.put(a24me.veltaza.R.id.sharePic, 36);
        sViewsWithIds.put(R.id.linkCreationProgress, 37);
        sViewsWithIds.put(a24me.veltaza.R.id.shareGroupLabel, 38);
        sViewsWithIds.put(R.id.shareClick, 39);
        sViewsWithIds.put(R.id.removeLink, 40);
        sViewsWithIds.put(a24me.veltaza.R.id.removeLinkPic, 41);
        sViewsWithIds.put(a24me.veltaza.R.id.removeLinkLabel, 42);
        sViewsWithIds.put(R.id.removeLinkClick, 43);
        sViewsWithIds.put(R.id.participantsRecycler, 44);
        sViewsWithIds.put(R.id.groupActionsLabel, 45);
        sViewsWithIds.put(R.id.groupActionsLayout, 46);
        sViewsWithIds.put(R.id.isPublicGroup, 47);
        sViewsWithIds.put(R.id.exitGroup, 48);
    }

    public ActivityGroupDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 is the array size: slot 0 for the root plus slots 1 to 48 from sViewsWithIds. Adding
        // an id at a new index means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private ActivityGroupDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single case 0 in
        // onFieldChange. bindings[0] becomes groupDetailRoot, the root FrameLayout. Every other
        // slot is cast to its parameter type in the parent's positional order, so a cast here must
        // match both the view in the layout and the parameter it fills.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.SwitchCompat) bindings[28]
            , (android.view.View) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.ImageView) bindings[32]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ViewSwitcher) bindings[11]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[45]
            , (android.widget.LinearLayout) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (a24me.veltaza.customComponents.customViews.EditTextWithCounter) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[47]
            , (android.widget.ProgressBar) bindings[37]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[27]
            , (android.widget.ImageView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (android.view.View) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[16]
            , (androidx.appcompat.widget.SwitchCompat) bindings[18]
            , (androidx.appcompat.widget.SwitchCompat) bindings[17]
            , (android.view.View) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageView) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.view.View) bindings[19]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Clears the plain tag on the root FrameLayout now that the views have been mapped.
        this.groupDetailRoot.setTag(null);
        // Associates this binding with the root view, so a later bind call on that same view can
        // find it.
        setRootTag(root);
        // Marks the binding dirty and schedules a first rebind. This replaces the all-ones
        // starting value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Flag 1 (0x2) alone stands for a full refresh, and any
                // bit left by onChangeGroup is overwritten.
                mDirtyFlags = 0x2L;
        }
        // Called only after the lock is released, so scheduling the rebind never happens while
        // this monitor is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so both a pending full refresh (0x2) and a group change (0x1)
            // report true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the variable id this binding accepts for the group. A non-null value of another
        // type under that id fails the cast with ClassCastException, while null passes and is
        // stored.
        if (14 == variableId) {
            setGroup((a24me.veltaza.mvvm.model.veltazaModels.Group) variable);
        }
        else {
            // An unknown id is not an error; false tells the caller this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setGroup(@Nullable a24me.veltaza.mvvm.model.veltazaModels.Group Group) {
        // Only stores the reference that getGroup returns.
        this.mGroup = Group;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the single observed slot counted by the constructor's 1, and it holds
        // the group.
        switch (localFieldId) {
            case 0 :
                return onChangeGroup((a24me.veltaza.mvvm.model.veltazaModels.Group) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroup(a24me.veltaza.mvvm.model.veltazaModels.Group Group, int fieldId) {
        // Only a whole-object notification (BR._all) sets flag 0. A change reported for any single
        // property returns false and leaves the flags alone.
        if (fieldId == a24me.veltaza.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // true reports that this change needs a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every pending bit at once and updates no view, so after a rebind
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): null
    flag mapping end*/
}
