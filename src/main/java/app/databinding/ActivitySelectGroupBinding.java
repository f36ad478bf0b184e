/*
 * Binds the select-group screen, whose root is a DrawerLayout holding an included app bar and a
 * navigation view. bind checks each required child in turn and binds the included app bar through
 * its own binding class. It throws when a required child is absent. inflate always goes through
 * bind, so both paths apply the same check.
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

/** View binding for layout activity_select_group (written by hand: no data-binding compiler in this build). */
public final class ActivitySelectGroupBinding implements ViewBinding {
  @NonNull
  private final androidx.drawerlayout.widget.DrawerLayout rootView;

  @NonNull
  public final AppBarSelectGroupBinding appBarSelectGroup;

  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  @NonNull
  public final com.google.android.material.navigation.NavigationView navView;

  private ActivitySelectGroupBinding(androidx.drawerlayout.widget.DrawerLayout rootView, AppBarSelectGroupBinding appBarSelectGroup, androidx.drawerlayout.widget.DrawerLayout drawerLayout, com.google.android.material.navigation.NavigationView navView) {
    this.rootView = rootView;
    this.appBarSelectGroup = appBarSelectGroup;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public androidx.drawerlayout.widget.DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind receives the DrawerLayout root itself; it is added
    // to the parent afterwards only when asked.
    View root = inflater.inflate(R.layout.activity_select_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so breaking out of this block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.appBarSelectGroup;
      View appBarSelectGroupView = ViewBindings.findChildViewById(rootView, id);
      if (appBarSelectGroupView == null) {
        break missingId;
      }
      AppBarSelectGroupBinding appBarSelectGroup = AppBarSelectGroupBinding.bind(appBarSelectGroupView);
      // The drawer field is the root itself, so drawerLayout and getRoot() return the same object.
      androidx.drawerlayout.widget.DrawerLayout drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) rootView;
      id = R.id.navView;
      com.google.android.material.navigation.NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }
      return new ActivitySelectGroupBinding((androidx.drawerlayout.widget.DrawerLayout) rootView, appBarSelectGroup, drawerLayout, navView);
    }
    // getResourceName turns the missing id into its resource name, so the exception reports which
    // view was absent by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
