/*
 * Keeps a purchase variant row in step with a PurchaseVariant model: the title, sub-title, amount
 * name and amount description texts; the visibility of the sub-title and description; and a radio
 * button and hover overlay that both follow the selected state. setPurchaseVariant registers the
 * model in observer slot 0 and sets flag 0x1. onChangePurchaseVariant turns later events into flag
 * 0x1 or 0x2, and invalidateAll sets 0x4. executeBindings takes and clears the flags under the
 * lock and reads only what the set bits need, so a change in the selected state alone refreshes
 * the radio and overlay but leaves the texts alone.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.mvvm.model.PurchaseVariant;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import a24me.veltaza.R;

import com.google.android.material.radiobutton.MaterialRadioButton;

public class ItemPurchaseVariantBindingImpl extends ItemPurchaseVariantBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // titleLayout (slot 7) and priceLayout (slot 8) are found by id; slots 0 to 6 are found by
        // their binding tags.
        sViewsWithIds.put(R.id.titleLayout, 7);
        sViewsWithIds.put(a24me.veltaza.R.id.priceLayout, 8);
    }
    // views
    @NonNull
    private final TextView mboundView5;
    /**
     * mboundView5 shows the amount name, and mboundView6 shows the amount description, which is
     * hidden when that description is empty.
     */
    @NonNull
    private final TextView mboundView6;

    public ItemPurchaseVariantBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 purchaseRoot, 1 hover, 2 variantRadio, 3 title, 4 subTitle, 5 and 6 the
        // amount texts, 7 titleLayout and 8 priceLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemPurchaseVariantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, for the PurchaseVariant that setPurchaseVariant registers
        // in slot 0.
        super(bindingComponent, root, 1
            , (View) bindings[1]
            , (LinearLayout) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[7]
            , (MaterialRadioButton) bindings[2]
            );
        this.hover.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.purchaseRoot.setTag(null);
        this.subTitle.setTag(null);
        this.title.setTag(null);
        this.variantRadio.setTag(null);
        setRootTag(root);
        // Flag 0x4 passes both the 0x7 mask and the 0x5 mask, so the first bind sets every bound
        // view, with null texts and an unchecked radio if no variant has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 rather than OR-ing replaces any pending bits, which is harmless
                // because 0x4 already triggers every read.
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
        // 23 matches the id that setPurchaseVariant sends to notifyPropertyChanged; other ids
        // return false.
        if (23 == variableId) {
            setPurchaseVariant((a24me.veltaza.mvvm.model.PurchaseVariant) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPurchaseVariant(@Nullable PurchaseVariant purchaseVariant) {
        // Registering moves the slot 0 observer onto the new variant, so events from the previous
        // variant no longer reach this binding.
        updateRegistration(0, purchaseVariant);
        this.mPurchaseVariant = purchaseVariant;
        synchronized(this) {
            // Flag 0x1 makes the next bind reread every value, whereas 0x2 covers only the
            // selected state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so events from any other slot are
                // ignored.
                return onChangePurchaseVariant((a24me.veltaza.mvvm.model.PurchaseVariant) object, fieldId);
        }
        return false;
    }
    private boolean onChangePurchaseVariant(PurchaseVariant PurchaseVariant, int fieldId) {
        // fieldId 0 sets 0x1, the same flag a new variant sets, so everything is reread; 27 sets
        // 0x2, which the flag table lists as purchaseVariant.selected; any other property returns
        // false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // bind sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read purchaseVariant
        a24me.veltaza.mvvm.model.PurchaseVariant purchaseVariant = mPurchaseVariant;
        // read purchaseVariant.amountDesc
        java.lang.String purchaseVariantAmountDesc = null;
        // read purchaseVariant.selected
        boolean purchaseVariantSelected = false;
        // read purchaseVariant.amountName
        java.lang.String purchaseVariantAmountName = null;
        // read purchaseVariant.name
        java.lang.String purchaseVariantName = null;
        // read purchaseVariant.subName
        java.lang.String purchaseVariantSubName = null;
        // read purchaseVariant.amountDesc.isEmpty()
        boolean purchaseVariantAmountDescIsEmpty = false;
        // read purchaseVariant.subName.isEmpty()
        boolean purchaseVariantSubNameIsEmpty = false;
        int purchaseVariantSubNameIsEmptyViewGONEViewVISIBLE = 0;
        int purchaseVariantAmountDescEmptyViewVISIBLEViewGONE = 0;

        // 0x7 matches any of the three flags, while 0x5 leaves out 0x2. Example: a selected event
        // sets only 0x2; 0x2 & 0x7 is nonzero, so isSelected is read, but 0x2 & 0x5 is zero, so
        // the text views keep their current values.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                // With a null variant, all four strings stay null.
                if (purchaseVariant != null) {
                    // read purchaseVariant.amountDesc
                    purchaseVariantAmountDesc = purchaseVariant.getAmountDesc();
                    // read purchaseVariant.amountName
                    purchaseVariantAmountName = purchaseVariant.getAmountName();
                    // read purchaseVariant.name
                    purchaseVariantName = purchaseVariant.getName();
                    // read purchaseVariant.subName
                    purchaseVariantSubName = purchaseVariant.getSubName();
                }


                if ((dirtyFlags & 0x5L) != 0) {
                    // A null amountDesc leaves the empty test false, so the description line
                    // becomes VISIBLE with no text; only an empty description gets GONE.
                    if (purchaseVariantAmountDesc != null) {
                        // read purchaseVariant.amountDesc.isEmpty()
                        purchaseVariantAmountDescIsEmpty = purchaseVariantAmountDesc.isEmpty();
                    }
                    if((dirtyFlags & 0x5L) != 0) {
                        if(purchaseVariantAmountDescIsEmpty) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                }


                if ((dirtyFlags & 0x5L) != 0) {
                    // The same rule applies to subName: null gives VISIBLE, and only an empty
                    // subName hides subTitle.
                    if (purchaseVariantSubName != null) {
                        // read purchaseVariant.subName.isEmpty()
                        purchaseVariantSubNameIsEmpty = purchaseVariantSubName.isEmpty();
                    }
                    if((dirtyFlags & 0x5L) != 0) {
                        if(purchaseVariantSubNameIsEmpty) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }
                }


                    // read purchaseVariant.amountDesc.isEmpty() ? View.GONE : View.VISIBLE
                    purchaseVariantAmountDescEmptyViewVISIBLEViewGONE = ((purchaseVariantAmountDescIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read purchaseVariant.subName.isEmpty() ? View.GONE : View.VISIBLE
                    purchaseVariantSubNameIsEmptyViewGONEViewVISIBLE = ((purchaseVariantSubNameIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

                // selected is read for any of the three flags; with no variant it stays false,
                // which unchecks the radio and passes false to the hover overlay.
                if (purchaseVariant != null) {
                    // read purchaseVariant.selected
                    purchaseVariantSelected = purchaseVariant.isSelected();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The overlay and the radio take the same selected value, so they always change
            // together.
            a24me.veltaza.utils.BindingAdapters.setAlphaWithAnim(this.hover, purchaseVariantSelected);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.variantRadio, purchaseVariantSelected);
        }
        // This block runs only for flag 0x1 or 0x4; each line's text and its visibility come from
        // the same read string.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, purchaseVariantAmountName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, purchaseVariantAmountDesc);
            this.mboundView6.setVisibility(purchaseVariantAmountDescEmptyViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle, purchaseVariantSubName);
            this.subTitle.setVisibility(purchaseVariantSubNameIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, purchaseVariantName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): purchaseVariant
        flag 1 (0x2L): purchaseVariant.selected
        flag 2 (0x4L): null
        flag 3 (0x8L): purchaseVariant.subName.isEmpty() ? View.GONE : View.VISIBLE
        flag 4 (0x10L): purchaseVariant.subName.isEmpty() ? View.GONE : View.VISIBLE
        flag 5 (0x20L): purchaseVariant.amountDesc.isEmpty() ? View.GONE : View.VISIBLE
        flag 6 (0x40L): purchaseVariant.amountDesc.isEmpty() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
