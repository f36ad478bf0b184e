/*
 * Binds an inflated layout with a pager, tabs and text views to typed fields through id lookups,
 * with no observable data. inflate creates the tree and passes its root to bind, which looks up
 * each child in order and throws with the resource name of the first required id it cannot find.
 * tabContainer is the one view bind accepts as missing, so it is the only field that may be null.
 */
package app.databinding;

import a24me.veltaza.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class ViewPagerBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView counterText;

  @Nullable
  public final LinearLayoutCompat tabContainer;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView tos;

  @NonNull
  public final TextView pp;

  private ViewPagerBinding(
      @NonNull View rootView,
      @NonNull ImageView iconImage,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull TextView counterText,
      @Nullable LinearLayoutCompat tabContainer,
      @NonNull ViewPager2 viewPager,
      @NonNull TextView emptyText,
      @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout contentLayout,
      @NonNull TextView footerText,
      @NonNull TextView tos,
      @NonNull TextView pp) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.counterText = counterText;
    this.tabContainer = tabContainer;
    this.viewPager = viewPager;
    this.emptyText = emptyText;
    this.tabLayout = tabLayout;
    this.contentLayout = contentLayout;
    this.footerText = footerText;
    this.tos = tos;
    this.pp = pp;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent for layout params while leaving attachment to the
    // lines below. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(2131623976, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches below the inflated root, never the parent, so only this layout's views are
    // matched.
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = 2131428189;
      // findChildViewById searches below rootView and returns null when no view has the id. A view
      // of another class under that id fails the implicit cast with a ClassCastException.
      ImageView iconImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131428226;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131428227;
      TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131428362;
      TextView counterText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      // optional view, may be absent from this layout variant
      LinearLayoutCompat tabContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131428411);

      // The optional lookup above neither sets id nor breaks. If that view is absent, tabContainer
      // is simply left null and the required lookups continue here.
      id = 2131428715;
      ViewPager2 viewPager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131428792;
      TextView emptyText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131429146;
      TabLayout tabLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131429178;
      // Found as a descendant like the other views, not taken from the root, so it must sit below
      // rootView.
      ConstraintLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131429279;
      TextView footerText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.tos;
      TextView tos = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tos == null) {
        break missingId;
      }

      id = R.id.pp;
      TextView pp = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pp == null) {
        break missingId;
      }

      // Reached only when every required view was found; tabContainer may still be null here.
      return new ViewPagerBinding(rootView, iconImage, titleText, subtitleText, counterText,
          tabContainer, viewPager, emptyText, tabLayout, contentLayout, footerText, tos, pp);
    }
    // getResourceName gives the readable name of the failing id for the message. Only the first
    // missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
