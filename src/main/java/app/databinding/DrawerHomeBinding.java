/*
 * Binds the home drawer layout, which has no variables of its own. Its views are resolved once
 * into a 28-slot array and passed to the base class constructor. The only thing it observes is an
 * included title_with_badge binding kept as title and handled in local slot 0. Changes there set
 * bit 0x1, and invalidation, pending checks and executeBindings all forward to title. The dirty
 * bits are changed under a lock on this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DrawerHomeBinding extends DrawerHomeBindingBase {

    /**
     * Describes included layouts across the same 28 slots that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(28);

    static {
        // The view at slot 1 holds one include of title_with_badge, whose binding object goes to
        // slot 2; the last array carries that layout's resource id.
        sIncludes.setIncludes(1, new String[]{"title_with_badge"}, new int[]{2}, new int[]{2131624362});
    }

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps resource ids of views found by id to slots 3 to 27, one id per slot; slots 0 to 2
        // hold the DrawerLayout, the ConstraintLayout containing the include and the included
        // binding.
        sViewsWithIds.put(2131427718, 3);
        sViewsWithIds.put(2131427713, 4);
        sViewsWithIds.put(2131429266, 5);
        sViewsWithIds.put(2131429268, 6);
        sViewsWithIds.put(2131428625, 7);
        sViewsWithIds.put(2131428230, 8);
        sViewsWithIds.put(2131428983, 9);
        sViewsWithIds.put(2131428224, 10);
        sViewsWithIds.put(2131428214, 11);
        sViewsWithIds.put(2131427754, 12);
        sViewsWithIds.put(2131428863, 13);
        sViewsWithIds.put(2131429149, 14);
        sViewsWithIds.put(2131429338, 15);
        sViewsWithIds.put(2131428737, 16);
        sViewsWithIds.put(2131428736, 17);
        sViewsWithIds.put(2131428651, 18);
        sViewsWithIds.put(2131428797, 19);
        sViewsWithIds.put(2131428050, 20);
        sViewsWithIds.put(2131428650, 21);
        sViewsWithIds.put(2131429267, 22);
        sViewsWithIds.put(2131427719, 23);
        sViewsWithIds.put(2131428172, 24);
        sViewsWithIds.put(2131427534, 25);
        sViewsWithIds.put(2131427631, 26);
        sViewsWithIds.put(2131428633, 27);
    }

    public DrawerHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 28 here must equal the size given to sIncludes and cover 27, the highest slot used
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private DrawerHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so each index
        // must match the field it feeds; the title binding comes from slot 2, which the include
        // fills.
        super(bindingComponent, root, 1
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[25]
                , (android.widget.FrameLayout) bindings[26]
                , (com.google.android.material.appbar.AppBarLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (a24me.veltaza.customComponents.customViews.NonSwipeableViewPager) bindings[23]
                , (android.widget.ImageView) bindings[12]
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (android.widget.TextView) bindings[20]
                , (android.widget.FrameLayout) bindings[24]
                , (android.widget.ImageView) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (com.google.android.material.navigation.NavigationView) bindings[27]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.TextView) bindings[13]
                , (android.widget.FrameLayout) bindings[9]
                , (app.databinding.TitleWithBadgeBinding) bindings[2]
                , (a24me.veltaza.customComponents.customViews.ViewTabsLayout) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[5]
                , (android.widget.FrameLayout) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        );
        this.drawerLayout.setTag(null);
        // Makes this binding the container of title, whose own pending bindings are then run from
        // executeBindings below.
        setContainedBinding(this.title);
        this.navigationView.setTag(null);
        setRootTag(root);
        // Field initializers run right after super returns, so mDirtyFlags is all ones at this
        // point and invalidateAll then narrows it to 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the invalidate-all bit and then invalidates title as well, so a full refresh
            // also reaches the included views.
            mDirtyFlags = 0x2L;
        }
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or title has dirty bits; with its own flags
        // clear and title clean, the result is false.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This binding has no variables: the value is ignored and the result is true for every
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((app.databinding.TitleWithBadgeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(app.databinding.TitleWithBadgeBinding Title, int fieldId) {
        // Field id 0 sets bit 0x1; any other id returns false and requests nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flags are cleared, since no view here reads them; the actual work is
            // title's pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(title);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): Title
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
