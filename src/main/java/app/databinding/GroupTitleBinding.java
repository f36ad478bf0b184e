/*
 * Holds the root LinearLayout and the single title TextView of a group heading row, and reads and
 * writes that title. inflate builds the layout and passes its root to bind, which requires the
 * titleText child and throws a NullPointerException naming it if it is absent. getTitle and
 * setTitle go straight to the TextView, so the title is kept only in the view.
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

/** View binding for layout group_title (written by hand: no data-binding compiler in this build). */
public final class GroupTitleBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView titleText;

  private GroupTitleBinding(android.widget.LinearLayout rootView, android.widget.TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies LayoutParams, and bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.group_title, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so the break leaves it naming the missing view for the error
    // message.
    missingId: {
      id = R.id.titleText;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // The cast requires the layout's top element to be a LinearLayout, or it throws
      // ClassCastException.
      return new GroupTitleBinding((android.widget.LinearLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The group name shown in the row. */
  public CharSequence getTitle() {
    return titleText.getText();
  }

  /**
   * Takes effect on the view at once; TextView shows a null title as empty text.
   */
  public void setTitle(CharSequence title) {
    titleText.setText(title);
  }
}
