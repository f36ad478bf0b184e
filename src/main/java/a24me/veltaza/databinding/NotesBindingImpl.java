/*
 * Concrete notes binding with no variables and no observed fields: it finds the recycler, tags the
 * root, and keeps only a dirty flag. invalidateAll marks it dirty and asks for a rebind, and
 * executeBindings clears the flag, so hasPendingBindings reports true from construction or
 * invalidation until the next rebind runs.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NotesBindingImpl extends NotesBinding {
    /**
     * Starts with all bits set, so the binding counts as dirty before the constructor's
     * invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1;

    public NotesBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
        // A local field count of 0 matches onFieldChange, which observes nothing.
        super(bindingComponent, root, 0, root.findViewById(R.id.notes_recycler));
        // Tags the root with this binding so ViewDataBinding can later find the binding from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writes to the flag are synchronized because rebinding may be requested from another
            // thread while executeBindings clears it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, meaning the layout declares no variable this binding
        // accepts.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the dirty flag; no views are updated because the binding has no expressions.
            mDirtyFlags = 0;
        }
    }
}
