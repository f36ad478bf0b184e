/*
 * Binds a SearchableDataModel to a selection row. The constructor maps the row's views. setModel
 * observes the model as field 0 and marks it dirty, and onFieldChange marks it dirty again when
 * the model notifies. executeBindings then copies title and subtitle from the model. mDirtyFlags
 * is the state these steps share: each writer sets a bit under the instance lock, and
 * executeBindings reads and clears all bits at once.
 */
package app.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.SearchableDataModel;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Shows the model's display name and its offset text (a zone's time, a contact's e-mail); redraws when the model notifies a change. */
public class SelectionItemBindingImpl extends SelectionItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkIcon, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
    }

    /**
     * Bit 0x1 means the model changed and 0x2 means redraw everything. The constructor's
     * invalidateAll replaces this starting value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public SelectionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SelectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // setModel notifies with the same id 26, so this is the model variable. Any other id is
        // reported as not handled.
        if (26 == variableId) {
            setModel((SearchableDataModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable SearchableDataModel model) {
        // Moves observation slot 0 to the new model, so its later notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchableDataModel model = mModel;
        // Either bit triggers the redraw. After construction plus setModel the flags are 0x2 | 0x1
        // = 0x3, and a later model notification leaves 0x1; both pass this mask.
        if ((dirtyFlags & 0x3L) != 0) {
            // a contact has no display name (""): its key (name, else e-mail) is its title
            title.setText(model == null ? null : TextUtils.isEmpty(model.getDisplayName()) ? model.getKey() : model.getDisplayName());
            subtitle.setText(model != null ? model.getOffsetText() : null);
        }
    }
}
