/*
 * Binds the editor's app bar layout. The constructor casts 15 mapped views into the base class
 * fields. Three setters store event, divider colour and isUS, and each one sets its own dirty bit
 * and schedules a rebind. executeBindings takes and clears the bits under the lock and recolours
 * coloredDivider when the colour bit or the all bit is set. Only the event is registered as an
 * observable, in slot 0.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.Event24Me;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The editor's app bar (event_detail_app_bar). The divider under it takes the event's colour;
 * event and isUS are kept for readers.
 */
public class EventDetailAppBarBindingImpl extends EventDetailAppBarBinding {

    /**
     * No includes: every view of this layout is mapped directly.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 14 hold the id-bearing views; slot 0 is the root AppBarLayout, which needs no
     * entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.callButton, 1);
        sViewsWithIds.put(R.id.colorPic, 2);
        sViewsWithIds.put(R.id.colorPrioritySwitcher, 3);
        sViewsWithIds.put(R.id.coloredDivider, 4);
        sViewsWithIds.put(R.id.emailButton, 5);
        sViewsWithIds.put(R.id.eventTitleEt, 6);
        sViewsWithIds.put(R.id.eventType, 7);
        sViewsWithIds.put(R.id.hotelButton, 8);
        sViewsWithIds.put(R.id.meetButton, 9);
        sViewsWithIds.put(R.id.priority, 10);
        sViewsWithIds.put(R.id.readOnlyHoverName, 11);
        sViewsWithIds.put(R.id.taskTypeButtons, 12);
        sViewsWithIds.put(R.id.textButton, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
    }

    /** Dirty bits: 0x1 event, 0x2 dividerColor, 0x4 isUS, 0x8 all. */
    private long mDirtyFlags = -1L;

    /**
     * 15 is the slot count: the root plus the fourteen ids.
     */
    public EventDetailAppBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private EventDetailAppBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots; only setEvent registers one.
        super(bindingComponent, root, 1,
            (AppBarLayout) bindings[0],
            (ImageView) bindings[1],
            (ImageView) bindings[2],
            (ViewSwitcher) bindings[3],
            (View) bindings[4],
            (ImageView) bindings[5],
            (EditText) bindings[6],
            (SegmentedButtonGroup) bindings[7],
            (ImageView) bindings[8],
            (ImageView) bindings[9],
            (TextView) bindings[10],
            (View) bindings[11],
            (ConstraintLayout) bindings[12],
            (ImageView) bindings[13],
            (Toolbar) bindings[14]
        );
        // Clears the root's layout tag before setRootTag stores this binding on it.
        this.appBarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone satisfies the divider mask 0xa, so a full invalidation recolours the
            // divider.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so only this binding's own bits count.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 16, 11 and 23 match the ids the editor body's setVariable uses for event,
        // dividerColor and isUS. A wrong type throws ClassCastException, and a null for id 11
        // fails on unboxing.
        boolean variableSet = true;
        if (16 == variableId) {
            setEvent((Event24Me) variable);
        } else if (11 == variableId) {
            setDividerColor((Integer) variable);
        } else if (23 == variableId) {
            setIsUS((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEvent(@Nullable Event24Me event) {
        // Moves the slot 0 observer to the new event, so its whole-object changes reach
        // onFieldChange.
        updateRegistration(0, event);
        this.mEvent = event;
        markDirty(0x1L, 16);
    }

    @Override
    public void setDividerColor(int dividerColor) {
        // A packed colour int, applied unchanged by setBackgroundColor on the next pass.
        this.mDividerColor = dividerColor;
        markDirty(0x2L, 11);
    }

    @Override
    public void setIsUS(@Nullable Boolean isUS) {
        this.mIsUS = isUS;
        markDirty(0x4L, 23);
    }

    private void markDirty(long flag, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(fieldId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, and only a whole-object change (BR._all) sets the event bit; all
        // other property ids are ignored and return false.
        if (localFieldId == 0 && fieldId == a24me.veltaza.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xa is dividerColor (0x2) or all (0x8); the event and isUS bits do not change any view
        // here.
        if ((dirtyFlags & 0xaL) != 0) {
            this.coloredDivider.setBackgroundColor(mDividerColor);
        }
    }
}
