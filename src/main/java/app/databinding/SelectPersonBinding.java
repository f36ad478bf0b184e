/*
 * Gives the person picker typed access to its views: two RecyclerViews, a search field, a refresh
 * container, a count text, an empty text and two buttons, under a LinearLayout root. inflate
 * builds the layout and passes it to bind. bind checks nine required children in turn and either
 * returns the binding or throws a NullPointerException naming the first absent ID. contentLayout
 * is not looked up, because it is the root itself.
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

/** View binding for layout select_person (written by hand: no data-binding compiler in this build). */
public final class SelectPersonBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView allPersonsRecycler;

  @NonNull
  public final android.widget.ImageView backButton;

  /**
   * The same object as the root that getRoot returns.
   */
  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.Button doneButton;

  @NonNull
  public final android.widget.TextView emptyText;

  @NonNull
  public final android.widget.EditText searchInput;

  @NonNull
  public final android.widget.TextView selectedCountText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView selectedPersonsRecycler;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final android.widget.LinearLayout topBar;

  /**
   * The parameter order must match the call in bind. The two RecyclerViews, and likewise the three
   * TextView-typed views, could be swapped without a compile error, so keep the order in step.
   */
  private SelectPersonBinding(android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView allPersonsRecycler, android.widget.ImageView backButton, android.widget.LinearLayout contentLayout, android.widget.Button doneButton, android.widget.TextView emptyText, android.widget.EditText searchInput, android.widget.TextView selectedCountText, androidx.recyclerview.widget.RecyclerView selectedPersonsRecycler, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, android.widget.LinearLayout topBar) {
    this.rootView = rootView;
    this.allPersonsRecycler = allPersonsRecycler;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.doneButton = doneButton;
    this.emptyText = emptyText;
    this.searchInput = searchInput;
    this.selectedCountText = selectedCountText;
    this.selectedPersonsRecycler = selectedPersonsRecycler;
    this.swipeRefresh = swipeRefresh;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the root still gets layout params from parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.select_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPersonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so on a break it names the view that was absent. The lookups
    // run in constructor order.
    missingId: {
      id = R.id.allPersonsRecycler;
      androidx.recyclerview.widget.RecyclerView allPersonsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (allPersonsRecycler == null) {
        break missingId;
      }
      id = R.id.backButton;
      android.widget.ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      // The cast happens partway through the lookups. A root that is not a LinearLayout throws
      // ClassCastException here, after allPersonsRecycler and backButton were found and before
      // doneButton is searched.
      android.widget.LinearLayout contentLayout = (android.widget.LinearLayout) rootView;
      id = R.id.doneButton;
      android.widget.Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }
      id = R.id.emptyText;
      android.widget.TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }
      id = R.id.searchInput;
      android.widget.EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      id = R.id.selectedCountText;
      android.widget.TextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountText == null) {
        break missingId;
      }
      id = R.id.selectedPersonsRecycler;
      androidx.recyclerview.widget.RecyclerView selectedPersonsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (selectedPersonsRecycler == null) {
        break missingId;
      }
      id = R.id.swipeRefresh;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.topBar;
      android.widget.LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Reached only when all nine lookups succeeded.
      return new SelectPersonBinding((android.widget.LinearLayout) rootView, allPersonsRecycler, backButton, contentLayout, doneButton, emptyText, searchInput, selectedCountText, selectedPersonsRecycler, swipeRefresh, topBar);
    }
    // Example: if the layout lacks searchInput, the lookups for allPersonsRecycler, backButton,
    // doneButton and emptyText succeed and id holds R.id.searchInput. getResourceName turns it
    // into the package:id/searchInput form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
