/*
 * Binds the signup_email layout. inflate builds the view tree. bind then looks up eleven required
 * child views and returns a binding holding them with the root, or throws when any is absent.
 * Callers use the public fields directly, and the class keeps no other state.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

/**
 * View binding for signup_email.xml (written by hand in the generator's shape).
 */
public final class SignupEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView userPhoto;

  @NonNull
  public final LinearLayout signupOnlyView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView loginOnlyView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView footerText;

  private SignupEmailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView messageText, @NonNull ImageView userPhoto, @NonNull LinearLayout signupOnlyView, @NonNull EditText nameInput, @NonNull EditText emailInput, @NonNull LinearLayout passwordLayout, @NonNull EditText passwordInput, @NonNull TextView loginOnlyView, @NonNull Button submitButton, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.messageText = messageText;
    this.userPhoto = userPhoto;
    this.signupOnlyView = signupOnlyView;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.passwordLayout = passwordLayout;
    this.passwordInput = passwordInput;
    this.loginOnlyView = loginOnlyView;
    this.submitButton = submitButton;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because true would make inflate return the
    // parent. The parent still supplies layout params, and addView attaches the layout's own root.
    // A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.signup_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupEmailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it names the missing view. Views are checked in
    // field order, so when several are absent the first is reported, for example toolbar before
    // messageText.
    int id;
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches below the root, not the root itself. A view of the wrong type
      // fails at the assignment with ClassCastException, not at the null check.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.userPhoto;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }
      id = R.id.signupOnlyView;
      LinearLayout signupOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (signupOnlyView == null) {
        break missingId;
      }
      id = R.id.nameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }
      id = R.id.emailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      id = R.id.passwordLayout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }
      id = R.id.passwordInput;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }
      id = R.id.loginOnlyView;
      TextView loginOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (loginOnlyView == null) {
        break missingId;
      }
      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      // The root must be a LinearLayout; another root type throws ClassCastException here after
      // every lookup has succeeded.
      return new SignupEmailBinding((LinearLayout) rootView, toolbar, messageText, userPhoto, signupOnlyView, nameInput, emailInput, passwordLayout, passwordInput, loginOnlyView, submitButton, footerText);
    }
    // getResourceName turns the first id not found into its full resource name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
