/*
 * Holds the photo, title and subtitle views of the calendar_account_item layout. inflate passes
 * through bind, which checks each view in turn and throws a NullPointerException naming the first
 * one missing, so a built instance has all three fields non-null. Unlike the other bindings here,
 * it does not implement ViewBinding and has no parentless inflate overload.
 */
package app.databinding;

import a24me.veltaza.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for one group row of CalendarAccountAdapter: the group's photo, title and subtitle.
 */
public final class CalendarAccountItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private CalendarAccountItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView photo,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.photo = photo;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies LayoutParams. When
    // attachToParent is true, addView below attaches the root, and the parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.calendar_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarAccountItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it names the missing view.
    int id;
    missingId: {
      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Casting the root fails with a ClassCastException if the layout's root element is not a
      // LinearLayout.
      return new CalendarAccountItemBinding((LinearLayout) rootView, photo, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
