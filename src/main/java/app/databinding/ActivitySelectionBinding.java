/*
 * Binds the selection screen. inflate creates the tree unattached, adds it to the parent if asked,
 * and hands the root to bind. bind then looks up the toolbar, search field, tabs and pager by id.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Selection screen (contacts or time zones): toolbar, search field, tabs for recent and all, and the pages.
 */
public final class ActivitySelectionBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public android.widget.EditText searchInput;
    @NonNull
    public com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Only the root is set here, and the view fields stay null until bind assigns them; the
     * constructor is private, so instances come only from bind.
     */
    private ActivitySelectionBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_selection, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectionBinding bind(@NonNull View view) {
        // The view passed in must be the layout's root.
        android.widget.LinearLayout rootView = (android.widget.LinearLayout) view;
        ActivitySelectionBinding b = new ActivitySelectionBinding(rootView);
        // Each cast applies to whatever findViewById returns. A view of another type under one of
        // these ids throws ClassCastException, while an absent id yields null.
        b.toolbar = (androidx.appcompat.widget.Toolbar) rootView.findViewById(R.id.toolbar);
        b.searchInput = (android.widget.EditText) rootView.findViewById(R.id.searchInput);
        b.tabLayout = (com.google.android.material.tabs.TabLayout) rootView.findViewById(R.id.tabLayout);
        b.viewPager = (androidx.viewpager.widget.ViewPager) rootView.findViewById(R.id.viewPager);
        return b;
    }
}
