/*
 * Binds the text input dialog. setInitialText stores the string, sets dirty bit 0x1 and requests a
 * rebind. executeBindings then writes the string into the EditText and puts the cursor after its
 * last character. The constructor's invalidateAll sets bit 0x2, so the first pass runs even when
 * no text has been set.
 */
package a24me.veltaza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogInputTextBindingImpl extends DialogInputTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; the two slots hold the root ConstraintLayout and the
        // EditText.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogInputTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the array size: slot 0 is the root and slot 1 is the EditText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DialogInputTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Removes the locating tags from both views once their references are held.
        this.text.setTag(null);
        setRootTag(root);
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
        if (16 == variableId) {
            setInitialText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInitialText(@Nullable java.lang.String InitialText) {
        this.mInitialText = InitialText;
        synchronized(this) {
            // Bit 0x1 lies inside mask 0x3, so the next pass rewrites the text and the cursor.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // A change that arrives after this snapshot sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String initialText = mInitialText;
        int textLength = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null text leaves the length at 0, so the field is cleared and the cursor sits
                // at 0. For "hello" the length is 5, and setSelection(5) puts the cursor after the
                // "o".
                if (initialText != null) {
                    // read initialText.length()
                    textLength = initialText.length();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, initialText);
            // This must follow setText: selecting past the current text length throws
            // IndexOutOfBoundsException.
            this.text.setSelection(textLength);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): initialText
        flag 1 (0x2L): null
    flag mapping end*/
}
