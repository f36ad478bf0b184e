/*
 * Wraps one row built from item_removed, keeping references to its colour swatch, name text,
 * overlay and action icon. inflate creates the row and hands it to bind, which fills the four
 * public fields by id lookups under the LinearLayout root.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One removed item: its label colour, struck-through name, the overlay that restores it and the action that removes it.
 */
public final class ItemRemovedBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public View colorView;
    @NonNull
    public android.widget.TextView nameView;
    @NonNull
    public View selectOverlay;
    @NonNull
    public android.widget.ImageView actionView;

    /**
     * Only the root is set here; bind assigns the view fields afterwards, which is why those
     * fields are not final.
     */
    private ItemRemovedBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRemovedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view itself when asked, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_removed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRemovedBinding bind(@NonNull View view) {
        // The layout's root element must be a LinearLayout, or this cast throws
        // ClassCastException.
        android.widget.LinearLayout rootView = (android.widget.LinearLayout) view;
        ItemRemovedBinding b = new ItemRemovedBinding(rootView);
        // findViewById searches the root and its descendants. These lookups carry no null checks,
        // so a field takes whatever the call returns for its id.
        b.colorView = rootView.findViewById(R.id.colorView);
        b.nameView = rootView.findViewById(R.id.nameView);
        b.selectOverlay = rootView.findViewById(R.id.selectOverlay);
        b.actionView = rootView.findViewById(R.id.actionView);
        return b;
    }
}
