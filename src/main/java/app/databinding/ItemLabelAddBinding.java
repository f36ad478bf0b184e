/*
 * Binds a label row by casting the root to LinearLayout, creating the binding, and then filling
 * its five view fields with findViewById. The fields are public, assigned after construction and
 * not final, so any caller can reassign them. None of the lookups are checked for null.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A label row: colour, name (flips to an edit field for renaming) and the menu anchor.
 */
public final class ItemLabelAddBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public android.widget.ImageView colorIcon;
    @NonNull
    public android.widget.ViewFlipper flipper;
    @NonNull
    public android.widget.TextView labelText;
    @NonNull
    public android.widget.EditText nameEdit;
    @NonNull
    public android.widget.ImageView menuAnchor;

    private ItemLabelAddBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLabelAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the parent only supplies LayoutParams, and bind receives
        // the row's own root rather than the parent.
        View root = inflater.inflate(R.layout.item_label_add, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLabelAddBinding bind(@NonNull View view) {
        // The cast requires item_label_add's top element to be a LinearLayout, or it throws
        // ClassCastException.
        android.widget.LinearLayout rootView = (android.widget.LinearLayout) view;
        // The object exists before its view fields are set, so it must not be used until bind
        // returns it.
        ItemLabelAddBinding b = new ItemLabelAddBinding(rootView);
        b.colorIcon = (android.widget.ImageView) rootView.findViewById(R.id.colorIcon);
        b.flipper = (android.widget.ViewFlipper) rootView.findViewById(R.id.flipper);
        // findViewById searches every descendant of the root, so labelText and nameEdit are found
        // even when they sit inside the flipper.
        b.labelText = (android.widget.TextView) rootView.findViewById(R.id.labelText);
        b.nameEdit = (android.widget.EditText) rootView.findViewById(R.id.nameEdit);
        b.menuAnchor = (android.widget.ImageView) rootView.findViewById(R.id.menuAnchor);
        return b;
    }
}
