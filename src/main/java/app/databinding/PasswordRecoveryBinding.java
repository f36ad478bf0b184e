/*
 * Holds typed references to the password recovery screen's views. inflate builds the layout and
 * hands it to bind. bind looks up each required child by ID and either returns a binding holding
 * all of them or throws, naming the first ID it could not find. The LinearLayout root is exposed
 * twice, through getRoot and through rootLayout.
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
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

/**
 * View binding for password_recovery.xml (written by hand in the generator's shape).
 */
public final class PasswordRecoveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView successView;

  private PasswordRecoveryBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull LinearLayout formContainer, @NonNull EditText emailInput, @NonNull Button actionButton, @NonNull TextView successView) {
    this.rootView = rootView;
    // rootLayout and rootView hold the same object.
    this.rootLayout = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.formContainer = formContainer;
    this.emailInput = emailInput;
    this.actionButton = actionButton;
    this.successView = successView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. Attaching is done separately
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.password_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordRecoveryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and a null result breaks out of the block, so the code after
    // the block knows which view was absent. Lookups run in the constructor's parameter order, so
    // the first absent view is the one reported.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.formContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }
      id = R.id.emailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.successView;
      TextView successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }
      // Reached only when all six lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout, even when every child was found.
      return new PasswordRecoveryBinding((LinearLayout) rootView, toolbar, titleText, formContainer, emailInput, actionButton, successView);
    }
    // Example: if there is no emailInput child, the first four lookups succeed and id still holds
    // R.id.emailInput. getResourceName turns it into the package:id/emailInput form that ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
