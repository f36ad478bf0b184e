/*
 * Holds typed references to the pro banner layout's fourteen children: text items, two
 * LinearLayouts and a Button, under a LinearLayout root. inflate creates the layout and passes it
 * to bind. bind looks up each child in turn and either builds the binding or throws a
 * NullPointerException naming the first ID it could not find. Several fields are bound from IDs
 * with different names, so it is the bind method, not the field name, that tells which view a
 * field holds.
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

/** View binding for layout pro_banner (written by hand: no data-binding compiler in this build). */
public final class ProBannerBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Bound from R.id.item_account.
   */
  @NonNull
  public final android.widget.TextView accountItem;

  @NonNull
  public final android.widget.TextView bannerSubtitle;

  @NonNull
  public final android.widget.TextView bannerTitle;

  /**
   * Bound from R.id.item_smart_alerts.
   */
  @NonNull
  public final android.widget.TextView calendarsItem;

  @NonNull
  public final android.widget.LinearLayout cjkBanner;

  /**
   * Bound from R.id.item_webapp.
   */
  @NonNull
  public final android.widget.TextView eventsItem;

  /**
   * Bound from R.id.item_terms.
   */
  @NonNull
  public final android.widget.TextView groupsItem;

  @NonNull
  public final android.widget.TextView helpItem;

  @NonNull
  public final android.widget.TextView settingsItem;

  /**
   * Bound from R.id.item_logout.
   */
  @NonNull
  public final android.widget.TextView shareItem;

  /**
   * Bound from R.id.item_tips_tricks, and typed as a LinearLayout rather than a TextView.
   */
  @NonNull
  public final android.widget.LinearLayout tierCheck;

  @NonNull
  public final android.widget.TextView tierLabel;

  @NonNull
  public final android.widget.Button upgradeButton;

  @NonNull
  public final android.widget.TextView upgradeItem;

  /**
   * The parameters follow the field order, and bind must pass them in that same order. Most are
   * TextViews, so swapping two of them would still compile but would bind the wrong views.
   */
  private ProBannerBinding(android.widget.LinearLayout rootView, android.widget.TextView accountItem, android.widget.TextView bannerSubtitle, android.widget.TextView bannerTitle, android.widget.TextView calendarsItem, android.widget.LinearLayout cjkBanner, android.widget.TextView eventsItem, android.widget.TextView groupsItem, android.widget.TextView helpItem, android.widget.TextView settingsItem, android.widget.TextView shareItem, android.widget.LinearLayout tierCheck, android.widget.TextView tierLabel, android.widget.Button upgradeButton, android.widget.TextView upgradeItem) {
    this.rootView = rootView;
    this.accountItem = accountItem;
    this.bannerSubtitle = bannerSubtitle;
    this.bannerTitle = bannerTitle;
    this.calendarsItem = calendarsItem;
    this.cjkBanner = cjkBanner;
    this.eventsItem = eventsItem;
    this.groupsItem = groupsItem;
    this.helpItem = helpItem;
    this.settingsItem = settingsItem;
    this.shareItem = shareItem;
    this.tierCheck = tierCheck;
    this.tierLabel = tierLabel;
    this.upgradeButton = upgradeButton;
    this.upgradeItem = upgradeItem;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the root still gets layout params from parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.pro_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view. Children
    // are checked in constructor order, and the first absent one is the one reported.
    missingId: {
      id = R.id.item_account;
      android.widget.TextView accountItem = ViewBindings.findChildViewById(rootView, id);
      if (accountItem == null) {
        break missingId;
      }
      id = R.id.bannerSubtitle;
      android.widget.TextView bannerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerSubtitle == null) {
        break missingId;
      }
      id = R.id.bannerTitle;
      android.widget.TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }
      id = R.id.item_smart_alerts;
      android.widget.TextView calendarsItem = ViewBindings.findChildViewById(rootView, id);
      if (calendarsItem == null) {
        break missingId;
      }
      id = R.id.cjkBanner;
      android.widget.LinearLayout cjkBanner = ViewBindings.findChildViewById(rootView, id);
      if (cjkBanner == null) {
        break missingId;
      }
      id = R.id.item_webapp;
      android.widget.TextView eventsItem = ViewBindings.findChildViewById(rootView, id);
      if (eventsItem == null) {
        break missingId;
      }
      id = R.id.item_terms;
      android.widget.TextView groupsItem = ViewBindings.findChildViewById(rootView, id);
      if (groupsItem == null) {
        break missingId;
      }
      id = R.id.item_help;
      android.widget.TextView helpItem = ViewBindings.findChildViewById(rootView, id);
      if (helpItem == null) {
        break missingId;
      }
      id = R.id.item_settings;
      android.widget.TextView settingsItem = ViewBindings.findChildViewById(rootView, id);
      if (settingsItem == null) {
        break missingId;
      }
      id = R.id.item_logout;
      android.widget.TextView shareItem = ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }
      id = R.id.item_tips_tricks;
      android.widget.LinearLayout tierCheck = ViewBindings.findChildViewById(rootView, id);
      if (tierCheck == null) {
        break missingId;
      }
      id = R.id.tierLabel;
      android.widget.TextView tierLabel = ViewBindings.findChildViewById(rootView, id);
      if (tierLabel == null) {
        break missingId;
      }
      id = R.id.upgradeButton;
      // The typed local forces a cast, so a view under this ID that is not a Button throws
      // ClassCastException instead of breaking out.
      android.widget.Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }
      id = R.id.item_upgrade;
      android.widget.TextView upgradeItem = ViewBindings.findChildViewById(rootView, id);
      if (upgradeItem == null) {
        break missingId;
      }
      // Reached only when all fourteen lookups succeed. The root must be a LinearLayout or this
      // cast throws.
      return new ProBannerBinding((android.widget.LinearLayout) rootView, accountItem, bannerSubtitle, bannerTitle, calendarsItem, cjkBanner, eventsItem, groupsItem, helpItem, settingsItem, shareItem, tierCheck, tierLabel, upgradeButton, upgradeItem);
    }
    // Example: if only item_help is absent, the first seven lookups succeed and id holds
    // R.id.item_help. The message therefore names item_help, not helpItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
