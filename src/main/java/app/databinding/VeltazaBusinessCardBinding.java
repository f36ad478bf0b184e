/*
 * Binds one veltaza_business_card. bind requires nine child views under a LinearLayout root, and
 * setTier links the card to a VeltazaBusinessTier. The tierChanged callback is registered on the
 * current tier, so each property change of that tier calls showSelectedSubscription. That method
 * sets the month and year buttons' selected state from the tier's selected subscription.
 */
package app.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.veltazaBusiness.SubscriptionType;
import a24me.veltaza.mvvm.model.veltazaBusiness.VeltazaBusinessTier;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for one tier card; setTier marks the month or year button of the tier's selected period and follows its changes.
 */
public final class VeltazaBusinessCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView trialView;

  @NonNull
  public final TextView monthButton;

  @NonNull
  public final TextView yearButton;

  @NonNull
  public final RecyclerView featuresList;

  @NonNull
  public final TextView purchaseButton;

  private VeltazaBusinessCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView badgeView,
      @NonNull TextView headerText,
      @NonNull TextView titleView,
      @NonNull TextView amountView,
      @NonNull TextView trialView,
      @NonNull TextView monthButton,
      @NonNull TextView yearButton,
      @NonNull RecyclerView featuresList,
      @NonNull TextView purchaseButton) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.headerText = headerText;
    this.titleView = titleView;
    this.amountView = amountView;
    this.trialView = trialView;
    this.monthButton = monthButton;
    this.yearButton = yearButton;
    this.featuresList = featuresList;
    this.purchaseButton = purchaseButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VeltazaBusinessCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeltazaBusinessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the card's own root. addView then attaches it,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.veltaza_business_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeltazaBusinessCardBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it names the missing view.
    int id;
    missingId: {
      id = R.id.badgeView;
      // The explicit cast throws ClassCastException if the view under this id is not a TextView;
      // the same holds for each lookup below.
      TextView badgeView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.amountView;
      TextView amountView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.trialView;
      TextView trialView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trialView == null) {
        break missingId;
      }

      id = R.id.monthButton;
      TextView monthButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (monthButton == null) {
        break missingId;
      }

      id = R.id.yearButton;
      TextView yearButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yearButton == null) {
        break missingId;
      }

      id = R.id.featuresList;
      RecyclerView featuresList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (featuresList == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      TextView purchaseButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      return new VeltazaBusinessCardBinding((LinearLayout) rootView, badgeView, headerText, titleView, amountView, trialView, monthButton, yearButton, featuresList, purchaseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The tier whose callback is registered; null means no tier, and both buttons are then
   * unselected.
   */
  @Nullable
  private VeltazaBusinessTier tier;

  /**
   * Ignores sender and propertyId, so any change notification from the tier resyncs both buttons.
   */
  private final Observable.OnPropertyChangedCallback tierChanged = new Observable.OnPropertyChangedCallback() {
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      showSelectedSubscription();
    }
  };

  /**
   * Removes the callback from the previous tier first, so a replaced tier no longer drives this
   * card. Setting the same tier again removes and then re-adds the callback.
   */
  public void setTier(@Nullable VeltazaBusinessTier tier) {
    if (this.tier != null) {
      this.tier.removeOnPropertyChangedCallback(tierChanged);
    }
    this.tier = tier;
    if (tier != null) {
      tier.addOnPropertyChangedCallback(tierChanged);
    }
    // Runs at once so the buttons show the new tier, or clear when tier is null, without waiting
    // for a change event.
    showSelectedSubscription();
  }

  @Nullable
  public VeltazaBusinessTier getTier() {
    return tier;
  }

  /**
   * For example, YEAR selected gives monthButton false and yearButton true. A null tier or a null
   * selection gives false to both, since null equals neither constant.
   */
  private void showSelectedSubscription() {
    SubscriptionType selected = tier != null ? tier.getSelectedSubscription() : null;
    monthButton.setSelected(selected == SubscriptionType.MONTH);
    yearButton.setSelected(selected == SubscriptionType.YEAR);
  }
}
