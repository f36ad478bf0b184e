/*
 * Gives typed access to the six views of the edit-text-with-counter layout. There is no inflate
 * method, so bind must receive the view the layout was merged into. bind looks each view up in
 * turn, stops at the first one that is absent, and reports that view's resource name in a
 * NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import a24me.veltaza.R;

/**
 * View binding for layout edit_text_with_counter (a merge layout: bind the view it was inflated into; written by hand:
 * no data-binding compiler in this build).
 */
public final class EditTextWithCounterBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, which getRoot returns unchanged.
   */
  @NonNull
  private final View rootView;
  @NonNull
  public final TextView counterText;
  @NonNull
  public final EditText editText;
  @NonNull
  public final ImageView editToggle;
  @NonNull
  public final View nonCompactExtra;
  @NonNull
  public final View nonCompactView;
  @NonNull
  public final TextView readMoreText;

  private EditTextWithCounterBinding(View rootView, TextView counterText, EditText editText, ImageView editToggle,
      View nonCompactExtra, View nonCompactView, TextView readMoreText) {
    this.rootView = rootView;
    this.counterText = counterText;
    this.editText = editText;
    this.editToggle = editToggle;
    this.nonCompactExtra = nonCompactExtra;
    this.nonCompactView = nonCompactView;
    this.readMoreText = readMoreText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextWithCounterBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path. Reaching the return
    // means all six views were found.
    missingId: {
      // After a break, id keeps the value from the last assignment made, which is the id whose
      // lookup failed.
      id = R.id.counterText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }
      id = R.id.editToggle;
      ImageView editToggle = ViewBindings.findChildViewById(rootView, id);
      if (editToggle == null) {
        break missingId;
      }
      id = R.id.nonCompactExtra;
      View nonCompactExtra = ViewBindings.findChildViewById(rootView, id);
      if (nonCompactExtra == null) {
        break missingId;
      }
      id = R.id.nonCompactView;
      View nonCompactView = ViewBindings.findChildViewById(rootView, id);
      if (nonCompactView == null) {
        break missingId;
      }
      id = R.id.readMoreText;
      TextView readMoreText = ViewBindings.findChildViewById(rootView, id);
      if (readMoreText == null) {
        break missingId;
      }
      return new EditTextWithCounterBinding(rootView, counterText, editText, editToggle, nonCompactExtra,
          nonCompactView, readMoreText);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    // It throws its own exception if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
