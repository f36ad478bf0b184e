/*
 * Concrete binding for the calendar-items fragment that finds the root and sixteen child views by
 * id and passes them to the superclass. It registers no observable objects, so onFieldChange
 * always returns false. Both setters only store their value, and executeBindings only clears the
 * dirty bits, so the variables never change any view. setVariable routes ids 15 and 11 to the
 * setters and returns false for any other id.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.customComponents.agendacalendarview.AgendaCalendarView;
import a24me.veltaza.customComponents.agendacalendarview.calendar.CalendarView;
import a24me.veltaza.customComponents.weekview.WeekView;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import a24me.veltaza.R;

public class FragmentCalendarItemsBindingImpl extends FragmentCalendarItemsBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 1 to 16 hold the child views; index 0 is the root, which has no entry in this
        // table.
        sViewsWithIds.put(R.id.datesExpander, 1);
        sViewsWithIds.put(a24me.veltaza.R.id.titleContainer, 2);
        sViewsWithIds.put(R.id.weeknumber, 3);
        sViewsWithIds.put(R.id.calendarTitle, 4);
        sViewsWithIds.put(R.id.weatherPart, 5);
        sViewsWithIds.put(a24me.veltaza.R.id.weatherDivider, 6);
        sViewsWithIds.put(R.id.weather_icon, 7);
        sViewsWithIds.put(R.id.weatherData, 8);
        sViewsWithIds.put(R.id.titleTriangle, 9);
        sViewsWithIds.put(R.id.datesCalendar, 10);
        sViewsWithIds.put(R.id.weekView, 11);
        sViewsWithIds.put(R.id.agendaContainer, 12);
        sViewsWithIds.put(R.id.agenda_calendar_view, 13);
        sViewsWithIds.put(R.id.monthFragmentContainer, 14);
        sViewsWithIds.put(R.id.swipeRefresher, 15);
        sViewsWithIds.put(R.id.clickedEvent, 16);
    }
    /**
     * Starts at -1 and is replaced with 0x4 by invalidateAll during construction; executeBindings
     * resets it to zero.
     */
    private long mDirtyFlags = -1L;

    public FragmentCalendarItemsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root plus sixteen child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentCalendarItemsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observer slots exist. The arguments follow the superclass's alphabetical
        // order, so index 13 becomes agendaCalendarView, index 0 becomes calendarRoot, and so on;
        // a type mismatch at any index throws ClassCastException.
        super(bindingComponent, root, 0
            , (AgendaCalendarView) bindings[13]
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            , (ImageView) bindings[16]
            , (CalendarView) bindings[10]
            , (ConstraintLayout) bindings[1]
            , (FrameLayout) bindings[14]
            , (SwipeRefreshLayout) bindings[15]
            , (FrameLayout) bindings[2]
            , (ImageView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (ImageView) bindings[7]
            , (ConstraintLayout) bindings[5]
            , (WeekView) bindings[11]
            , (TextView) bindings[3]
            );
        // calendarRoot is the same view as index 0, and its tag is set to null once mapping is
        // done.
        this.calendarRoot.setTag(null);
        setRootTag(root);
        // Schedules a first pass, which here only clears the dirty bits.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false for ids other than 15 and 11, which tells the caller that this layout does
        // not declare the variable.
        if (15 == variableId) {
            setGroupPic((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setErrorPic((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value only, with no dirty bit and no rebind.
     */
    public void setGroupPic(@Nullable java.lang.String GroupPic) {
        this.mGroupPic = GroupPic;
    }
    /**
     * Stores the value only, with no dirty bit and no rebind.
     */
    public void setErrorPic(@Nullable java.lang.Integer ErrorPic) {
        this.mErrorPic = ErrorPic;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observer slots nothing is registered, and the result is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing every bit makes hasPendingBindings return false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
}
