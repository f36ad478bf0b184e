/*
 * Inflates or wraps the welcome screen layout and exposes its root LinearLayout plus nineteen
 * child views as final fields. Both inflate overloads end in bind, which looks up every child by
 * id in a fixed order. bind builds the binding only when all of them are present; otherwise it
 * throws with the resource name of the first id it could not find. Views are reachable only
 * through a fully built instance, so each public field is set once in the constructor and never
 * changes.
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

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * View binding for activity_welcome.xml (written by hand in the generator's shape).
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it is
   * the same view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout debugLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView mainLogoImageview;

  @NonNull
  public final ImageView logoBigImageview;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout welcomeContainer;

  @NonNull
  public final TextView welcomeBig;

  @NonNull
  public final TextView welcomeCaption;

  @NonNull
  public final TextView secondStageTitle;

  @NonNull
  public final VideoView playerView;

  @NonNull
  public final LinearLayout letsStartLayout;

  @NonNull
  public final TextView productLabel;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final LinearLayout termsPolicyLayout;

  @NonNull
  public final TextView tosText;

  @NonNull
  public final TextView tos;

  @NonNull
  public final TextView pp;

  @NonNull
  public final CheckBox checkboxAgreement;

  @NonNull
  public final Button mainPageButton;

  /**
   * Private so that only bind can create an instance, and only after every lookup succeeded; it
   * just stores the arguments in parameter order.
   */
  private ActivityWelcomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout debugLayout, @NonNull ImageView backButton, @NonNull ImageView mainLogoImageview, @NonNull ImageView logoBigImageview, @NonNull LinearLayout linearLayout, @NonNull LinearLayout welcomeContainer, @NonNull TextView welcomeBig, @NonNull TextView welcomeCaption, @NonNull TextView secondStageTitle, @NonNull VideoView playerView, @NonNull LinearLayout letsStartLayout, @NonNull TextView productLabel, @NonNull TextView privacyPolicy, @NonNull LinearLayout termsPolicyLayout, @NonNull TextView tosText, @NonNull TextView tos, @NonNull TextView pp, @NonNull CheckBox checkboxAgreement, @NonNull Button mainPageButton) {
    this.rootView = rootView;
    this.debugLayout = debugLayout;
    this.backButton = backButton;
    this.mainLogoImageview = mainLogoImageview;
    this.logoBigImageview = logoBigImageview;
    this.linearLayout = linearLayout;
    this.welcomeContainer = welcomeContainer;
    this.welcomeBig = welcomeBig;
    this.welcomeCaption = welcomeCaption;
    this.secondStageTitle = secondStageTitle;
    this.playerView = playerView;
    this.letsStartLayout = letsStartLayout;
    this.productLabel = productLabel;
    this.privacyPolicy = privacyPolicy;
    this.termsPolicyLayout = termsPolicyLayout;
    this.tosText = tosText;
    this.tos = tos;
    this.pp = pp;
    this.checkboxAgreement = checkboxAgreement;
    this.mainPageButton = mainPageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout parameters from the XML are
    // not resolved against any container; the three-argument form is needed when a parent is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach (false) but still receives parent so it can build
    // matching layout parameters. Attaching is then done by addView, which requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same checks whether or not the root was attached, so a layout lacking any
    // required id fails here too.
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and reassigned before each lookup, so after a break
    // it still holds the id whose lookup came back null.
    int id;
    // Each break jumps past the return to the error path. The lookups run in field order, so when
    // several views are absent only the first one in this order is reported. Example: if
    // backButton and pp are both missing, the checks stop at backButton and its name goes into the
    // message.
    missingId: {
      id = R.id.debugLayout;
      LinearLayout debugLayout = ViewBindings.findChildViewById(rootView, id);
      if (debugLayout == null) {
        break missingId;
      }
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.mainLogoImageview;
      ImageView mainLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (mainLogoImageview == null) {
        break missingId;
      }
      id = R.id.logoBigImageview;
      ImageView logoBigImageview = ViewBindings.findChildViewById(rootView, id);
      if (logoBigImageview == null) {
        break missingId;
      }
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }
      id = R.id.welcomeContainer;
      LinearLayout welcomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeContainer == null) {
        break missingId;
      }
      id = R.id.welcomeBig;
      TextView welcomeBig = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBig == null) {
        break missingId;
      }
      id = R.id.welcomeCaption;
      TextView welcomeCaption = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCaption == null) {
        break missingId;
      }
      id = R.id.secondStageTitle;
      TextView secondStageTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondStageTitle == null) {
        break missingId;
      }
      id = R.id.playerView;
      VideoView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }
      id = R.id.letsStartLayout;
      LinearLayout letsStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (letsStartLayout == null) {
        break missingId;
      }
      id = R.id.productLabel;
      TextView productLabel = ViewBindings.findChildViewById(rootView, id);
      if (productLabel == null) {
        break missingId;
      }
      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }
      id = R.id.termsPolicyLayout;
      LinearLayout termsPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsPolicyLayout == null) {
        break missingId;
      }
      id = R.id.tosText;
      TextView tosText = ViewBindings.findChildViewById(rootView, id);
      if (tosText == null) {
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
      id = R.id.checkboxAgreement;
      CheckBox checkboxAgreement = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAgreement == null) {
        break missingId;
      }
      id = R.id.mainPageButton;
      Button mainPageButton = ViewBindings.findChildViewById(rootView, id);
      if (mainPageButton == null) {
        break missingId;
      }
      // Reached only when all nineteen lookups returned views; the cast assumes the layout's root
      // is a LinearLayout and throws ClassCastException otherwise.
      return new ActivityWelcomeBinding((LinearLayout) rootView, debugLayout, backButton, mainLogoImageview, logoBigImageview, linearLayout, welcomeContainer, welcomeBig, welcomeCaption, secondStageTitle, playerView, letsStartLayout, productLabel, privacyPolicy, termsPolicyLayout, tosText, tos, pp, checkboxAgreement, mainPageButton);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception names
    // the missing view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
