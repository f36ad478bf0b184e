/*
 * Fills a selection row from a SearchableDataModel: the display name goes to firstLine, the
 * secondary text to secondLine and the offset text to thirdLinec, and the secondary text is also
 * passed to loadPicBy for selectionPic. The second and third lines get GONE whenever their text is
 * null or empty. setSearchable registers the model in observer slot 0 and sets flag 0x1, and
 * invalidateAll sets 0x2. A change event counts only when it is the whole-object BR._all
 * notification. executeBindings copies and clears the flags under the lock and, when either flag
 * is set, rewrites every bound view.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.SearchableDataModel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemSelectionBindingImpl extends ItemSelectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // alreadyExist (slot 5) is the only view found by id, and nothing here gives it a value;
        // slots 1 to 4 are found by their binding tags.
        sViewsWithIds.put(R.id.alreadyExist, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root layout, 1 selectionPic, 2 firstLine, 3 secondLine, 4 thirdLinec and 5
        // alreadyExist.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.firstLine.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondLine.setTag(null);
        this.selectionPic.setTag(null);
        this.thirdLinec.setTag(null);
        setRootTag(root);
        // Flag 0x2 makes the first bind run even without a model, and that bind hides the second
        // and third lines because their strings are null.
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
        // 26 is the id that setSearchable passes to notifyPropertyChanged; other ids return false.
        if (26 == variableId) {
            setSearchable((a24me.veltaza.mvvm.model.SearchableDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchable(@Nullable SearchableDataModel searchable) {
        // Moves the slot 0 observer onto the new model, so events from the old model stop arriving
        // here.
        updateRegistration(0, searchable);
        this.mSearchable = searchable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; events from any other slot return false.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchable((a24me.veltaza.mvvm.model.SearchableDataModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchable(SearchableDataModel Searchable, int fieldId) {
        // Only a whole-object change marks 0x1. An event naming a single property returns false
        // and schedules no rebind, so the row refreshes only on a BR._all notification, a new
        // setSearchable call or invalidateAll.
        if (fieldId == a24me.veltaza.BR._all) {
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
        // Copying and clearing under the lock lets setters running during the bind leave their
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read searchable
        a24me.veltaza.mvvm.model.SearchableDataModel searchable = mSearchable;
        // read searchable != null ? searchable.getOffsetText() : null
        java.lang.String searchableProvideThirdLineThirdLinecAndroidStringEmptyToStringAndroidStringNullToString = null;
        // read searchable != null ? searchable.getDisplayName() : null
        java.lang.String searchableProvideFirstLine1FirstLineAndroidStringEmptyToStringAndroidStringNullToString = null;
        // read searchable != null ? searchable.getSecondaryText() : null
        java.lang.String searchableProvideSecondLine2SecondLineAndroidStringEmptyToStringAndroidStringNullToString = null;
        // read searchable != null ? searchable.getSecondaryText() : null
        java.lang.String searchableProvidePicPath3SelectionPicAndroidStringEmptyToStringAndroidStringNullToString = null;
        // read android.text.TextUtils.isEmpty(searchableProvideThirdLine)
        boolean searchableProvideThirdLineAndroidStringEmptyToStringAndroidStringNullToString = false;
        // read android.text.TextUtils.isEmpty(searchableProvideSecondLine)
        boolean searchableProvideSecondLineAndroidStringEmptyToStringAndroidStringNullToString1 = false;
        int searchableProvideThirdLineAndroidStringEmptyToStringAndroidStringNullToStringViewGONEViewVISIBLE = 0;
        int searchableProvideSecondLineAndroidStringEmptyToStringAndroidStringNullToStringViewGONEViewVISIBLE = 0;

        // The mask covers a new model (0x1) and a full invalidate (0x2); since there is only one
        // data flag, either one rereads every value.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, all four strings stay null and are passed on as null.
                if (searchable != null) {
                    // read searchable.getOffsetText()
                    searchableProvideThirdLineThirdLinecAndroidStringEmptyToStringAndroidStringNullToString = searchable.getOffsetText();
                    // read searchable.getDisplayName()
                    searchableProvideFirstLine1FirstLineAndroidStringEmptyToStringAndroidStringNullToString = searchable.getDisplayName();
                    // read searchable.getSecondaryText()
                    searchableProvideSecondLine2SecondLineAndroidStringEmptyToStringAndroidStringNullToString = searchable.getSecondaryText();
                    // read searchable.getSecondaryText(): the model has no picture member; ContactModel's secondaryText is its photo
                    searchableProvidePicPath3SelectionPicAndroidStringEmptyToStringAndroidStringNullToString = searchable.getSecondaryText();
                }
            // read android.text.TextUtils.isEmpty(searchableProvideThirdLine)
            searchableProvideThirdLineAndroidStringEmptyToStringAndroidStringNullToString = android.text.TextUtils.isEmpty(searchableProvideThirdLineThirdLinecAndroidStringEmptyToStringAndroidStringNullToString);
            // read android.text.TextUtils.isEmpty(searchableProvideSecondLine)
            searchableProvideSecondLineAndroidStringEmptyToStringAndroidStringNullToString1 = android.text.TextUtils.isEmpty(searchableProvideSecondLine2SecondLineAndroidStringEmptyToStringAndroidStringNullToString);
            // TextUtils.isEmpty is true for null as well as empty text. For example, when
            // getOffsetText returns null, isEmpty is true, the choice below yields GONE and
            // thirdLinec is hidden.
            if((dirtyFlags & 0x3L) != 0) {
                if(searchableProvideThirdLineAndroidStringEmptyToStringAndroidStringNullToString) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(searchableProvideSecondLineAndroidStringEmptyToStringAndroidStringNullToString1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }



                    // read android.text.TextUtils.isEmpty(searchableProvideThirdLine) ? View.GONE : View.VISIBLE
                    searchableProvideThirdLineAndroidStringEmptyToStringAndroidStringNullToStringViewGONEViewVISIBLE = ((searchableProvideThirdLineAndroidStringEmptyToStringAndroidStringNullToString) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read android.text.TextUtils.isEmpty(searchableProvideSecondLine) ? View.GONE : View.VISIBLE
                    searchableProvideSecondLineAndroidStringEmptyToStringAndroidStringNullToStringViewGONEViewVISIBLE = ((searchableProvideSecondLineAndroidStringEmptyToStringAndroidStringNullToString1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Each line's visibility and text come from the same string, so secondLine and
            // thirdLinec are shown only when they have text, while firstLine is always visible.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstLine, searchableProvideFirstLine1FirstLineAndroidStringEmptyToStringAndroidStringNullToString);
            this.secondLine.setVisibility(searchableProvideSecondLineAndroidStringEmptyToStringAndroidStringNullToStringViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondLine, searchableProvideSecondLine2SecondLineAndroidStringEmptyToStringAndroidStringNullToString);
            // loadPicBy receives the same string that fills secondLine, including null when there
            // is no model.
            a24me.veltaza.utils.BindingAdapters.loadPicBy(this.selectionPic, searchableProvidePicPath3SelectionPicAndroidStringEmptyToStringAndroidStringNullToString);
            this.thirdLinec.setVisibility(searchableProvideThirdLineAndroidStringEmptyToStringAndroidStringNullToStringViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdLinec, searchableProvideThirdLineThirdLinecAndroidStringEmptyToStringAndroidStringNullToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchable
        flag 1 (0x2L): null
        flag 2 (0x4L): android.text.TextUtils.isEmpty(searchableProvideSecondLine) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): android.text.TextUtils.isEmpty(searchableProvideSecondLine) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): android.text.TextUtils.isEmpty(searchableProvideThirdLine) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): android.text.TextUtils.isEmpty(searchableProvideThirdLine) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
