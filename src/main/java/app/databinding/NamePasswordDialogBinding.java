/*
 * Holds typed references to the views of name_password_dialog: a top message, a ViewFlipper, a
 * prompt, an EditText, a ProgressBar and four buttons. inflate builds the layout and passes its
 * root to bind. bind checks each id in turn and only creates an instance when all nine views
 * exist; otherwise it throws, naming the first one missing. The fields are final, so a binding
 * keeps the same views for its lifetime.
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

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * View binding for name_password_dialog.xml (written by hand in the generator's shape).
 */
public final class NamePasswordDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topMessageText;

  /**
   * A ViewFlipper, which shows one child at a time; the views below it are bound here whichever
   * child is on screen, since the lookups do not depend on what is displayed.
   */
  @NonNull
  public final ViewFlipper newEventViewFlipper;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final EditText deleteField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button newEventCancel;

  @NonNull
  public final Button vf;

  /**
   * A separate view from newEventCancel, found by its own id; both are required, so the layout
   * must define both ids.
   */
  @NonNull
  public final Button newEventCancel1;

  @NonNull
  public final Button vf1;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned non-null.
   */
  private NamePasswordDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView topMessageText, @NonNull ViewFlipper newEventViewFlipper, @NonNull TextView promptText, @NonNull EditText deleteField, @NonNull ProgressBar progressBar, @NonNull Button newEventCancel, @NonNull Button vf, @NonNull Button newEventCancel1, @NonNull Button vf1) {
    this.rootView = rootView;
    this.topMessageText = topMessageText;
    this.newEventViewFlipper = newEventViewFlipper;
    this.promptText = promptText;
    this.deleteField = deleteField;
    this.progressBar = progressBar;
    this.newEventCancel = newEventCancel;
    this.vf = vf;
    this.newEventCancel1 = newEventCancel1;
    this.vf1 = vf1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NamePasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NamePasswordDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view itself when asked, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.name_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NamePasswordDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found.
    int id;
    // Each missing view breaks out of this labelled block to the throw below; only the path where
    // every lookup succeeds reaches the return.
    missingId: {
      id = R.id.topMessageText;
      TextView topMessageText = ViewBindings.findChildViewById(rootView, id);
      if (topMessageText == null) {
        break missingId;
      }
      id = R.id.newEventViewFlipper;
      ViewFlipper newEventViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (newEventViewFlipper == null) {
        break missingId;
      }
      id = R.id.promptText;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }
      id = R.id.deleteField;
      EditText deleteField = ViewBindings.findChildViewById(rootView, id);
      if (deleteField == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.newEventCancel;
      Button newEventCancel = ViewBindings.findChildViewById(rootView, id);
      if (newEventCancel == null) {
        break missingId;
      }
      // Looked up by the id vf and typed as a Button, so the layout's view with that id must be a
      // Button or the assignment fails with ClassCastException.
      id = R.id.vf;
      Button vf = ViewBindings.findChildViewById(rootView, id);
      if (vf == null) {
        break missingId;
      }
      id = R.id.newEventCancel1;
      Button newEventCancel1 = ViewBindings.findChildViewById(rootView, id);
      if (newEventCancel1 == null) {
        break missingId;
      }
      id = R.id.vf1;
      Button vf1 = ViewBindings.findChildViewById(rootView, id);
      if (vf1 == null) {
        break missingId;
      }
      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // after every child was found.
      return new NamePasswordDialogBinding((LinearLayout) rootView, topMessageText, newEventViewFlipper, promptText, deleteField, progressBar, newEventCancel, vf, newEventCancel1, vf1);
    }
    // Reached only through a break; getResourceName gives the readable "package:type/entry" form
    // of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
