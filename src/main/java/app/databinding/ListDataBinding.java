/*
 * Wraps the list_data layout, a FrameLayout holding one RecyclerView. inflate creates the layout
 * and bind finds the RecyclerView by id.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One page of the selection screen: the list.
 */
public final class ListDataBinding {

    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Sets only the root; bind assigns recyclerView afterwards.
     */
    private ListDataBinding(@NonNull android.widget.FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; a true attachToParent requires a non-null parent, since
        // addView is called on it.
        View root = inflater.inflate(R.layout.list_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListDataBinding bind(@NonNull View view) {
        // list_data's root element must be a FrameLayout, or this cast throws ClassCastException.
        android.widget.FrameLayout rootView = (android.widget.FrameLayout) view;
        ListDataBinding b = new ListDataBinding(rootView);
        // The cast requires the view with id recyclerView to be a RecyclerView.
        b.recyclerView = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.recyclerView);
        return b;
    }
}
