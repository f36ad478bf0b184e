/*
 * Binds the variables of the event-detail screen and passes each of them into the included
 * edit_event_root binding, which holds the event views. Each setter stores its value, sets one bit
 * in mDirtyFlags under the instance lock and asks for a rebind. executeBindings later copies and
 * clears those bits, passes only the changed values down, and then makes the child bind straight
 * away. The timezone holder, the rule holder and the event are also registered as observed slots 1
 * to 3. Their change notifications come back through onFieldChange and set the same bits as their
 * setters.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityEventDetailBindingImpl extends ActivityEventDetailBinding  {

    /**
     * Describes the single include in this layout: the view at index 0 contains edit_event_root,
     * and that included binding is stored at index 1 of the mapped array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that need a field but have no binding expressions to their slots in the mapped
     * array: progressView goes to 2 and revert goes to 3.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"edit_event_root"},
            new int[] {1},
            new int[] {R.layout.edit_event_root});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressView, 2);
        sViewsWithIds.put(R.id.revert, 3);
    }

    /**
     * Bit layout: 0x1 included layout, 0x2 timezone, 0x4 rule, 0x8 event, 0x10 isUS, 0x20 tzId,
     * 0x40 dividerColor, 0x80 rebind everything. Starting at -1 sets every bit, but the
     * constructor then reduces it to 0x80 through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ActivityEventDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 4 slots: 0 is the root FrameLayout,
        // 1 the included binding, 2 the progress bar and 3 the revert image. The private
        // constructor's casts depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityEventDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed up is the number of observed slots, 0 to 3, that onFieldChange dispatches
        // on.
        super(bindingComponent, root, 4
            , (a24me.veltaza.databinding.EditEventRootBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Removes the binding tag that the inflated layout put on this view. setRootTag then
        // attaches this binding to the root so it can be found from the view.
        this.masterRoot.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings passes every variable into the
        // child, even if it is still null or, for dividerColor, still 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is assigned rather than or-ed. Every mask tested in executeBindings
                // includes 0x80, so this bit alone selects every step.
                mDirtyFlags = 0x80L;
        }
        // The child is invalidated as well, so all of its own expressions run again, not just
        // those for the values that get sent to it again.
        editEventLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or the included binding still has
        // changes not yet bound. Changes set directly on the child show up only through the second
        // check.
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
        // Sends a generic variable id to the matching typed setter: 23 isUS, 41 timezone, 45 tzId,
        // 34 rule, 11 dividerColor, 16 event. Unknown ids change nothing and return false. A value
        // of the wrong type throws ClassCastException, and id 11 is unboxed to int, so a null
        // there throws NullPointerException.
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
        // Tells observers of this binding that the property changed. requestRebind only schedules
        // executeBindings, so several setters called in a row share one binding pass.
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setTimezone(@Nullable androidx.databinding.ObservableField<java.lang.String> IsTimezone) {
        // Registers the holder at observed slot 1, replacing any holder registered there before. A
        // later set() on it reaches onChangeTimezone and marks 0x2 without this setter being
        // called again.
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
        // The rule holder uses the same scheme at slot 2, so its changes come back as bit 0x4.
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
        this.mDividerColor = DividerColor;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setEvent(@Nullable a24me.veltaza.mvvm.model.Event24Me Event) {
        // The event object is observed at slot 3. As onChangeEvent shows, only whole-object
        // notifications mark it dirty.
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
        // Passing the owner down lets the included binding observe LiveData with the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        editEventLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that was passed to updateRegistration. Any other slot
        // reports no change.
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
        // Only a notification for BR._all, meaning the whole object, sets the bit and returns
        // true. A notification for any single property id returns false and leaves the flags
        // unchanged.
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
        // The flags are copied and zeroed under the lock. Setters that run while binding is in
        // progress then set fresh bits and schedule another pass, and their changes are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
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

        // Each mask is one variable's bit or-ed with 0x80. For example, after setTimezone alone
        // dirtyFlags is 0x2, so 0x2 & 0x82 is non-zero and the timezone steps run, while 0x2 &
        // 0x84 is zero and the rule is skipped.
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
        if ((dirtyFlags & 0x88L) != 0) {
                // These calls only hand values to the child's setters, which mark the child dirty.
                // The child does the actual view updates in executeBindingsOn below.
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
        // Makes the included binding evaluate now, in this same pass, rather than on a later frame
        // of its own, so the parent and the child update together.
        executeBindingsOn(editEventLayout);
    }
}
