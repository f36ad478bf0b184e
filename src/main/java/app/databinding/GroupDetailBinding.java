/*
 * Wires the group detail layout into the GroupEditBinding fields. A static table assigns slots 1
 * to 65 to view ids, mapBindings fills a 66-slot array from the inflated tree with the root at
 * slot 0, and the private constructor casts each slot to the type its parent expects. setGroup
 * stores a Group variable, and listener slot 0 reacts to Group notifications by setting a dirty
 * bit. executeBindings only clears the dirty bits, so a rebind pass leaves every view as it was.
 */
package app.databinding;

import a24me.veltaza.mvvm.model.veltazaModels.Group;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GroupDetailBinding extends GroupEditBinding {

    /**
     * There are no included layouts, so mapBindings walks only this layout's own views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // Each entry pairs a view id with its slot in the array that mapBindings builds. The slot
        // numbers must match the indexes read in the private constructor, or a view would be cast
        // to the wrong type or land in the wrong field.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131427596, 1);
        viewIdMap.put(2131427794, 2);
        viewIdMap.put(2131428205, 3);
        viewIdMap.put(2131429266, 4);
        viewIdMap.put(2131428003, 5);
        viewIdMap.put(2131427823, 6);
        viewIdMap.put(2131428217, 7);
        viewIdMap.put(2131428864, 8);
        viewIdMap.put(2131428859, 9);
        viewIdMap.put(2131428211, 10);
        viewIdMap.put(2131428210, 11);
        viewIdMap.put(2131428608, 12);
        viewIdMap.put(2131428198, 13);
        viewIdMap.put(2131427421, 14);
        viewIdMap.put(2131428199, 15);
        viewIdMap.put(2131427686, 16);
        viewIdMap.put(2131428218, 17);
        viewIdMap.put(2131428532, 18);
        viewIdMap.put(2131428531, 19);
        viewIdMap.put(2131428533, 20);
        viewIdMap.put(2131428530, 21);
        viewIdMap.put(2131429030, 22);
        viewIdMap.put(2131429029, 23);
        viewIdMap.put(2131429035, 24);
        viewIdMap.put(2131429036, 25);
        viewIdMap.put(2131429032, 26);
        viewIdMap.put(2131429031, 27);
        viewIdMap.put(2131429034, 28);
        viewIdMap.put(2131429033, 29);
        viewIdMap.put(2131429261, 30);
        viewIdMap.put(2131428547, 31);
        viewIdMap.put(2131428207, 32);
        viewIdMap.put(2131428208, 33);
        viewIdMap.put(2131428203, 34);
        viewIdMap.put(2131427799, 35);
        viewIdMap.put(2131427802, 36);
        viewIdMap.put(2131427801, 37);
        viewIdMap.put(2131428548, 38);
        viewIdMap.put(2131427514, 39);
        viewIdMap.put(2131428546, 40);
        viewIdMap.put(2131428534, 41);
        viewIdMap.put(2131428535, 42);
        viewIdMap.put(2131428536, 43);
        viewIdMap.put(2131427543, 44);
        viewIdMap.put(2131427544, 45);
        viewIdMap.put(2131427542, 46);
        viewIdMap.put(2131427541, 47);
        viewIdMap.put(2131429046, 48);
        viewIdMap.put(2131429045, 49);
        viewIdMap.put(2131428415, 50);
        viewIdMap.put(2131429044, 51);
        viewIdMap.put(2131429043, 52);
        viewIdMap.put(2131428850, 53);
        viewIdMap.put(2131428853, 54);
        viewIdMap.put(2131428852, 55);
        viewIdMap.put(2131428851, 56);
        viewIdMap.put(2131428727, 57);
        viewIdMap.put(2131428200, 58);
        viewIdMap.put(2131428201, 59);
        viewIdMap.put(2131428464, 60);
        viewIdMap.put(2131428344, 61);
        viewIdMap.put(2131428815, 62);
        viewIdMap.put(2131428816, 63);
        viewIdMap.put(2131428062, 64);
        viewIdMap.put(2131428707, 65);
    }

    public GroupDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The request is for 66 slots: 65 from the id table plus the root at slot 0. A slot whose
        // id is not found in the tree stays null.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 66, includedLayouts, viewIdMap));
    }
    private GroupDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order. For
        // example, slot 14 comes first and the root, slot 0, is the twenty-first view passed. The
        // 1 is the local field count that gives the Group its listener slot.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.materialswitch.MaterialSwitch) bindings[39]
            , (android.view.View) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (android.widget.ImageView) bindings[45]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.view.View) bindings[16]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.TextView) bindings[64]
            , (android.widget.LinearLayout) bindings[13]
            , (a24me.veltaza.customComponents.customViews.EditTextWithCounter) bindings[15]
            , (android.widget.TextView) bindings[58]
            , (android.widget.LinearLayout) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (a24me.veltaza.customComponents.customViews.EditTextWithCounter) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[61]
            , (android.widget.ProgressBar) bindings[50]
            , (android.widget.TextView) bindings[60]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.view.View) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (com.google.android.material.materialswitch.MaterialSwitch) bindings[38]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.FrameLayout) bindings[65]
            , (androidx.recyclerview.widget.RecyclerView) bindings[57]
            , (android.widget.TextView) bindings[62]
            , (android.view.View) bindings[63]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
            , (android.view.View) bindings[56]
            , (android.widget.TextView) bindings[55]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.view.View) bindings[23]
            , (com.google.android.material.materialswitch.MaterialSwitch) bindings[22]
            , (android.view.View) bindings[27]
            , (com.google.android.material.materialswitch.MaterialSwitch) bindings[26]
            , (android.view.View) bindings[29]
            , (com.google.android.material.materialswitch.MaterialSwitch) bindings[28]
            , (com.google.android.material.materialswitch.MaterialSwitch) bindings[24]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[52]
            , (android.widget.TextView) bindings[51]
            , (android.widget.ImageView) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (android.view.View) bindings[30]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // rootFrame is the FrameLayout from slot 0. Its tag is cleared once it is held in a field,
        // and setRootTag then stores this binding on the root view.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is set by a Group notification and 0x2 by invalidateAll. A nonzero value means a
     * pass is pending.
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
                // This replaces any earlier bits, so a pending 0x1 is dropped. The constructor's
                // call here also replaces the all-ones start value.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Writes the inherited group field and returns. Because executeBindings writes no view,
     * nothing on screen depends on this value.
     */
    @Override
    public void setGroup(@Nullable Group Group) {
        this.group = Group;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only local field, so notifications for any other slot are ignored.
                return onGroupChanged((a24me.veltaza.mvvm.model.veltazaModels.Group) object, fieldId);
        }
        return false;
    }
    private boolean onGroupChanged(a24me.veltaza.mvvm.model.veltazaModels.Group Group, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true, which tells the base class that the
            // binding became dirty. Other field ids return false and change nothing.
            case 0: {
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
        // Resets the flags under the lock without reading them, so hasPendingBindings returns
        // false after each pass, whatever bits had been set.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
