/*
 * Binds the groups tab: a FrameLayout root holding a no results label, a progress bar and a
 * RecyclerView. inflate creates the layout and hands its root to bind. bind looks up the three
 * children in order and stops at the first missing one, throwing a NullPointerException with its
 * resource name. The view fields are final, so they stay fixed for the binding's life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import a24me.veltaza.R;

/** View binding for layout groups_tab (written by hand: no data-binding compiler in this build). */
public final class GroupsTabBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView noResults;

  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private GroupsTabBinding(android.widget.FrameLayout rootView, android.widget.TextView noResults, android.widget.ProgressBar progress, androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noResults = noResults;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupsTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies LayoutParams, and bind receives the
    // FrameLayout root rather than the parent.
    View root = inflater.inflate(R.layout.groups_tab, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupsTabBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.noResults;
      // findChildViewById searches only the root's children, so these ids must be below the root,
      // not on it.
      android.widget.TextView noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }
      id = R.id.progress;
      android.widget.ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The cast requires the layout's top element to be a FrameLayout, or it throws
      // ClassCastException.
      return new GroupsTabBinding((android.widget.FrameLayout) rootView, noResults, progress, recyclerView);
    }
    // Converts the remembered id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
