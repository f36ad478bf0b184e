/*
 * Keeps the smart alerts screen's two switches and two time labels in step with four observable
 * values. Each setter registers its observable under a local slot, stores it, sets that slot's bit
 * in mDirtyFlags and asks for a rebind. Later changes inside a registered observable come back
 * through onFieldChange and set the same bit. executeBindings then takes and clears the bits and
 * pushes only the affected values into the views. Bit 0x10 stands for a full refresh and is what
 * invalidateAll sets.
 */
package a24me.veltaza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import a24me.veltaza.R;

public class ActivitySmartAlertsBindingImpl extends ActivitySmartAlertsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array. Slots 5 to 12 are found by id; slots 0
     * to 4 hold the root and the four views the constructor later untags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.smart_alerts_toolbar, 5);
        sViewsWithIds.put(a24me.veltaza.R.id.content_frame, 6);
        sViewsWithIds.put(R.id.groupSettingsLayout, 7);
        sViewsWithIds.put(R.id.tomorrowsLayout, 8);
        sViewsWithIds.put(R.id.todaysLayout, 9);
        sViewsWithIds.put(a24me.veltaza.R.id.procrastinationLayout, 10);
        sViewsWithIds.put(R.id.enabledProcastination, 11);
        sViewsWithIds.put(R.id.statusView, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Walks the view tree under root once, filling a 13-slot array (indices 0 to 12), then hands
     * that array to the private constructor.
     */
    public ActivitySmartAlertsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySmartAlertsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots used with updateRegistration (0 to 3). Each cast
        // must match the view's real class, or a ClassCastException is thrown here.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[12]
            );
        // Clears the lookup tags on the views that were found by tag rather than by id, now that
        // they are held in fields.
        this.enabledSmartAlerts.setTag(null);
        this.enabledWeatherAlerts.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.todaysTime.setTag(null);
        this.tomorrowsTime.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the views show the current values even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x10 alone passes every mask test in
                // executeBindings (0x11, 0x12, 0x14, 0x18), so all four views are refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including the all-ones start value before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each accepted id is the one its setter passes to notifyPropertyChanged. An unknown id
        // stores nothing and returns false, so the caller can tell the variable is not part of
        // this layout. An object that is not an ObservableField fails at the cast.
        boolean variableSet = true;
        if (9 == variableId) {
            setEnabledSmartAlerts((androidx.databinding.ObservableField<java.lang.Boolean>) variable);
        }
        else if (35 == variableId) {
            setTomorrowsTime((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else if (34 == variableId) {
            setTodaysTime((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else if (10 == variableId) {
            setEnabledWeatherAlerts((androidx.databinding.ObservableField<java.lang.Boolean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEnabledSmartAlerts(@Nullable androidx.databinding.ObservableField<java.lang.Boolean> EnabledSmartAlerts) {
        // Moves the slot-0 listener from any previous observable to this one; null only
        // unregisters, and the switch is then bound as unchecked. The three setters below follow
        // the same steps with slots 1 to 3 and bits 0x2, 0x4 and 0x8.
        updateRegistration(0, EnabledSmartAlerts);
        this.mEnabledSmartAlerts = EnabledSmartAlerts;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        // requestRebind schedules executeBindings instead of running it at once, so several
        // setters called in a row lead to one pass with all their bits set.
        super.requestRebind();
    }
    public void setTomorrowsTime(@Nullable androidx.databinding.ObservableField<java.lang.String> TomorrowsTime) {
        updateRegistration(1, TomorrowsTime);
        this.mTomorrowsTime = TomorrowsTime;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setTodaysTime(@Nullable androidx.databinding.ObservableField<java.lang.String> TodaysTime) {
        updateRegistration(2, TodaysTime);
        this.mTodaysTime = TodaysTime;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setEnabledWeatherAlerts(@Nullable androidx.databinding.ObservableField<java.lang.Boolean> EnabledWeatherAlerts) {
        updateRegistration(3, EnabledWeatherAlerts);
        this.mEnabledWeatherAlerts = EnabledWeatherAlerts;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, so each case belongs to the
        // observable that setter registered. Any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeEnabledSmartAlerts((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeTomorrowsTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeTodaysTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeEnabledWeatherAlerts((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnabledSmartAlerts(androidx.databinding.ObservableField<java.lang.Boolean> EnabledSmartAlerts, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit. Returning true makes the base class
        // request a rebind; any other field id returns false and leaves the views alone.
        if (fieldId == a24me.veltaza.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTomorrowsTime(androidx.databinding.ObservableField<java.lang.String> TomorrowsTime, int fieldId) {
        if (fieldId == a24me.veltaza.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTodaysTime(androidx.databinding.ObservableField<java.lang.String> TodaysTime, int fieldId) {
        if (fieldId == a24me.veltaza.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledWeatherAlerts(androidx.databinding.ObservableField<java.lang.Boolean> EnabledWeatherAlerts, int fieldId) {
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
            // Taking and clearing the flags in one locked step means that a change arriving while
            // views are being written sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying the fields to locals gives each value a single observable for the null checks
        // and get() calls below.
        androidx.databinding.ObservableField<java.lang.Boolean> enabledSmartAlerts = mEnabledSmartAlerts;
        androidx.databinding.ObservableField<java.lang.String> tomorrowsTime = mTomorrowsTime;
        androidx.databinding.ObservableField<java.lang.String> todaysTime = mTodaysTime;
        androidx.databinding.ObservableField<java.lang.Boolean> enabledWeatherAlerts = mEnabledWeatherAlerts;
        // These defaults are used when an observable is null or holds null: safeUnbox turns a null
        // Boolean into false, so the switch is unchecked, and the text becomes null.
        boolean enabledSmartAlertsGet = false;
        java.lang.String tomorrowsTimeGet = null;
        java.lang.String todaysTimeGet = null;
        boolean enabledWeatherAlertsGet = false;

        // Each mask is one variable bit plus the full-refresh bit 0x10. For example, after only
        // setTodaysTime, dirtyFlags is 0x4, so only 0x14 matches and only todaysTime is read and
        // written.
        if ((dirtyFlags & 0x11L) != 0) {



                    // read enabledSmartAlerts.get()
                    enabledSmartAlertsGet = ViewDataBinding.safeUnbox(enabledSmartAlerts != null ? enabledSmartAlerts.get() : null);
        }
        if ((dirtyFlags & 0x12L) != 0) {



                    // read tomorrowsTime.get()
                    tomorrowsTimeGet = tomorrowsTime != null ? tomorrowsTime.get() : null;
        }
        if ((dirtyFlags & 0x14L) != 0) {



                    // read todaysTime.get()
                    todaysTimeGet = todaysTime != null ? todaysTime.get() : null;
        }
        if ((dirtyFlags & 0x18L) != 0) {



                    // read enabledWeatherAlerts.get()
                    enabledWeatherAlertsGet = ViewDataBinding.safeUnbox(enabledWeatherAlerts != null ? enabledWeatherAlerts.get() : null);
        }
        // All reads finish before any view is written. Each write uses the same mask as its read,
        // so a view is touched only when its value was just read.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enabledSmartAlerts, enabledSmartAlertsGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enabledWeatherAlerts, enabledWeatherAlertsGet);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.todaysTime, todaysTimeGet);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tomorrowsTime, tomorrowsTimeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enabledSmartAlerts
        flag 1 (0x2L): tomorrowsTime
        flag 2 (0x4L): todaysTime
        flag 3 (0x8L): enabledWeatherAlerts
        flag 4 (0x10L): null
    flag mapping end*/
}
