/*
 * Wraps the footer row's LinearLayout and its four child views. bind creates the object first and
 * then fills the public fields one by one. footerButton is simply a second reference to the root.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Footer row of the event lists ("add another ..."): the whole row is the button.
 */
public final class FooterBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public android.widget.ImageView icon;
    @NonNull
    public android.widget.ImageView footerImage;
    @NonNull
    public android.widget.TextView label;
    @NonNull
    public android.widget.TextView footerText;
    @NonNull
    public android.widget.LinearLayout footerButton;

    private FooterBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so attachToParent set to true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FooterBinding bind(@NonNull View view) {
        // The view must be the footer's LinearLayout root, or this cast fails.
        android.widget.LinearLayout rootView = (android.widget.LinearLayout) view;
        FooterBinding b = new FooterBinding(rootView);
        // These lookups are not checked. An id absent from the row leaves its field null, whereas
        // the other bindings here throw.
        b.icon = (android.widget.ImageView) rootView.findViewById(R.id.icon);
        b.footerImage = (android.widget.ImageView) rootView.findViewById(R.id.footerImage);
        b.label = (android.widget.TextView) rootView.findViewById(R.id.label);
        b.footerText = (android.widget.TextView) rootView.findViewById(R.id.footerText);
        b.footerButton = rootView;
        return b;
    }
}
