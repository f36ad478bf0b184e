/*
 * Binds the variables of the event-detail screen in a layout where the included edit_event_root
 * sits inside a CardView, and passes every variable into that included binding. The setters record
 * a dirty bit per variable under the instance lock and ask for a rebind. The timezone holder, the
 * rule holder and the event are also registered as observed slots whose notifications set the same
 * bits. executeBindings takes and clears the bits, calls only the child setters whose bits are
 * set, then binds the child in the same pass. The card adds one slot to the mapped view array but
 * adds no variable and no observed slot.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityEventDetailBindingSw600dpImpl extends ActivityEventDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include sits inside the view at index 1, the CardView, and its binding is placed at
        // slot 2 of the mapped array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"edit_event_root"},
            new int[] {2},
            new int[] {R.layout.edit_event_root});
        // progressView and revert take slots 3 and 4 because the card occupies slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressView, 3);
        sViewsWithIds.put(R.id.revert, 4);
    }
    /**
     * The card that wraps the included layout. It has no expressions of its own, and its reference
     * is used only to clear its tag.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;

    /**
     * Same bit layout: 0x1 included layout, 0x2 timezone, 0x4 rule, 0x8 event, 0x10 isUS, 0x20
     * tzId, 0x40 dividerColor, 0x80 rebind everything.
     */
    private long mDirtyFlags = -1L;
    public ActivityEventDetailBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots are 0 root FrameLayout, 1 card, 2 included binding, 3 progress bar and 4
        // revert image. The private constructor's casts follow this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityEventDetailBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The observed-slot count stays at 4, because the card adds a view but nothing to observe.
        super(bindingComponent, root, 4
            , (a24me.veltaza.databinding.EditEventRootBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.masterRoot.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        // Both the root and the card carry a binding tag from inflation, and each is cleared
        // before setRootTag links this binding to the root view.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs the first full pass: the included layout receives every variable, including values
        // still null and a dividerColor of 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x80. That bit is part of every mask in executeBindings,
                // so nothing pending needs to be kept.
                mDirtyFlags = 0x80L;
        }
        // Invalidates the child too, so it re-evaluates all of its own expressions and not only
        // those fed from here.
        editEventLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own dirty bits or unbound work in the included binding both count as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (editEventLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps ids 23, 41, 45, 34, 11 and 16 to isUS, timezone, tzId, rule, dividerColor and
        // event, and returns false for any other id. The value passed for id 11 must be a non-null
        // Integer because it is unboxed to int.
        boolean variableSet = true;
        if (23 == variableId) {
            setIsUS((java.lang.Boolean) variable);
        }
        else if (41 == variableId) {
            setTimezone((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else if (45 == variableId) {
            setTzId((java.lang.String) variable);
        }
        else if (34 == variableId) {
            setRule((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else if (11 == variableId) {
            setDividerColor((java.lang.Integer) variable);
        }
        else if (16 == variableId) {
            setEvent((a24me.veltaza.mvvm.model.Event24Me) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsUS(@Nullable java.lang.Boolean IsUS) {
        this.mIsUS = IsUS;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding first, then schedules a pass instead of binding
        // immediately.
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setTimezone(@Nullable androidx.databinding.ObservableField<java.lang.String> IsTimezone) {
        // Registering at slot 1 drops any earlier holder's listener and attaches one to the new
        // holder. A null argument just leaves the slot empty.
        updateRegistration(1, IsTimezone);
        this.mTimezone = IsTimezone;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setTzId(@Nullable java.lang.String IsTzId) {
        this.mTzId = IsTzId;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setRule(@Nullable androidx.databinding.ObservableField<java.lang.String> IsRule) {
        // Slot 2 works the same way for the rule holder.
        updateRegistration(2, IsRule);
        this.mRule = IsRule;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setDividerColor(int DividerColor) {
        // A primitive int, so this variable can never be null. Until set, its value is 0.
        this.mDividerColor = DividerColor;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setEvent(@Nullable a24me.veltaza.mvvm.model.Event24Me Event) {
        // Watched at slot 3, so a whole-object change notification from the event reaches
        // onChangeEvent.
        updateRegistration(3, Event);
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included binding gets the same owner, so any lifecycle-aware observers it has follow
        // this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        editEventLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot: 0 included layout, 1 timezone, 2 rule, 3 event.
        switch (localFieldId) {
            case 0 :
                return onChangeEditEventLayout((a24me.veltaza.databinding.EditEventRootBinding) object, fieldId);
            case 1 :
                return onChangeTimezone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeRule((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeEvent((a24me.veltaza.mvvm.model.Event24Me) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditEventLayout(a24me.veltaza.databinding.EditEventRootBinding EditEventLayout, int fieldId) {
        // Only BR._all counts as a change here; notifications for any other field id are ignored
        // and return false.
        if (fieldId == a24me.veltaza.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimezone(androidx.databinding.ObservableField<java.lang.String> Timezone, int fieldId) {
        if (fieldId == a24me.veltaza.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRule(androidx.databinding.ObservableField<java.lang.String> Rule, int fieldId) {
        if (fieldId == a24me.veltaza.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEvent(a24me.veltaza.mvvm.model.Event24Me Event, int fieldId) {
        if (fieldId == a24me.veltaza.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing inside the same lock as the read means that a bit set concurrently is either
            // in this snapshot or stays for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rulePojoGet = null;
        java.lang.String timezonePojoGet = null;
        androidx.databinding.ObservableField<java.lang.String> timezone = mTimezone;
        java.lang.String tzId = mTzId;
        androidx.databinding.ObservableField<java.lang.String> rule = mRule;
        int dividerColor = mDividerColor;
        a24me.veltaza.mvvm.model.Event24Me event = mEvent;
        java.lang.Boolean isUS = mIsUS;

        // For example, after setTzId and setIsUS the snapshot is 0x30. Only the 0xa0 and 0x90
        // masks match, so just tzId and isUS are passed down.
        if ((dirtyFlags & 0x82L) != 0) {
                if (timezone != null) {
                    timezonePojoGet = timezone.get();
                }
        }
        if ((dirtyFlags & 0x84L) != 0) {
                if (rule != null) {
                    rulePojoGet = rule.get();
                }
        }
        // The child setters mark the child's own dirty bits, and its views change only when it
        // executes.
        if ((dirtyFlags & 0x88L) != 0) {
                this.editEventLayout.setEvent(event);
        }
        if ((dirtyFlags & 0x82L) != 0) {
                this.editEventLayout.setTimezone(timezone);
        }
        if ((dirtyFlags & 0x84L) != 0) {
                this.editEventLayout.setRule(rule);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
                this.editEventLayout.setTzId(tzId);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
                this.editEventLayout.setDividerColor(dividerColor);
        }
        if ((dirtyFlags & 0x90L) != 0) {
                this.editEventLayout.setIsUS(isUS);
        }
        // Forces the child's pending bindings to run now, within the parent's pass.
        executeBindingsOn(editEventLayout);
    }
}
