/*
 * Binds the fragment_share_by layout, whose four children form two pairs: a LinearLayout card with
 * its CheckBox for the contact list, and another pair for copying a link. Callers inflate through
 * either inflate overload or bind an existing root. bind checks each child in turn and throws with
 * the name of the first one absent, so a successfully built binding never holds a null child.
 */
package a24me.veltaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import a24me.veltaza.R;

/** View binding for layout fragment_share_by (written by hand: no data-binding compiler in this build). */
public final class FragmentShareByBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Each card is a LinearLayout paired with a checkbox field below it; the binding only exposes
   * both views and leaves it to the caller to link their state.
   */
  @NonNull
  public final android.widget.LinearLayout contactListCard;

  @NonNull
  public final android.widget.CheckBox contactListCheckbox;

  @NonNull
  public final android.widget.LinearLayout copyLinkCard;

  @NonNull
  public final android.widget.CheckBox copyLinkCheckbox;

  private FragmentShareByBinding(android.widget.LinearLayout rootView, android.widget.LinearLayout contactListCard, android.widget.CheckBox contactListCheckbox, android.widget.LinearLayout copyLinkCard, android.widget.CheckBox copyLinkCheckbox) {
    this.rootView = rootView;
    this.contactListCard = contactListCard;
    this.contactListCheckbox = contactListCheckbox;
    this.copyLinkCard = copyLinkCard;
    this.copyLinkCheckbox = copyLinkCheckbox;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareByBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated root comes back directly, which the LinearLayout cast
    // in bind needs.
    View root = inflater.inflate(R.layout.fragment_share_by, parent, false);
    // Adding to the parent happens here rather than in inflate; a null parent with attachToParent
    // true would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareByBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a break leaves this block it names the view that
    // was missing.
    missingId: {
      // Checked in field order: contactListCard, then contactListCheckbox, copyLinkCard and
      // copyLinkCheckbox; the first absent one decides the message.
      id = R.id.contactListCard;
      android.widget.LinearLayout contactListCard = ViewBindings.findChildViewById(rootView, id);
      if (contactListCard == null) {
        break missingId;
      }
      id = R.id.contactListCheckbox;
      android.widget.CheckBox contactListCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (contactListCheckbox == null) {
        break missingId;
      }
      id = R.id.copyLinkCard;
      android.widget.LinearLayout copyLinkCard = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkCard == null) {
        break missingId;
      }
      id = R.id.copyLinkCheckbox;
      android.widget.CheckBox copyLinkCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkCheckbox == null) {
        break missingId;
      }
      // Reached only when all four lookups returned views; the root must be a LinearLayout for
      // this cast to pass.
      return new FragmentShareByBinding((android.widget.LinearLayout) rootView, contactListCard, contactListCheckbox, copyLinkCard, copyLinkCheckbox);
    }
    // Converts the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
