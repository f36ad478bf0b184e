/*
 * Gives typed access to the events tab layout: a FrameLayout holding a RecyclerView, a no-results
 * text and a progress bar. inflate builds the layout and passes its root to bind. bind checks that
 * all three children exist before building the object, so a returned binding never holds a null
 * view.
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

/** View binding for layout events_tab (written by hand: no data-binding compiler in this build). */
public final class EventsTabBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView eventsRecycler;

  @NonNull
  public final android.widget.TextView noResultsText;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  private EventsTabBinding(android.widget.FrameLayout rootView, androidx.recyclerview.widget.RecyclerView eventsRecycler, android.widget.TextView noResultsText, android.widget.ProgressBar progressBar) {
    this.rootView = rootView;
    this.eventsRecycler = eventsRecycler;
    this.noResultsText = noResultsText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventsTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards. Passing parent still lets
    // the inflater generate its layout params. With attachToParent true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.events_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventsTabBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view's id, so the constructor is
    // skipped.
    missingId: {
      id = R.id.eventsRecycler;
      androidx.recyclerview.widget.RecyclerView eventsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (eventsRecycler == null) {
        break missingId;
      }
      id = R.id.noResultsText;
      android.widget.TextView noResultsText = ViewBindings.findChildViewById(rootView, id);
      if (noResultsText == null) {
        break missingId;
      }
      id = R.id.progressBar;
      android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a FrameLayout. Any other root type throws
      // ClassCastException here.
      return new EventsTabBinding((android.widget.FrameLayout) rootView, eventsRecycler, noResultsText, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
