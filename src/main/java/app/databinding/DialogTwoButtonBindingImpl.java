/*
 * Copies four observable strings into the two-button dialog's title, message and two button
 * labels. Each setter registers its observable under a local field id from 0 to 3, sets the
 * matching dirty bit (0x1, 0x2, 0x4 or 0x8) and requests a rebind; a change inside an observable
 * sets the same bit through onFieldChange. executeBindings takes and clears the bits under the
 * lock and rewrites only the views whose mask matches. Each mask is the view's own bit plus the
 * invalidation bit 0x10.
 */
package app.databinding;

import a24me.veltaza.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds dialog_two_button: Two-button dialog: title, message, negative (dismiss) and positive (ok) buttons with bound texts. */
public class DialogTwoButtonBindingImpl extends DialogTwoButtonBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 holds the root, so the four views use slots 1 to 4 and mapBindings is told 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.messageView, 2);
        sViewsWithIds.put(R.id.dismiss, 3);
        sViewsWithIds.put(R.id.ok, 4);
    }

    private long mDirtyFlags = -1L;

    public DialogTwoButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogTwoButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of watched observables, matching the field ids 0 to 3 used by the
        // setters.
        super(bindingComponent, root, 4, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies outside all setter bits but inside every mask in executeBindings, so the
            // next pass rewrites all four texts.
            mDirtyFlags = 0x10L;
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
        // Returns false for any other id, so the caller can tell this layout has no such variable.
        if (101 == variableId) {
            setTitleText((androidx.databinding.ObservableField<String>) variable);
            return true;
        }
        if (102 == variableId) {
            setMessageText((androidx.databinding.ObservableField<String>) variable);
            return true;
        }
        if (103 == variableId) {
            setNegativeText((androidx.databinding.ObservableField<String>) variable);
            return true;
        }
        if (104 == variableId) {
            setPositiveText((androidx.databinding.ObservableField<String>) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTitleText(@Nullable androidx.databinding.ObservableField<String> titleText) {
        updateRegistration(0, titleText);
        this.mTitleText = titleText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    public void setMessageText(@Nullable androidx.databinding.ObservableField<String> messageText) {
        updateRegistration(1, messageText);
        this.mMessageText = messageText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }

    @Override
    public void setNegativeText(@Nullable androidx.databinding.ObservableField<String> negativeText) {
        updateRegistration(2, negativeText);
        this.mNegativeText = negativeText;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    @Override
    public void setPositiveText(@Nullable androidx.databinding.ObservableField<String> positiveText) {
        // Field id 3 must match the shift that produces 0x8, because onFieldChange derives the bit
        // from the id.
        updateRegistration(3, positiveText);
        this.mPositiveText = positiveText;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Example: when the message observable changes, localFieldId is 1, so 1L << 1 = 0x2 is
            // added.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked step means a bit set by another thread after this
            // point is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x11L) != 0) {
            title.setText(mTitleText != null ? mTitleText.get() : null);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            messageView.setText(mMessageText != null ? mMessageText.get() : null);
        }
        // Example: flags of 0x4 give 0x4 & 0x14 = 0x4, so only dismiss changes. 0x4 & 0x11 and 0x4
        // & 0x18 are both 0, so title and ok are left alone.
        if ((dirtyFlags & 0x14L) != 0) {
            dismiss.setText(mNegativeText != null ? mNegativeText.get() : null);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ok.setText(mPositiveText != null ? mPositiveText.get() : null);
        }
    }
}
