/*
 * Concrete binding for the categorized-task row; of all its views, it only changes the visibility
 * of the notes, repeat and shared icons, based on the current task. setTask registers the task as
 * observed field 0, sets dirty bit 0x1 and requests a rebind, and a BR._all change notified on
 * that task sets the same bit through onFieldChange. executeBindings takes and clears the flags
 * under the instance lock. When bit 0x1 or the invalidate-all bit 0x8 is set, it recomputes all
 * three visibilities. The label and date model are only stored.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.DateModel;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.model.veltazaModels.Label;
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemCategorizedTaskNoWebviewBindingImpl extends ItemCategorizedTaskNoWebviewBinding  {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 3 have no entry: those
        // are the root, shared, repeat and notes views, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.labelLayout, 4);
        sViewsWithIds.put(R.id.dateLabel, 5);
        sViewsWithIds.put(R.id.labelName, 6);
        sViewsWithIds.put(R.id.temperature, 7);
        sViewsWithIds.put(R.id.tomorrowWeatherIcon, 8);
        sViewsWithIds.put(R.id.tomorrowDivider, 9);
        sViewsWithIds.put(R.id.calendarItemLayout, 10);
        sViewsWithIds.put(R.id.taskDataLayout, 11);
        sViewsWithIds.put(R.id.labelColor, 12);
        sViewsWithIds.put(R.id.date, 13);
        sViewsWithIds.put(R.id.beforeNowPic, 14);
        sViewsWithIds.put(R.id.taskTitle, 15);
        sViewsWithIds.put(R.id.picsLayout, 16);
        sViewsWithIds.put(R.id.archiveBtn, 17);
        sViewsWithIds.put(R.id.archiveImg, 18);
        sViewsWithIds.put(R.id.noteLayout, 19);
        sViewsWithIds.put(R.id.bottomDivider, 20);
        sViewsWithIds.put(R.id.noteDateLabel, 21);
        sViewsWithIds.put(R.id.noteTitle, 22);
        sViewsWithIds.put(R.id.previewArchiveContainer, 23);
        sViewsWithIds.put(R.id.archiveImgNote, 24);
        sViewsWithIds.put(R.id.addButton, 25);
    }

    /**
     * All bits stay set only until the constructor's invalidateAll replaces the value with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemCategorizedTaskNoWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the length of the bindings array, one slot per view, numbered 0 to 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ItemCategorizedTaskNoWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, and slot 0 is used for the task in setTask.
        // Each cast takes a view by slot number; for example, bindings[25] is addButton and
        // bindings[0] is rootTask.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[25]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[20]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[8]
            );
        // Clears the tags of the four views mapped into slots 0 to 3. setRootTag then stores this
        // binding on the root.
        this.notesPic.setTag(null);
        this.repeatPic.setTag(null);
        this.rootTask.setTag(null);
        this.sharedPic.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, so the icon visibilities are computed even if no
        // task is ever set; with a null task, all three become GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit. It falls inside the 0x9 mask tested in
                // executeBindings, so a full rebind recomputes every visibility.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this returns true from setTask or invalidateAll
            // until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids are numeric BR ids, and 38 is the same id setTask passes to
        // notifyPropertyChanged. An unknown id returns false to tell the caller the variable does
        // not belong to this layout.
        if (24 == variableId) {
            setLabel((Label) variable);
        }
        else if (7 == variableId) {
            setDateModel((DateModel) variable);
        }
        else if (38 == variableId) {
            setTask((VeltazaEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the label: no dirty bit is set, no rebind is requested, and executeBindings
     * never reads mLabel.
     */
    public void setLabel(@Nullable Label Label) {
        this.mLabel = Label;
    }

    /**
     * Like setLabel, this only stores the value and schedules nothing.
     */
    public void setDateModel(@Nullable DateModel DateModel) {
        this.mDateModel = DateModel;
    }

    public void setTask(@Nullable VeltazaEvent Task) {
        // Moves observation in local field slot 0 from the previous task to this one; passing null
        // leaves nothing registered.
        updateRegistration(0, Task);
        this.mTask = Task;
        synchronized(this) {
            // Bit 0x1 marks the task dirty. It is set under the lock because executeBindings reads
            // and clears the flags under that same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        // requestRebind schedules executeBindings instead of running it at once, so several setter
        // calls can share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only local field 0 is observed, so any other id returns false and causes no rebind.
            case 0 :
                return onChangeTask((VeltazaEvent) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTask(VeltazaEvent Task, int fieldId) {
        // Only an all-properties notification marks the task dirty; a notification for a single
        // property id returns false and leaves the icons unchanged.
        if (fieldId == a24me.veltaza.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags together under the lock means a change that arrives
            // during binding sets a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mTask once, so the whole pass works from one task even if setTask runs meanwhile.
        VeltazaEvent task = mTask;
        int notesVisibility = 0;
        int repeatVisibility = 0;
        int sharedVisibility = 0;

        // 0x9 covers the task bit 0x1 and the invalidate-all bit 0x8. If neither bit is set, the
        // views keep their current visibility.
        if ((dirtyFlags & 0x9L) != 0) {
            java.lang.String taskShared = null;
            Recurrence taskRecurrence = null;
            boolean taskHasNotes = false;

            // With a null task, every input keeps its default (null, null, false), so all three
            // icons end up GONE.
            if (task != null) {
                taskShared = task.getShared();
                taskRecurrence = task.recurrence;
                taskHasNotes = task.hasNotes();
            }
            if((dirtyFlags & 0x9L) != 0) {
                // Bits 0x10 to 0x200 record which branch each condition took, but only in the
                // local copy; the visibility values come from the ternaries further down.
                if(taskHasNotes) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // a task counts as shared when task.shared is "1"
            boolean taskSharedIs1 = false;
            // The null check is needed because equals is called on taskShared. A null shared value
            // counts as not shared.
            if (taskShared != null) {
                taskSharedIs1 = taskShared.equals("1");
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(taskSharedIs1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            boolean taskRecurrenceNotNull = taskRecurrence != null;
            if((dirtyFlags & 0x9L) != 0) {
                if(taskRecurrenceNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // Example: a task with notes, a non-null recurrence and shared "0" gives notes
            // VISIBLE, repeat VISIBLE and shared GONE.
            notesVisibility = taskHasNotes ? View.VISIBLE : View.GONE;
            repeatVisibility = taskRecurrenceNotNull ? View.VISIBLE : View.GONE;
            sharedVisibility = taskSharedIs1 ? View.VISIBLE : View.GONE;
        }

        // Uses the same mask as above, so the views are written only in a pass that recomputed the
        // values.
        if ((dirtyFlags & 0x9L) != 0) {
            this.notesPic.setVisibility(notesVisibility);
            this.repeatPic.setVisibility(repeatVisibility);
            this.sharedPic.setVisibility(sharedVisibility);
        }
    }
}
