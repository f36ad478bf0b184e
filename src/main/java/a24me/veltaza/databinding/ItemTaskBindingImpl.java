/*
 * Turns a VeltazaEvent into the title text and the visibility of the archive button and the notes,
 * repeat and shared icons. setTask registers the event as local field 0, so either a new event or
 * a change the event reports sets dirty bit 0x1; invalidateAll uses bit 0x2. executeBindings takes
 * and clears these bits under the lock. It then reads the event's shared, recurrence, notes,
 * status and text values once and applies all five view updates together.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import a24me.veltaza.R;

public class ItemTaskBindingImpl extends ItemTaskBinding {

    /**
     * Views without binding expressions are found by id instead: the label colour, divider, date,
     * before-now icon and pics layout go into slots 6 to 10.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.labelColor, 6);
        sViewsWithIds.put(a24me.veltaza.R.id.divider, 7);
        sViewsWithIds.put(R.id.date, 8);
        sViewsWithIds.put(R.id.beforeNowPic, 9);
        sViewsWithIds.put(R.id.picsLayout, 10);
    }

    public ItemTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eleven slots. Slot 0 is the root. Slots 1 to 5 hold the title, shared,
        // repeat, notes and archive views. Slots 6 to 10 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed slot where setTask registers the
        // event.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the lookup tags only on the six views that mapBindings found by tag, not on those
        // found by id.
        this.archiveBtn.setTag(null);
        this.notesPic.setTag(null);
        this.repeatPic.setTag(null);
        this.rootTask.setTag(null);
        this.sharedPic.setTag(null);
        this.taskTitle.setTag(null);
        setRootTag(root);
        // Schedules a first full bind. With mTask still null, all four indicators start GONE and
        // the title empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only the id that setTask passes to notifyPropertyChanged is accepted. Any other id
        // returns false and changes nothing.
        if (31 == variableId) {
            setTask((VeltazaEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTask(@Nullable VeltazaEvent Task) {
        // Replaces the change registration in local field 0 with the new event. A null task only
        // removes the old registration.
        updateRegistration(0, Task);
        this.mTask = Task;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so every change callback from the task goes to
        // onChangeTask.
        switch (localFieldId) {
            case 0 :
                return onChangeTask((VeltazaEvent) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTask(VeltazaEvent Task, int fieldId) {
        // Only field id 0 marks the task dirty and returns true. A change reported for any other
        // property id returns false, so no rebind follows it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and zeroed under the lock. A setTask or change callback that runs
        // meanwhile therefore sets a fresh bit for another pass, instead of being cleared by this
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sharedJavaLangStringShared = null;
        a24me.veltaza.mvvm.model.veltazaModels.Recurrence taskRecurrence = null;
        int tOneHTaskHasNotesVISIBLEHTGONE = 0;
        java.lang.String taskStatus = null;
        int tOneTaskStatusArchiveBtnVISIBLEHTGONE = 0;
        int repeatPicVISIBLEHTGONE = 0;
        int sharedPicVISIBLEHTGONE = 0;
        boolean taskHasNotes = false;
        boolean taskStatusJavaLangStringStatus2 = false;
        boolean sharedJavaLangStringSharedEqualsTag1 = false;
        boolean taskRecurrenceNotNull = false;
        java.lang.String taskText = null;

        // Mask 0x3 is the task bit or the full-invalidate bit. Either one rebuilds every bound
        // value.
        if ((dirtyFlags & 0x3L) != 0) {


                // read task
        a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent task = mTask;

            // With a null task every value keeps its default: null strings, null recurrence and
            // false for notes. All four indicators then end up GONE.
            if(task != null) {
                // read task.shared
                sharedJavaLangStringShared = task.getShared();
                // read task.recurrence
                taskRecurrence = task.recurrence;
                // read task.hasNotes()
                taskHasNotes = task.hasNotes();
                // read task.status
                taskStatus = task.status;
                // read task.text
                taskText = task.text;
            }


                // read ("2").equals(task.status)
                taskStatusJavaLangStringStatus2 = ((taskStatus) != (null)) ? (taskStatus.equals("2")) : (false);
                // read ("1").equals(task.shared)
                sharedJavaLangStringSharedEqualsTag1 = ((sharedJavaLangStringShared) != (null)) ? (sharedJavaLangStringShared.equals("1")) : (false);
                // read task.recurrence != null
                taskRecurrenceNotNull = (taskRecurrence) != (null);
        if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= taskStatusJavaLangStringStatus2
                        ? 0x20L
                        : 0x10L;
                dirtyFlags |= sharedJavaLangStringSharedEqualsTag1
                        ? 0x80L
                        : 0x40L;
                dirtyFlags |= taskHasNotes
                        ? 0x8L : 0x4L;
                dirtyFlags |= taskRecurrenceNotNull
                        ? 0x200L : 0x100L;
        }



                // read ("2").equals(task.status) ? View.VISIBLE : View.GONE
                tOneTaskStatusArchiveBtnVISIBLEHTGONE = ((taskStatusJavaLangStringStatus2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read ("1").equals(task.shared) ? View.VISIBLE : View.GONE
                sharedPicVISIBLEHTGONE = ((sharedJavaLangStringSharedEqualsTag1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read task.hasNotes() ? View.VISIBLE : View.GONE
                tOneHTaskHasNotesVISIBLEHTGONE = ((taskHasNotes) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read task.recurrence != null ? View.VISIBLE : View.GONE
                repeatPicVISIBLEHTGONE = ((taskRecurrenceNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // For example, a task with status "2", shared "1", no notes and a recurrence shows
        // archiveBtn, sharedPic and repeatPic and hides notesPic. The string comparisons check for
        // null first, so a null status or shared value simply hides that view.
        if ((dirtyFlags & 0x3L) != 0) {

            this.archiveBtn.setVisibility(tOneTaskStatusArchiveBtnVISIBLEHTGONE);
            this.notesPic.setVisibility(tOneHTaskHasNotesVISIBLEHTGONE);
            this.repeatPic.setVisibility(repeatPicVISIBLEHTGONE);
            this.sharedPic.setVisibility(sharedPicVISIBLEHTGONE);
            // A null task or null text clears the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskTitle, taskText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
