/*
 * Renders a Group as a list row by setting three things: the archived badge's visibility, the
 * unseen-events counter's text and visibility, and the root background. The group is observed in
 * slot 0. A whole-object change sets bit 0x1, property id 36 sets 0x2, and invalidateAll sets 0x4.
 * executeBindings reads the bits under the lock and clears them. Mask 0x5 covers the group bit and
 * the invalidate bit and recomputes the badge and background; mask 0x7 covers all three bits and
 * recomputes the counter. So a property-36 change refreshes only the counter. The bits 0x200 and
 * 0x400 are set only in the local copy during one pass, to steer the branching.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.mvvm.model.veltazaModels.Group;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class ItemListGroupBindingImpl extends ItemListGroupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 to 14 hold the id-mapped views; the root, archived and newThingsAmount take
        // slots 0, 1 and 2.
        sViewsWithIds.put(a24me.veltaza.R.id.groupPhoto, 3);
        sViewsWithIds.put(a24me.veltaza.R.id.status, 4);
        sViewsWithIds.put(a24me.veltaza.R.id.groupTitle, 5);
        sViewsWithIds.put(a24me.veltaza.R.id.subInfoLabel, 6);
        sViewsWithIds.put(a24me.veltaza.R.id.subLabelLayout, 7);
        sViewsWithIds.put(a24me.veltaza.R.id.groupLastTime, 8);
        sViewsWithIds.put(a24me.veltaza.R.id.joinBtn, 9);
        sViewsWithIds.put(a24me.veltaza.R.id.joinIcon, 10);
        sViewsWithIds.put(a24me.veltaza.R.id.amountArchivedLayout, 11);
        sViewsWithIds.put(a24me.veltaza.R.id.muteEvents, 12);
        sViewsWithIds.put(a24me.veltaza.R.id.invisibleEvents, 13);
        sViewsWithIds.put(a24me.veltaza.R.id.groupProgress, 14);
    }

    public ItemListGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots, one for each view handle that the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemListGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 creates observable slot 0, which setGroup registers the group in.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        this.archived.setTag(null);
        this.groupRoot.setTag(null);
        this.newThingsAmount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both 0x5 and 0x7, so a full invalidation refreshes every bound
                // view.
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
        // 14 is the group variable id; any other id returns false.
        if (14 == variableId) {
            setGroup((Group) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(@Nullable Group Group) {
        // Slot 0 is re-pointed at the new group before the field is stored, so its property
        // changes reach onChangeGroup.
        updateRegistration(0, Group);
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGroup((Group) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroup(Group Group, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property id 36 sets only 0x2. That bit is inside 0x7 but not 0x5, so only the
            // unseen-events counter is recomputed, and the badge and background are left as they
            // were.
            case 36: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared under the lock, and the branch bits added below change
        // only this local copy, never mDirtyFlags.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupNewthingsamountAndroidStringOfInt = null;
        boolean groupBlocked = false;
        Drawable androidBackgroundValueGroupSelectedGroupBlockedFadedPrimaryRectAndroidDrawableRipple = null;
        int androidVisibilityValueGroupNewthingsamountNEQ0VISIBLEGONE = 0;
        boolean groupSelected = false;
        int androidVisibilityValueGroupArchivedVISIBLEGONE = 0;
        int groupNewthingsamount = 0;
        boolean groupNewthingsamountGt0 = false;
        boolean groupArchived = false;
        Group group = mGroup;
        boolean groupNewthingsamountNEQ0 = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // The archived and selected values are read only when the group was replaced or
            // everything was invalidated; with a null group both stay false.
            if ((dirtyFlags & 0x5L) != 0) {
                if (group != null) {
                    // read group.archived
                    groupArchived = group.archived;
                    // read group.selected
                    groupSelected = group.getSelected();
                }
                // the blocked state is only read for unselected groups
                if(groupSelected) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        // 0x200 is added only for an unselected group, so isBlocked is read below
                        // only in that case.
                        dirtyFlags |= 0x200L;
                }
                // read group.archived ? View.VISIBLE : View.GONE
                androidVisibilityValueGroupArchivedVISIBLEGONE = ((groupArchived) ? (View.VISIBLE) : (View.GONE));
            }

                // Counter example: 3 unseen events give VISIBLE and the text "3". 0 gives GONE and
                // "". A negative count such as -2 is not 0, so the view is VISIBLE, but it is not
                // above 0, so the text is "". A null group counts as 0.
                if (group != null) {
                    // read group.unseenEvents
                    groupNewthingsamount = group.getUnseenEvents();
                }

                // read group.unseenEvents > 0
                groupNewthingsamountGt0 = (groupNewthingsamount) > (0);
                // read group.unseenEvents != 0
                groupNewthingsamountNEQ0 = (groupNewthingsamount) != (0);

                // read group.unseenEvents != 0 ? View.VISIBLE : View.GONE
                androidVisibilityValueGroupNewthingsamountNEQ0VISIBLEGONE = ((groupNewthingsamountNEQ0) ? (View.VISIBLE) : (View.GONE));
                // read group.unseenEvents > 0 ? ("" + group.unseenEvents) : ""
                groupNewthingsamountAndroidStringOfInt = ((groupNewthingsamountGt0) ? ("" + groupNewthingsamount) : (""));
        }

        // Reached only on the unselected path, so a selected group never has its isBlocked flag
        // read.
        if ((dirtyFlags & 0x200L) != 0) {
                if (group != null) {
                    // read group.isBlocked
                    groupBlocked = group.isBlocked;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Selection forces the faded background. Selected gives faded_primary_rect. Unselected
            // and blocked also gives faded_primary_rect. Unselected and unblocked gives ripple,
            // and so does a null group.
            if(groupSelected) {
                    groupBlocked = true;
            }
                // read group.selected || group.isBlocked ? R.drawable.faded_primary_rect : R.drawable.ripple
                androidBackgroundValueGroupSelectedGroupBlockedFadedPrimaryRectAndroidDrawableRipple = AppCompatResources.getDrawable(groupRoot.getContext(), ((groupBlocked) ? (a24me.veltaza.R.drawable.faded_primary_rect) : (a24me.veltaza.R.drawable.ripple)));
        }
        // The badge and the background change together, under the same 0x5 condition that computed
        // their values.
        if ((dirtyFlags & 0x5L) != 0) {
                this.archived.setVisibility(androidVisibilityValueGroupArchivedVISIBLEGONE);
                ViewBindingAdapter.setBackground(this.groupRoot, androidBackgroundValueGroupSelectedGroupBlockedFadedPrimaryRectAndroidDrawableRipple);
        }
        // The counter is rewritten for any dirty bit, so property-36 changes reach it even when
        // nothing else is updated.
        if ((dirtyFlags & 0x7L) != 0) {
                this.newThingsAmount.setVisibility(androidVisibilityValueGroupNewthingsamountNEQ0VISIBLEGONE);
                TextViewBindingAdapter.setText(this.newThingsAmount, groupNewthingsamountAndroidStringOfInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
