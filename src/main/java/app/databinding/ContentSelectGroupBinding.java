/*
 * Holds the add button, empty-state text and group list of the content_select_group layout. Both
 * inflate overloads end in bind, which looks up the three children in order and constructs the
 * binding only when all exist. AppBarSelectGroupBinding.bind also calls bind directly on its
 * included content view, so this layout is checked as part of the app bar layout too.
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

/** View binding for layout content_select_group (written by hand: no data-binding compiler in this build). */
public final class ContentSelectGroupBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton addGroupFab;

  @NonNull
  public final android.widget.TextView emptyText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView groupsRecycler;

  private ContentSelectGroupBinding(android.widget.FrameLayout rootView, com.google.android.material.floatingactionbutton.FloatingActionButton addGroupFab, android.widget.TextView emptyText, androidx.recyclerview.widget.RecyclerView groupsRecycler) {
    this.rootView = rootView;
    this.addGroupFab = addGroupFab;
    this.emptyText = emptyText;
    this.groupsRecycler = groupsRecycler;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached and gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSelectGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. A true attachToParent then adds the root with addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.content_select_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSelectGroupBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the resource being searched, for example R.id.emptyText if only the
    // empty text is absent, and the code after the block names it in the exception.
    missingId: {
      id = R.id.addGroupFab;
      com.google.android.material.floatingactionbutton.FloatingActionButton addGroupFab = ViewBindings.findChildViewById(rootView, id);
      if (addGroupFab == null) {
        break missingId;
      }
      id = R.id.emptyText;
      android.widget.TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }
      id = R.id.groupsRecycler;
      androidx.recyclerview.widget.RecyclerView groupsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (groupsRecycler == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, the type getRoot returns; another root type throws a
      // ClassCastException.
      return new ContentSelectGroupBinding((android.widget.FrameLayout) rootView, addGroupFab, emptyText, groupsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
