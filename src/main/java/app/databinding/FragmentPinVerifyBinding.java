/*
 * Holds typed references to the pin verification screen's views: a description line, a phone
 * number line, a PinView for code entry, an error line and three buttons. Either inflate overload
 * builds the layout and hands its root to bind. bind looks up each of the seven children by id in
 * a fixed order and constructs the binding only once all of them are found. The first missing
 * child ends the lookup with a NullPointerException naming that id, so a returned binding never
 * holds a null view.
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
import com.chaos.view.PinView;

/**
 * View binding for fragment_pin_verify.xml (written by hand in the generator's shape).
 */
public final class FragmentPinVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final PinView codePinView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button resendSmsButton;

  @NonNull
  public final Button resendCallButton;

  @NonNull
  public final Button noPinButton;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentPinVerifyBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionText, @NonNull TextView phoneNumberText, @NonNull PinView codePinView, @NonNull TextView errorText, @NonNull Button resendSmsButton, @NonNull Button resendCallButton, @NonNull Button noPinButton) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.phoneNumberText = phoneNumberText;
    this.codePinView = codePinView;
    this.errorText = errorText;
    this.resendSmsButton = resendSmsButton;
    this.resendCallButton = resendCallButton;
    this.noPinButton = noPinButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the parent only supplies LayoutParams; with true, the
    // inflater would return the parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_pin_verify, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinVerifyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found, and the
    // code after the block reports it.
    missingId: {
      id = R.id.descriptionText;
      // findChildViewById searches only the root's children, never the root view itself.
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      id = R.id.phoneNumberText;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }
      id = R.id.codePinView;
      PinView codePinView = ViewBindings.findChildViewById(rootView, id);
      if (codePinView == null) {
        break missingId;
      }
      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }
      id = R.id.resendSmsButton;
      Button resendSmsButton = ViewBindings.findChildViewById(rootView, id);
      if (resendSmsButton == null) {
        break missingId;
      }
      id = R.id.resendCallButton;
      Button resendCallButton = ViewBindings.findChildViewById(rootView, id);
      if (resendCallButton == null) {
        break missingId;
      }
      id = R.id.noPinButton;
      Button noPinButton = ViewBindings.findChildViewById(rootView, id);
      if (noPinButton == null) {
        break missingId;
      }
      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new FragmentPinVerifyBinding((LinearLayout) rootView, descriptionText, phoneNumberText, codePinView, errorText, resendSmsButton, resendCallButton, noPinButton);
    }
    // getResourceName returns the full package:type/entry name, so a missing errorText gives a
    // message ending in :id/errorText after the app package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
