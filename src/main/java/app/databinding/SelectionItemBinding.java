/*
 * Defines the data-binding base for a selection_item row. It holds the four row views, which a
 * subclass constructor hands in, and the bound model. Its static inflate and bind methods return
 * the concrete binding for that layout. setModel is left abstract, so the subclass decides how a
 * new model is observed and redrawn. getModel only reads back what the subclass stored in mModel.
 */
package app.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.SearchableDataModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Row of the selection lists (selection_item): icon, the model's name and offset text, and a
 * check mark for items already chosen.
 */
public abstract class SelectionItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    /**
     * Written only by the subclass's setModel and read by its executeBindings. It is null until a
     * model is set, and getModel returns it unchanged.
     */
    @Bindable
    protected SearchableDataModel mModel;

    protected SelectionItemBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView checkIcon, ImageView icon, TextView title, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.checkIcon = checkIcon;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setModel(@Nullable SearchableDataModel model);

    @Nullable
    public SearchableDataModel getModel() {
        return mModel;
    }

    @NonNull
    public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the returned binding's root is not added to root, which then
        // only supplies layout params.
        return ViewDataBinding.<SelectionItemBinding>inflateInternal(inflater, R.layout.selection_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SelectionItemBinding bind(@NonNull View view) {
        return (SelectionItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.selection_item);
    }
}
