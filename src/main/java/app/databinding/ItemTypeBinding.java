/*
 * Wraps one entry built from item_type, holding a title and a check icon. inflate creates it and
 * bind looks both views up by id under a LinearLayout root.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A time unit for a custom reminder, with a check mark on the chosen one.
 */
public final class ItemTypeBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public android.widget.TextView titleText;
    @NonNull
    public android.widget.ImageView checkIcon;

    /**
     * Sets only the root; bind fills the two view fields afterwards, so they are not final.
     */
    private ItemTypeBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; when attachToParent is true, parent must be non-null because
        // addView is called on it.
        View root = inflater.inflate(R.layout.item_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTypeBinding bind(@NonNull View view) {
        // item_type's root element must be a LinearLayout, or this cast throws ClassCastException.
        android.widget.LinearLayout rootView = (android.widget.LinearLayout) view;
        ItemTypeBinding b = new ItemTypeBinding(rootView);
        // Both lookups search the root's descendants by id, and their casts must match the types
        // in the layout.
        b.titleText = (android.widget.TextView) rootView.findViewById(R.id.titleText);
        b.checkIcon = (android.widget.ImageView) rootView.findViewById(R.id.checkIcon);
        return b;
    }
}
