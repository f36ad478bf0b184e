/*
 * Concrete binding for the label item. The only view it writes is hint, whose text follows the
 * label's getText. setLabel stores the label, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets 0x2. executeBindings takes and clears the flags under the instance lock and,
 * when either bit is set, passes the current label's text to hint, or null when there is no label.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.veltazaModels.Label;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemLabelBindingImpl extends ItemLabelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 (the root and hint) have no id entry here. labelTitle is slot 4, but no
        // expression in this class writes it.
        sViewsWithIds.put(R.id.labelColor, 2);
        sViewsWithIds.put(R.id.nameSwitcher, 3);
        sViewsWithIds.put(R.id.labelTitle, 4);
        sViewsWithIds.put(R.id.actionButton, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * All bits stay set only until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemLabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed local fields, so a change inside a Label shows only after setLabel
        // or invalidateAll. bindings[1] is hint.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ViewSwitcher) bindings[3]
            );
        // Sets the hint view's tag to the literal "title", while the root's tag is cleared to
        // null.
        this.hint.setTag("title");
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass; with no label set yet, hint gets null text.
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
        // 19 is the label id, the same one passed to notifyPropertyChanged in setLabel. Any other
        // id returns false.
        if (19 == variableId) {
            setLabel((Label) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLabel(@Nullable Label Label) {
        this.mLabel = Label;
        synchronized(this) {
            // 0x1 is the label bit. It is set under the lock that executeBindings uses to read and
            // clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because no observable object is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String labelText = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing together under the lock means a setLabel that arrives mid-bind
            // sets a new bit for the next pass.
            mDirtyFlags = 0;
        }
        a24me.veltaza.mvvm.model.veltazaModels.Label label = mLabel;

        // 0x3 is the label bit 0x1 plus the invalidate-all bit 0x2. For example, after setLabel(x)
        // the flags are 0x1, so x.getText() is read.
        if ((dirtyFlags & 0x3L) != 0) {
                if (label != null) {
                    // read label.text
                    labelText = label.getText();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Uses the same mask, so hint is written only in a pass that recomputed labelText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hint, labelText);
        }
    }
}
