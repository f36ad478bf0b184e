/*
 * Binds the removed-items screen. inflate builds the view tree and hands its root to bind. bind
 * casts the root to a LinearLayout and looks up each child by id into the public fields. These
 * lookups are not checked, so an id absent from the layout leaves its field null.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Removed items (trash) screen: the two toolbars (list and selection) in a switcher, the list, its empty view and the clear-all button.
 */
public final class ActivityRemovedItemsBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;
    /**
     * The fields are not final because bind fills them in after the constructor returns.
     */
    @NonNull
    public android.widget.ViewSwitcher toolbarSwitcher;
    @NonNull
    public androidx.appcompat.widget.Toolbar removedItemsToolbar;
    @NonNull
    public androidx.appcompat.widget.Toolbar editToolbar;
    @NonNull
    public androidx.recyclerview.widget.RecyclerView removedItemsRecycler;
    @NonNull
    public android.widget.TextView emptyView;
    @NonNull
    public android.widget.Button clearAllButton;

    private ActivityRemovedItemsBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRemovedItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRemovedItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added only on request, so bind always gets the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_removed_items, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null; the one-argument inflate
            // passes false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRemovedItemsBinding bind(@NonNull View view) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        android.widget.LinearLayout rootView = (android.widget.LinearLayout) view;
        ActivityRemovedItemsBinding b = new ActivityRemovedItemsBinding(rootView);
        b.toolbarSwitcher = rootView.findViewById(R.id.toolbarSwitcher);
        b.removedItemsToolbar = rootView.findViewById(R.id.removedItemsToolbar);
        b.editToolbar = rootView.findViewById(R.id.editToolbar);
        b.removedItemsRecycler = rootView.findViewById(R.id.removedItemsRecycler);
        b.emptyView = rootView.findViewById(R.id.emptyView);
        b.clearAllButton = rootView.findViewById(R.id.clearAllButton);
        return b;
    }
}
