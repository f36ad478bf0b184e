/*
 * Keeps the item_simple_select views in step with three values: checked state, single mode and
 * item text. Each setter records one bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears the flags under the object's lock and updates only the views whose inputs
 * changed. Single mode decides which button is shown. Both buttons always get the same text and
 * checked state, but only one is visible at a time.
 */
package a24me.veltaza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemSimpleSelectBindingImpl extends ItemSimpleSelectBinding {

    /**
     * There are no included layouts. sViewsWithIds maps the clickArea id to slot 3 of the bindings
     * array, so mapBindings can find that view, which has no binding expressions.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(a24me.veltaza.R.id.clickArea, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSimpleSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array, as the casts in the next constructor read it: slot
        // 0 is the root layout, 1 the checkbox, 2 the radio button and 3 the click area.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSimpleSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.RadioButton) bindings[2]
            );
        // Clears the tags that mapBindings used to locate the bound views, then tags the root with
        // this binding.
        this.cb.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rb.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so every view reflects the initial null values once it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means everything is dirty. Every mask in executeBindings includes it, so
                // this one bit refreshes all three view updates.
                mDirtyFlags = 0x8L;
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
        if (3 == variableId) {
            setChecked((Boolean) variable);
        }
        else if (29 == variableId) {
            setSingle((Boolean) variable);
        }
        else if (28 == variableId) {
            setSimpleItem((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setSingle(@Nullable Boolean Single) {
        this.mSingle = Single;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setSimpleItem(@Nullable String SimpleItem) {
        this.mSimpleItem = SimpleItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock. A setter that runs during this pass
        // therefore sets a fresh bit and triggers another pass, instead of having its change
        // wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean checked = mChecked;
        java.lang.Boolean single = mSingle;
        java.lang.String simpleItem = mSimpleItem;
        int rbVisibleRbVisibleGoneCbVisibleGone = 0;
        int cbVisibleGoneCbVisibleRbVisibleGone = 0;
        boolean mChecked = false;
        boolean mSingle = false;

        // Mask 0x9 is the checked bit or the full-invalidate bit. safeUnbox turns a null Boolean
        // into false, so a null checked value unchecks both buttons.
        if ((dirtyFlags & 0x9L) != 0) {



                // read mChecked
                mChecked = androidx.databinding.ViewDataBinding.safeUnbox(checked);
        }
        // Mask 0xa is the single bit or full invalidate. For example, single true makes the radio
        // button VISIBLE and the checkbox GONE; single false or null gives the reverse.
        if ((dirtyFlags & 0xaL) != 0) {



                // read mSingle
                mSingle = androidx.databinding.ViewDataBinding.safeUnbox(single);
            if((dirtyFlags & 0xaL) != 0) {
                if(mSingle) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read mSingle ? View.VISIBLE : View.GONE
                rbVisibleRbVisibleGoneCbVisibleGone = ((mSingle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read mSingle ? View.GONE : View.VISIBLE
                cbVisibleGoneCbVisibleRbVisibleGone = ((mSingle) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cb, mChecked);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rb, mChecked);
        }
        // Mask 0xc is the text bit or full invalidate. Both buttons get the same text, so
        // switching single mode needs no text update.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cb, simpleItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rb, simpleItem);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.cb.setVisibility(cbVisibleGoneCbVisibleRbVisibleGone);
            this.rb.setVisibility(rbVisibleRbVisibleGoneCbVisibleGone);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
