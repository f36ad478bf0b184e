/*
 * Binds the toolbar layout. bind looks up the avatar, text, photo and tier views, wraps the
 * proBanner child in its own ProBannerBinding, and returns them with the root. A missing required
 * view ends in a NullPointerException naming it. containerView is not looked up: it is the root
 * itself.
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

/** View binding for layout toolbar (written by hand: no data-binding compiler in this build). */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView avatar;

  /**
   * Same object as rootView and getRoot(); bind casts the root instead of searching for a child.
   */
  @NonNull
  public final android.widget.LinearLayout containerView;

  @NonNull
  public final android.widget.TextView emailText;

  @NonNull
  public final android.widget.TextView guestBadge;

  @NonNull
  public final android.widget.TextView initialViewA;

  @NonNull
  public final android.widget.TextView initialViewB;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.ImageView photo;

  /**
   * A nested binding, not a view; it is built from the view found under R.id.proBanner.
   */
  @NonNull
  public final ProBannerBinding proBanner;

  @NonNull
  public final android.widget.TextView tier;

  private ToolbarBinding(android.widget.LinearLayout rootView, android.widget.ImageView avatar, android.widget.LinearLayout containerView, android.widget.TextView emailText, android.widget.TextView guestBadge, android.widget.TextView initialViewA, android.widget.TextView initialViewB, android.widget.TextView nameText, android.widget.ImageView photo, ProBannerBinding proBanner, android.widget.TextView tier) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.containerView = containerView;
    this.emailText = emailText;
    this.guestBadge = guestBadge;
    this.initialViewA = initialViewA;
    this.initialViewB = initialViewB;
    this.nameText = nameText;
    this.photo = photo;
    this.proBanner = proBanner;
    this.tier = tier;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned root the toolbar layout,
    // not the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      android.widget.ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // Taken from the root with no lookup, so it can never take the missing-view path. A root
      // that is not a LinearLayout throws ClassCastException here, before the later lookups.
      android.widget.LinearLayout containerView = (android.widget.LinearLayout) rootView;
      id = R.id.emailText;
      android.widget.TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }
      id = R.id.guestBadge;
      android.widget.TextView guestBadge = ViewBindings.findChildViewById(rootView, id);
      if (guestBadge == null) {
        break missingId;
      }
      id = R.id.initialViewA;
      android.widget.TextView initialViewA = ViewBindings.findChildViewById(rootView, id);
      if (initialViewA == null) {
        break missingId;
      }
      id = R.id.initialViewB;
      android.widget.TextView initialViewB = ViewBindings.findChildViewById(rootView, id);
      if (initialViewB == null) {
        break missingId;
      }
      id = R.id.nameText;
      android.widget.TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.photo;
      android.widget.ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }
      id = R.id.proBanner;
      // Found as a plain View because the next step builds its binding from it.
      View proBannerView = ViewBindings.findChildViewById(rootView, id);
      if (proBannerView == null) {
        break missingId;
      }
      // Runs before the tier lookup, so if tier is then missing this nested binding is built and
      // dropped before the exception.
      ProBannerBinding proBanner = ProBannerBinding.bind(proBannerView);
      id = R.id.tier;
      android.widget.TextView tier = ViewBindings.findChildViewById(rootView, id);
      if (tier == null) {
        break missingId;
      }
      return new ToolbarBinding((android.widget.LinearLayout) rootView, avatar, containerView, emailText, guestBadge, initialViewA, initialViewB, nameText, photo, proBanner, tier);
    }
    // Reached only through a break. id then holds the first absent id in lookup order, for example
    // emailText when avatar was found but emailText was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
