/*
 * Wraps one row built from item_row, holding its state toggle, icon, title and action button.
 * inflate creates the row and bind fills the fields by id under a LinearLayout root. rowContent is
 * not looked up at all; it is the root itself.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A reminder, label or note row: state toggle, icon, title and an action (delete) button.
 */
public final class ItemRowBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public android.widget.ImageView stateToggle;
    @NonNull
    public android.widget.ImageView icon;
    @NonNull
    public android.widget.TextView title;
    @NonNull
    public android.widget.ImageView actionButton;
    /**
     * Refers to the same object as the root, not to a separate child; bind assigns it rootView, so
     * changes made through either reference affect the whole row.
     */
    @NonNull
    public android.widget.LinearLayout rowContent;

    /**
     * Sets only the root; bind fills the other fields right after, which is why they are not
     * final.
     */
    private ItemRowBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; a true attachToParent then calls addView on parent, so
        // parent must be non-null in that case.
        View root = inflater.inflate(R.layout.item_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View view) {
        // The root element of item_row must be a LinearLayout, or this cast throws
        // ClassCastException.
        android.widget.LinearLayout rootView = (android.widget.LinearLayout) view;
        ItemRowBinding b = new ItemRowBinding(rootView);
        // Each cast must match the view's type in the layout; a type mismatch throws
        // ClassCastException here.
        b.stateToggle = (android.widget.ImageView) rootView.findViewById(R.id.stateToggle);
        b.icon = (android.widget.ImageView) rootView.findViewById(R.id.icon);
        b.title = (android.widget.TextView) rootView.findViewById(R.id.title);
        b.actionButton = (android.widget.ImageView) rootView.findViewById(R.id.actionButton);
        // No lookup is done for this field: the whole row serves as the content container.
        b.rowContent = rootView;
        return b;
    }
}
