/*
 * Binds a TypeVariant and a text string onto a ConstraintLayout row holding a TextView and an
 * ImageView. Each setter stores its value, sets its bit in mDirtyFlags under the instance lock and
 * requests a rebind. executeBindings later takes and clears the flags and touches only the views
 * whose inputs changed. A selected type turns the text light blue and shows the image; an
 * unselected or null type makes the text black and hides the image.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemReminderTypeBindingImpl extends ItemReminderTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ItemReminderTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: index 0 the root layout, 1 the TextView, 2 the
        // ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemReminderTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, matching onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces the first pass to apply colour, visibility and text even if neither variable has
        // been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the flag tied to no variable. Both masks in executeBindings include it
                // (0x5 and 0x6), so a full invalidate refreshes every view.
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
        // 30: reminderType, 39: text
        if (30 == variableId) {
            setReminderType((a24me.veltaza.mvvm.model.TypeVariant) variable);
        }
        else if (39 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            // Any other id changes nothing and reports false to the caller.
            variableSet = false;
        }
            return variableSet;
    }

    public void setReminderType(@Nullable a24me.veltaza.mvvm.model.TypeVariant ReminderType) {
        this.mReminderType = ReminderType;
        synchronized(this) {
            // OR keeps any pending text change. For example, a prior setText gives 0x2, and this
            // call makes it 0x3, so both branches run.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told about id 30, then a rebind is scheduled instead of
        // running executeBindings now.
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Listeners on this binding are told about id 39, then a rebind is scheduled.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter called during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        a24me.veltaza.mvvm.model.TypeVariant reminderType = mReminderType;
        java.lang.String text = mText;
        boolean reminderTypeIsSelected = false;
        int boundViewMboundView2AndroidVisibility = 0;
        int reminderTypeIsSelectedMboundView1AndroidColor = 0;

        // 0x5 is the reminderType bit or the full-invalidate bit. For example, after only setText
        // the flags are 0x2: 0x2 & 0x5 is 0, so colour and visibility are skipped, while 0x2 & 0x6
        // is 2, so the text is updated.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null reminderType leaves reminderTypeIsSelected false, so it is shown as
                // unselected.
                if (reminderType != null) {
                    // read reminderType.isSelected()
                    reminderTypeIsSelected = reminderType.isSelected();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(reminderTypeIsSelected) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read reminderType.isSelected() ? View.VISIBLE : View.GONE
                boundViewMboundView2AndroidVisibility = (reminderTypeIsSelected) ? View.VISIBLE : View.GONE;
                // read reminderType.isSelected() ? @color/light_blue : @color/black
                reminderTypeIsSelectedMboundView1AndroidColor = (reminderTypeIsSelected) ? getColorFromResource(mboundView1, R.color.light_blue)
                :
                getColorFromResource(mboundView1, R.color.black);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Colour and visibility are applied together because both derive from the same
            // isSelected value.
            this.mboundView1.setTextColor(reminderTypeIsSelectedMboundView1AndroidColor);
            this.mboundView2.setVisibility(boundViewMboundView2AndroidVisibility);
        }
        // Runs when text changed or on a full invalidate; a null text is passed to the adapter as
        // is.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reminderType
        flag 1 (0x2L): text
        flag 2 (0x4L): null
        flag 3 (0x8L), flag 5 (0x20L): reminderType.isSelected() is false
        flag 4 (0x10L), flag 6 (0x40L): reminderType.isSelected() is true
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound (local field count 0).
        return false;
    }
}
