/*
 * Binds a FeatureModel to a square feature item by writing the feature's title into the
 * featureName text view, while featureIcon is only located by id and gets no value here.
 * setFeature stores the model, sets dirty flag 0x1 and requests a rebind, and invalidateAll sets
 * flag 0x2. executeBindings later takes and clears the flags under the lock and copies the title
 * when either flag is set. The model is not registered for change events, so only another
 * setFeature call refreshes the text.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemProFeatureSquareBindingImpl extends ItemProFeatureSquareBinding  {

    /**
     * There are no included layouts; sViewsWithIds maps the featureIcon id to slot 2, the only
     * view found by id rather than by its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.featureIcon, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemProFeatureSquareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: 0 is the root layout, 1 is featureName and 2 is featureIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemProFeatureSquareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Binding tags were only needed to find the views during mapping, so they are cleared
        // afterwards.
        this.featureName.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This schedules a first bind, so the text view is set even if setFeature is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 carries no data (the flag table lists it as null), but it still falls
                // inside executeBindings' 0x3 mask, so the title is read again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a bind is still owed, including the all-ones starting value.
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
        // 13 is the same id that setFeature passes to notifyPropertyChanged; any other id returns
        // false and stores nothing.
        if (13 == variableId) {
            setFeature((a24me.veltaza.mvvm.model.FeatureModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeature(@Nullable a24me.veltaza.mvvm.model.FeatureModel Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            // The flag is set under the same lock that executeBindings uses to read and clear the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so there are never field events to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read feature
        a24me.veltaza.mvvm.model.FeatureModel feature = mFeature;
        // read feature.title
        java.lang.String featureTitle = null;

        // Mask 0x3 matches either a new feature (0x1) or a full invalidate (0x2); with a null
        // feature, featureTitle stays null and that null is what reaches the text view.
        if ((dirtyFlags & 0x3L) != 0) {



                if (feature != null) {
                    // read feature.title
                    featureTitle = feature.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.featureName, featureTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feature
        flag 1 (0x2L): null
    flag mapping end*/
}
