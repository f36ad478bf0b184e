/*
 * Holds direct references to the views of the app_bar_select_group layout so callers need no
 * findViewById calls. Both inflate overloads end in bind, which looks up each required child in a
 * fixed order and builds the nested ContentSelectGroupBinding from the included content view. Only
 * then does bind call the private constructor, so every public field is non-null once an instance
 * exists. A missing child stops binding with a NullPointerException naming that view's resource.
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

/** View binding for layout app_bar_select_group (written by hand: no data-binding compiler in this build). */
public final class AppBarSelectGroupBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout allCalendarItem;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarContainer;

  /**
   * Built by ContentSelectGroupBinding.bind from the view found under R.id.contentSelectGroup; its
   * fields come from that sub-tree, not from this root.
   */
  @NonNull
  public final ContentSelectGroupBinding contentSelectGroup;

  @NonNull
  public final androidx.appcompat.widget.Toolbar editToolbar;

  @NonNull
  public final android.widget.TextView headerTitle;

  @NonNull
  public final a24me.veltaza.customComponents.overlappingRecyclerView.OverlappingRecyclerView overlapView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ViewSwitcher toolbarSwitcher;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null.
   */
  private AppBarSelectGroupBinding(android.widget.LinearLayout rootView, android.widget.LinearLayout allCalendarItem, com.google.android.material.appbar.AppBarLayout appBarContainer, ContentSelectGroupBinding contentSelectGroup, androidx.appcompat.widget.Toolbar editToolbar, android.widget.TextView headerTitle, a24me.veltaza.customComponents.overlappingRecyclerView.OverlappingRecyclerView overlapView, androidx.appcompat.widget.Toolbar toolbar, android.widget.ViewSwitcher toolbarSwitcher) {
    this.rootView = rootView;
    this.allCalendarItem = allCalendarItem;
    this.appBarContainer = appBarContainer;
    this.contentSelectGroup = contentSelectGroup;
    this.editToolbar = editToolbar;
    this.headerTitle = headerTitle;
    this.overlapView = overlapView;
    this.toolbar = toolbar;
    this.toolbarSwitcher = toolbarSwitcher;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarSelectGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies LayoutParams for the root,
    // and the explicit addView below does the attaching. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.app_bar_select_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarSelectGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the resource it was searching for. For
    // example, a missing toolbar leaves id at R.id.toolbar, so the message after the block names
    // toolbar. A full run returns from inside the block.
    missingId: {
      id = R.id.allCalendarItem;
      android.widget.LinearLayout allCalendarItem = ViewBindings.findChildViewById(rootView, id);
      if (allCalendarItem == null) {
        break missingId;
      }
      id = R.id.appBarContainer;
      com.google.android.material.appbar.AppBarLayout appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      id = R.id.contentSelectGroup;
      View contentSelectGroupView = ViewBindings.findChildViewById(rootView, id);
      if (contentSelectGroupView == null) {
        break missingId;
      }
      // Runs right after the included view is found, so a child missing inside it throws from
      // ContentSelectGroupBinding.bind with that inner view's name, before editToolbar and the
      // later views are checked.
      ContentSelectGroupBinding contentSelectGroup = ContentSelectGroupBinding.bind(contentSelectGroupView);
      id = R.id.editToolbar;
      androidx.appcompat.widget.Toolbar editToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editToolbar == null) {
        break missingId;
      }
      id = R.id.headerTitle;
      android.widget.TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }
      id = R.id.overlapView;
      a24me.veltaza.customComponents.overlappingRecyclerView.OverlappingRecyclerView overlapView = ViewBindings.findChildViewById(rootView, id);
      if (overlapView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.toolbarSwitcher;
      android.widget.ViewSwitcher toolbarSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSwitcher == null) {
        break missingId;
      }
      // The cast fails with a ClassCastException if the layout's root element is not a
      // LinearLayout, the type getRoot returns.
      return new AppBarSelectGroupBinding((android.widget.LinearLayout) rootView, allCalendarItem, appBarContainer, contentSelectGroup, editToolbar, headerTitle, overlapView, toolbar, toolbarSwitcher);
    }
    // Reached only by a break; getResourceName turns the numeric id into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
