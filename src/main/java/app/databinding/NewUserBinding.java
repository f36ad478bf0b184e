/*
 * Holds typed references to the views of new_user: an appcompat Toolbar, three TextViews and a
 * Button. inflate builds the layout and passes its root to bind. bind checks the five ids in order
 * and builds an instance only when all are present; otherwise it throws, naming the first missing
 * one.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

/**
 * View binding for new_user.xml (written by hand in the generator's shape).
 */
public final class NewUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView termsAndCond;

  @NonNull
  public final TextView tos;

  @NonNull
  public final TextView pp;

  @NonNull
  public final Button createWithEmail;

  /**
   * Private, so the only source of instances is bind, which calls this after every lookup has
   * returned non-null.
   */
  private NewUserBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView termsAndCond, @NonNull TextView tos, @NonNull TextView pp, @NonNull Button createWithEmail) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.termsAndCond = termsAndCond;
    this.tos = tos;
    this.pp = pp;
    this.createWithEmail = createWithEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view itself when asked; a true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      // The inferred type must match the layout: the view with id toolbar has to be an androidx
      // appcompat Toolbar, not the platform one, or this fails with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.termsAndCond;
      TextView termsAndCond = ViewBindings.findChildViewById(rootView, id);
      if (termsAndCond == null) {
        break missingId;
      }
      id = R.id.tos;
      TextView tos = ViewBindings.findChildViewById(rootView, id);
      if (tos == null) {
        break missingId;
      }
      id = R.id.pp;
      TextView pp = ViewBindings.findChildViewById(rootView, id);
      if (pp == null) {
        break missingId;
      }
      id = R.id.createWithEmail;
      Button createWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (createWithEmail == null) {
        break missingId;
      }
      // The root is cast only here, so a root that is not a LinearLayout fails after all five
      // lookups have succeeded.
      return new NewUserBinding((LinearLayout) rootView, toolbar, termsAndCond, tos, pp, createWithEmail);
    }
    // Reached only through a break. For example, if createWithEmail is absent, id equals
    // R.id.createWithEmail and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
