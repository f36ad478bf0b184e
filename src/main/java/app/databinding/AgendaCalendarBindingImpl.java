/*
 * Builds the concrete binding for the calendar layout. A static table maps view ids to array
 * slots, mapBindings walks the inflated tree into a 19-slot array, and the private constructor
 * casts each slot to the field type its parent expects. The layout has no variables, so
 * setVariable and onFieldChange refuse everything and executeBindings only clears the dirty bits;
 * a rebind writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AgendaCalendarBindingImpl extends AgendaCalendarBinding {

    /**
     * There are no included layouts, so mapBindings walks only this layout's own views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // Each entry ties a view id to a fixed slot in the array that mapBindings fills. A view
        // whose id is not listed here is not captured.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131427895, 1);
        viewIdMap.put(2131429242, 2);
        viewIdMap.put(2131429405, 3);
        viewIdMap.put(2131427721, 4);
        viewIdMap.put(2131429390, 5);
        viewIdMap.put(2131429389, 6);
        viewIdMap.put(2131429391, 7);
        viewIdMap.put(2131429388, 8);
        viewIdMap.put(2131429248, 9);
        viewIdMap.put(2131427716, 10);
        viewIdMap.put(2131427894, 11);
        viewIdMap.put(2131429399, 12);
        viewIdMap.put(2131427554, 13);
        viewIdMap.put(2131427556, 14);
        viewIdMap.put(2131428557, 15);
        viewIdMap.put(2131429140, 16);
        viewIdMap.put(2131427782, 17);
        viewIdMap.put(2131428049, 18);
    }

    public AgendaCalendarBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The table covers slots 1 to 18 and slot 0 is the root, so 19 slots are requested.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 19, includedLayouts, viewIdMap));
    }
    private AgendaCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes headerLayout. The local field count of 0 matches the absence
        // of observable variables.
        super(bindingComponent, root, 0
            , (app.veltaza.customComponents.agendacalendarview.AgendaCalendarView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (a24me.veltaza.customComponents.agendacalendarview.calendar.CalendarView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (a24me.veltaza.customComponents.weekview.WeekView) bindings[12]
            , (android.widget.TextView) bindings[3]
            );
        // The root's tag is cleared once the view is held in a field. setRootTag then stores this
        // binding on the root so it can be retrieved from the view.
        this.headerLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * The all-ones start value is replaced by invalidateAll in the constructor before anything
     * reads it. Any nonzero value means a pass is pending.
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
                // 0x4 is the only bit this class uses. hasPendingBindings reports true until
                // executeBindings clears it.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids exist for this layout, so every id is refused and false tells the caller
        // that nothing was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field was registered, since the local field count is 0, so no change notification can
        // mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is the whole pass, because no view value depends
            // on data here.
            this.dirtyFlags = 0;
        }
    }
}
