/*
 * Binds the recycler_list layout. inflate creates it detached, optionally adds it to a parent, and
 * passes the root to bind. bind finds the title, scroll view and list by id in that order and,
 * when any is absent, throws naming the first id it could not find. The root must be a
 * ConstraintLayout.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;


public final class RecyclerListBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final androidx.core.widget.NestedScrollView scroll;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;

    private RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
                                @NonNull NestedScrollView scroll, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.title = title;
        this.scroll = scroll;
        this.list = list;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the layout root; a non-null
        // parent still supplies the layout parameters.
        View root = inflater.inflate(R.layout.recycler_list, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so the exception below names the view that was missing.
            id = R.id.title;
            android.widget.TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            id = R.id.scroll;
            androidx.core.widget.NestedScrollView scroll = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.scroll);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.list;
            androidx.recyclerview.widget.RecyclerView list = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.list);
            if (list == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast even after all three lookups
            // succeed.
            return new RecyclerListBinding((ConstraintLayout) rootView, title, scroll, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
