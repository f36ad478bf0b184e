/*
 * Concrete binding for activity_calendar that maps the inflated views into an array and passes
 * them to ActivityCalendarBinding. It tracks pending work in a dirty-flag long guarded by
 * synchronized blocks: invalidateAll sets it, hasPendingBindings reads it and executeBindings
 * clears it. The groupPic and errorPic setters only store their values, and executeBindings writes
 * nothing to any view, so neither variable changes what is shown.
 */
package a24me.veltaza.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import a24me.veltaza.R;

public class ActivityCalendarBindingImpl extends ActivityCalendarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, which
        // is not in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.calendarLayout, 1);
        sViewsWithIds.put(R.id.calendarAppBar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.nav_icon, 4);
        sViewsWithIds.put(R.id.veltazaSubtitle, 5);
        sViewsWithIds.put(R.id.screenshotTitleHolder, 6);
        sViewsWithIds.put(R.id.groupPhoto, 7);
        sViewsWithIds.put(a24me.veltaza.R.id.titlesContainer, 8);
        sViewsWithIds.put(R.id.toolbarSubTitle, 9);
        sViewsWithIds.put(R.id.removedLabel, 10);
        sViewsWithIds.put(a24me.veltaza.R.id.twentyfourmeSubTitle, 11);
        sViewsWithIds.put(R.id.screen_tabs, 12);
        sViewsWithIds.put(R.id.unseenBar, 13);
        sViewsWithIds.put(a24me.veltaza.R.id.pendingInvitationsTv, 14);
        sViewsWithIds.put(R.id.pendingInvitationsAmountTv, 15);
        sViewsWithIds.put(R.id.nextPrevButtons, 16);
        sViewsWithIds.put(R.id.prevEvent, 17);
        sViewsWithIds.put(R.id.eventShowTicker, 18);
        sViewsWithIds.put(R.id.nextEvent, 19);
        sViewsWithIds.put(R.id.toolbarHover, 20);
        sViewsWithIds.put(R.id.calendarPages, 21);
        sViewsWithIds.put(a24me.veltaza.R.id.fragmentContainer, 22);
        sViewsWithIds.put(R.id.addEventBtn, 23);
        sViewsWithIds.put(R.id.nav_view, 24);
    }

    public ActivityCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills a 25-element array: one slot for the
        // root and one for each of the 24 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    @SuppressLint({"RestrictedApi", "VisibleForTests"})
    private ActivityCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields. The casts pick slots by index, so reordering the id table
        // needs matching changes here.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[23]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (a24me.veltaza.customComponents.customViews.NonSwipeableViewPager) bindings[21]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.TextView) bindings[18]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.navigation.NavigationView) bindings[24]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (a24me.veltaza.customComponents.customViews.ViewTabsLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            );
        // Clears the tag that inflation left on the root, then setRootTag stores this binding on
        // the root so later bind calls reuse it.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings return true until executeBindings
                // resets it.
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
        // Variable id 19 routes to setGroupPic and 15 routes to setErrorPic. An unknown id returns
        // false and stores nothing, and a value of the wrong type for a known id throws
        // ClassCastException.
        if (19 == variableId) {
            setGroupPic((String) variable);
        }
        else if (15 == variableId) {
            setErrorPic((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value without marking anything dirty or notifying, so no rebind is requested.
     */
    public void setGroupPic(@Nullable String GroupPic) {
        this.mGroupPic = GroupPic;
    }
    public void setErrorPic(@Nullable Integer ErrorPic) {
        this.mErrorPic = ErrorPic;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; no view is updated from the bound variables.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered because the local field count is zero, so changes
        // are never reported.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
