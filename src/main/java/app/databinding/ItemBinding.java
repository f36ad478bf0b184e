/*
 * Data-binding base for an item view that holds its title TextView, a divider View and a protected
 * Label that only subclasses assign.
 */
package app.databinding;

import a24me.veltaza.mvvm.model.veltazaModels.Label;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {
    public final View divider;
    public final TextView titleText;
    protected Label label;

    protected ItemBinding(
            Object obj,
            View view,
            int viewId,
            TextView titleText,
            View divider
    ) {
        // obj, view and viewId pass unchanged to ViewDataBinding.
        super(obj, view, viewId);
        this.titleText = titleText;
        this.divider = divider;
    }
}
