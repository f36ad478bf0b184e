/*
 * Binds the groups filter header, whose top view is itself the ChipGroup of filter chips and
 * contains an all groups chip. bind casts the given root to ChipGroup twice, once as the root and
 * once as filterChips, so both fields refer to the same object. It then looks up chip_all_groups
 * among the root's children. If that chip is absent, it throws a NullPointerException with the
 * id's resource name.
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

/** View binding for layout groups_header (written by hand: no data-binding compiler in this build). */
public final class GroupsHeaderBinding implements ViewBinding {
  @NonNull
  private final com.google.android.material.chip.ChipGroup rootView;

  /**
   * Always the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final com.google.android.material.chip.ChipGroup filterChips;

  @NonNull
  public final com.google.android.material.chip.Chip chipAllGroups;

  private GroupsHeaderBinding(com.google.android.material.chip.ChipGroup rootView, com.google.android.material.chip.ChipGroup filterChips, com.google.android.material.chip.Chip chipAllGroups) {
    this.rootView = rootView;
    this.filterChips = filterChips;
    this.chipAllGroups = chipAllGroups;
  }

  @Override
  @NonNull
  public com.google.android.material.chip.ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies LayoutParams, and bind gets the
    // ChipGroup root rather than the parent.
    View root = inflater.inflate(R.layout.groups_header, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself rather than by id, because findChildViewById searches only the
      // root's children; a root that is not a ChipGroup throws ClassCastException here.
      com.google.android.material.chip.ChipGroup filterChips = (com.google.android.material.chip.ChipGroup) rootView;
      // id is set before the lookup, so a break leaves it naming the chip that was not found.
      id = R.id.chip_all_groups;
      com.google.android.material.chip.Chip chipAllGroups = ViewBindings.findChildViewById(rootView, id);
      if (chipAllGroups == null) {
        break missingId;
      }
      return new GroupsHeaderBinding((com.google.android.material.chip.ChipGroup) rootView, filterChips, chipAllGroups);
    }
    // Turns the numeric id into its full resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
