/*
 * Drives the categorized task row by showing or hiding three marker icons according to the state
 * of the bound task. setTask registers the task as observed field 0, sets dirty bit 0x1 and
 * requests a rebind. A whole-task change reported through onFieldChange sets the same bit, and
 * invalidateAll sets 0x8. executeBindings takes and clears those bits under the lock; when either
 * bit is present, it derives the notes, shared and repeat conditions and writes each as VISIBLE or
 * GONE. The label and date model are stored for the getters but feed no view.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemCategorizedTaskBindingImpl extends ItemCategorizedTaskBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so the mapping pass needs only the id table below.
        sIncludes = null;
        // Maps ids to slots 4 through 26 of the 27-entry array. Slots 0 to 3 are the root and
        // three icons whose visibility is bound; these are found without an id lookup.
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
        sViewsWithIds.put(R.id.notePreview, 24);
        sViewsWithIds.put(R.id.archiveImgNote, 25);
        sViewsWithIds.put(R.id.addButton, 26);
    }

    public ItemCategorizedTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree once to fill all 27 slots before the private constructor casts
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ItemCategorizedTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only the task is observed. The casts follow the base
        // constructor's parameter order, so slot 0 is rootTask and slots 1, 2 and 3 are sharedPic,
        // repeatPic and notesPic.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[26]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.FrameLayout) bindings[25]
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
            , (a24me.veltaza.customComponents.customViews.LollipopFixedWebView) bindings[24]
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
        // Clears the tags that the mapping pass used on the four bound views; setRootTag then
        // attaches this binding to the root.
        this.notesPic.setTag(null);
        this.repeatPic.setTag(null);
        this.rootTask.setTag(null);
        this.sharedPic.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial field value with 0x8. That bit lies inside the 0x9 mask,
        // so the first pass sets all three icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the icon visibility depends on the flags, so 0x8 alone is enough to
                // recompute everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings here, so only this object's flags decide.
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
        // Ids 24, 7 and 38 route to the label, date model and task; any other id returns false.
        if (24 == variableId) {
            setLabel((a24me.veltaza.mvvm.model.veltazaModels.Label) variable);
        }
        else if (7 == variableId) {
            setDateModel((a24me.veltaza.mvvm.model.DateModel) variable);
        }
        else if (38 == variableId) {
            setTask((a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabel(@Nullable a24me.veltaza.mvvm.model.veltazaModels.Label Label) {
        // Only stores the label. It sets no dirty bit and requests no rebind, and executeBindings
        // never reads it.
        this.mLabel = Label;
    }
    @Override
    public void setDateModel(@Nullable a24me.veltaza.mvvm.model.DateModel DateModel) {
        // Like setLabel, this keeps the date model for getDateModel and causes no rebind.
        this.mDateModel = DateModel;
    }
    @Override
    public void setTask(@Nullable a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent Task) {
        // Moves observation at local field 0 from any previous task to this one, so only the
        // current task's changes reach onFieldChange.
        updateRegistration(0, Task);
        this.mTask = Task;
        synchronized(this) {
            // Bit 0x1 is inside the 0x9 mask, so the next executeBindings recomputes the icons
            // from the new task, or hides them all if the task is null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTask((a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTask(a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent Task, int fieldId) {
        // Only field id 0 marks the task dirty; changes reported with any other field id return
        // false and leave the icons as they are.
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
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets changes that arrive during binding set
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The task is read once into a local, so every value in this pass comes from the same
        // object even if setTask runs meanwhile.
        a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent task = mTask;
        java.lang.String taskShared = null;
        boolean taskHasNotes = false;
        a24me.veltaza.mvvm.model.veltazaModels.Recurrence taskRecurrence = null;
        boolean taskSharedEquals1 = false;
        int tagVisibilityGONETaskHasRecur = 0;
        int tagVisibilityGONETaskShared0 = 0;
        int tagVisibilityGONETaskHasNotes2 = 0;

        // The 0x9 mask covers a new or wholly changed task (0x1) and a full invalidation (0x8);
        // with neither bit set, the views are left untouched.
        if ((dirtyFlags & 0x9L) != 0) {

                // With a null task, all three inputs keep their defaults (null shared string, null
                // recurrence, false notes), so every icon ends up GONE.
                if (task != null) {
                    // read task.shared
                    taskShared = task.getShared();
                    // read task.recurrence
                    taskRecurrence = task.getRecurrence();
                    // read task.hasNotes()
                    taskHasNotes = task.hasNotes();
                }


                // Bits 0x10 through 0x200 are set only on the local copy, recording which branch
                // each condition took; mDirtyFlags is not changed by them.
                if((dirtyFlags & 0x9L) != 0) {
                    if(taskHasNotes) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read task.shared.equals("1")
                    taskSharedEquals1 = taskShared != null ? taskShared.equals("1") : false;
                // The task counts as shared only when the string is exactly "1". For example, "1"
                // shows sharedPic, while null, "0" or "true" hide it.
                if((dirtyFlags & 0x9L) != 0) {
                    if(taskSharedEquals1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read task.recurrence != null
                    boolean taskRecurrenceJavaLangObjectNull = (taskRecurrence) != (null);
                // Only the presence of a recurrence object matters, not its contents; any non-null
                // recurrence makes repeatPic VISIBLE.
                if((dirtyFlags & 0x9L) != 0) {
                    if(taskRecurrenceJavaLangObjectNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read task.hasNotes() ? View.VISIBLE : View.GONE
                tagVisibilityGONETaskHasNotes2 = ((taskHasNotes) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read task.shared.equals("1") ? View.VISIBLE : View.GONE
                tagVisibilityGONETaskShared0 = ((taskSharedEquals1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read task.recurrence != null ? View.VISIBLE : View.GONE
                tagVisibilityGONETaskHasRecur = ((taskRecurrenceJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The int results default to 0, which equals View.VISIBLE, so the views are written only
        // in passes that recomputed them; otherwise a pass with no task bits would show all three
        // icons.
        if ((dirtyFlags & 0x9L) != 0) {

            // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
            this.notesPic.setVisibility(tagVisibilityGONETaskHasNotes2);
            this.repeatPic.setVisibility(tagVisibilityGONETaskHasRecur);
            this.sharedPic.setVisibility(tagVisibilityGONETaskShared0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
