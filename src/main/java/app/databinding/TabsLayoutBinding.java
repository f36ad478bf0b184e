/*
 * Binds the tabs_layout bar. bind finds the three tab views by their ids and keeps them with the
 * LinearLayout root, throwing a NullPointerException naming the first tab that is absent.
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

/**
 * View binding for layout tabs_layout (written by hand: no data-binding compiler in this build). The tabs keep the
 * ids ViewTabsLayout's click handler switches on: firstTab = groups, secondTab = veltaza, thirdTab = agenda.
 */
public final class TabsLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as View, so each tab may be any widget; only its presence is checked.
   */
  @NonNull
  public final View firstTab;

  @NonNull
  public final View secondTab;

  @NonNull
  public final View thirdTab;

  private TabsLayoutBinding(android.widget.LinearLayout rootView, View firstTab, View secondTab, View thirdTab) {
    this.rootView = rootView;
    this.firstTab = firstTab;
    this.secondTab = secondTab;
    this.thirdTab = thirdTab;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned root the layout's own view. addView attaches it when
    // attachToParent is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tabs_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsLayoutBinding bind(@NonNull View rootView) {
    // Lookups run groups, then veltaza, then agenda. id keeps the last one tried, so the exception
    // names the first missing tab.
    int id;
    missingId: {
      id = R.id.groups;
      View firstTab = ViewBindings.findChildViewById(rootView, id);
      if (firstTab == null) {
        break missingId;
      }
      id = R.id.veltaza;
      View secondTab = ViewBindings.findChildViewById(rootView, id);
      if (secondTab == null) {
        break missingId;
      }
      id = R.id.agenda;
      View thirdTab = ViewBindings.findChildViewById(rootView, id);
      if (thirdTab == null) {
        break missingId;
      }
      // A root other than LinearLayout throws ClassCastException here.
      return new TabsLayoutBinding((android.widget.LinearLayout) rootView, firstTab, secondTab, thirdTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
