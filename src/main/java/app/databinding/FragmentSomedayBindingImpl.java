/*
 * Binds the someday screen by finding its four views by id and then pushing the title into
 * titleView on each rebind. setTitle and invalidateAll both mark bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears the flags under the same lock, and it sets the text if
 * either bit was set.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Flag bits: 0x1 is the title, 0x2 is invalidate all. */
public class FragmentSomedayBindingImpl extends FragmentSomedayBinding {
    /**
     * Starts at -1 so every bit counts as dirty until the constructor's invalidateAll sets it to
     * 2.
     */
    private long mDirtyFlags = -1;

    public FragmentSomedayBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.someday_title), root.findViewById(R.id.task_count_text),
                root.findViewById(R.id.tasks_recycler), root.findViewById(R.id.add_button));
        // Tags the root so the data-binding runtime can later find this binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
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
        // No variable ids are handled, so every call returns false and the title can be set only
        // through setTitle.
        return false;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero local fields, so nothing is observed and no field change
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared inside the lock, so a setTitle that arrives during
            // binding sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 2, and setTitle makes them 3; 3 & 3 is
        // nonzero, so the text is set, the flags drop to 0 and hasPendingBindings returns false.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleView.setText(title);
        }
    }
}
