/*
 * Binds one inflated list-and-pricing layout to typed fields through plain view lookups, with no
 * observable data and no rebind cycle. inflate turns the layout resource into a view tree and
 * passes its root to bind, which finds each required child by id in a fixed order and then builds
 * the holder through the private constructor. If a lookup comes back empty, bind stops at that
 * first missing id and throws with its resource name, so a holder is never created with a null
 * field. The root itself must be a ConstraintLayout, because bind casts it and stores it twice.
 */
package app.databinding;

import android.widget.LinearLayout;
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
import androidx.recyclerview.widget.RecyclerView;

/**
 * Instances come only from bind. Every field is final and is set once.
 */
public final class ContactListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final LinearLayoutCompat firstSection;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final LinearLayoutCompat secondSection;

  @NonNull
  public final LinearLayoutCompat thirdSection;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView pricingLabel;

  @NonNull
  public final RecyclerView featureNameList;

  @NonNull
  public final RecyclerView featureStateList;

  @NonNull
  public final RecyclerView priceList;

  @NonNull
  public final LinearLayout billingPeriodSelector;

  @NonNull
  public final TextView billingPeriodText;

  @NonNull
  public final TextView yearlyNoteText;

  @NonNull
  public final TextView freeTrialText;

  @NonNull
  public final TextView legalLinksText;

  /**
   * The constructor is private so that bind is the only way to create a holder, and every argument
   * has passed its null check before it arrives here.
   */
  private ContactListBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage,
      @NonNull View divider,
      @NonNull TextView titleText,
      @NonNull RecyclerView firstList,
      @NonNull ConstraintLayout contentLayout,
      @NonNull TextView subtitleText,
      @NonNull TextView headerText,
      @NonNull RecyclerView secondList,
      @NonNull View separator,
      @NonNull ImageView arrowImage,
      @NonNull RecyclerView thirdList,
      @NonNull LinearLayoutCompat firstSection,
      @NonNull TextView sectionTitle,
      @NonNull LinearLayoutCompat secondSection,
      @NonNull LinearLayoutCompat thirdSection,
      @NonNull TextView footerText,
      @NonNull TextView countText,
      @NonNull TextView pricingLabel,
      @NonNull RecyclerView featureNameList,
      @NonNull RecyclerView featureStateList,
      @NonNull RecyclerView priceList,
      @NonNull LinearLayout billingPeriodSelector,
      @NonNull TextView billingPeriodText,
      @NonNull TextView yearlyNoteText,
      @NonNull TextView freeTrialText,
      @NonNull TextView legalLinksText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.divider = divider;
    this.titleText = titleText;
    this.firstList = firstList;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.headerText = headerText;
    this.secondList = secondList;
    this.separator = separator;
    this.arrowImage = arrowImage;
    this.thirdList = thirdList;
    this.firstSection = firstSection;
    this.sectionTitle = sectionTitle;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.footerText = footerText;
    this.countText = countText;
    this.pricingLabel = pricingLabel;
    this.featureNameList = featureNameList;
    this.featureStateList = featureStateList;
    this.priceList = priceList;
    this.billingPeriodSelector = billingPeriodSelector;
    this.billingPeriodText = billingPeriodText;
    this.yearlyNoteText = yearlyNoteText;
    this.freeTrialText = freeTrialText;
    this.legalLinksText = legalLinksText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the right type.
    // Attaching is left to the next step, so root is always the layout's own top view and never
    // the parent.
    View root = inflater.inflate(2131623975, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root rather than on parent, so the lookups see only this layout's
    // views even after attaching.
    return bind(root);
  }

  @NonNull
  public static ContactListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id that failed.
    // Each step assigns it just before its lookup.
    int id;
    // A lookup that returns null breaks out of this block, which skips the constructor and falls
    // through to the exception below.
    missingId: {
      id = 2131427786;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no descendant has the id. The generic result takes the declared type, so a view of
      // another class under this id fails with a ClassCastException.
      ImageView avatarImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131427958;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131427966;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131428125;
      RecyclerView firstList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      // The root is not searched by findChildViewById, so this view is obtained by casting
      // rootView. A root that is not a ConstraintLayout throws a ClassCastException here, before
      // the later lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131428226;
      TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131428227;
      TextView headerText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131428229;
      RecyclerView secondList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = 2131428711;
      View separator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131428794;
      ImageView arrowImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = 2131428801;
      RecyclerView thirdList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdList == null) {
        break missingId;
      }

      id = 2131429122;
      LinearLayoutCompat firstSection = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = 2131429129;
      TextView sectionTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = 2131429130;
      LinearLayoutCompat secondSection = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = 2131429246;
      LinearLayoutCompat thirdSection = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }

      id = 2131429282;
      TextView footerText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131429300;
      TextView countText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The views from pricingLabel through legalLinksText follow the same rule: all are required,
      // and the first one missing ends bind with the exception below.
      id = R.id.pricingLabel;
      TextView pricingLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pricingLabel == null) {
        break missingId;
      }

      id = R.id.featureNameList;
      RecyclerView featureNameList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (featureNameList == null) {
        break missingId;
      }

      id = R.id.featureStateList;
      RecyclerView featureStateList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (featureStateList == null) {
        break missingId;
      }

      id = R.id.priceList;
      RecyclerView priceList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (priceList == null) {
        break missingId;
      }

      id = R.id.billingPeriodSelector;
      LinearLayout billingPeriodSelector = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (billingPeriodSelector == null) {
        break missingId;
      }

      id = R.id.billingPeriodText;
      TextView billingPeriodText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (billingPeriodText == null) {
        break missingId;
      }

      id = R.id.yearlyNoteText;
      TextView yearlyNoteText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (yearlyNoteText == null) {
        break missingId;
      }

      id = R.id.freeTrialText;
      TextView freeTrialText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (freeTrialText == null) {
        break missingId;
      }

      id = R.id.legalLinksText;
      TextView legalLinksText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (legalLinksText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments follow the constructor's order,
      // which pairs each value with its field by position.
      return new ContactListBinding((ConstraintLayout) rootView, avatarImage, divider, titleText,
          firstList, contentLayout, subtitleText, headerText, secondList, separator, arrowImage,
          thirdList, firstSection, sectionTitle, secondSection, thirdSection, footerText,
          countText, pricingLabel, featureNameList, featureStateList, priceList, billingPeriodSelector, billingPeriodText, yearlyNoteText, freeTrialText, legalLinksText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For an
    // id absent from the resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even if several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
