/*
 * Holds typed references to the views of the make layout: a header, a promo block with a title and
 * countdown, a features list, price texts and two buttons. inflate builds the layout and passes
 * the root to bind. bind finds each view by id in a fixed order and only builds an instance once
 * all nine are present. Otherwise it throws, naming the first id it did not find. Fields are final
 * and set once in the private constructor, so a binding never changes which views it points to.
 */
package app.databinding;

import a24me.veltaza.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the row-list purchase screen.
 */
public final class MakeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout promoContainer;

  @NonNull
  public final TextView promoTitleText;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final RecyclerView featuresList;

  @NonNull
  public final TextView yearlyButton;

  @NonNull
  public final TextView fullPriceText;

  @NonNull
  public final TextView trialNote;

  @NonNull
  public final TextView purchaseButton;

  /**
   * Private, so the only way to get an instance is through bind, which passes nothing here until
   * every lookup has returned non-null.
   */
  private MakeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerText,
      @NonNull LinearLayout promoContainer,
      @NonNull TextView promoTitleText,
      @NonNull TextView countdownText,
      @NonNull RecyclerView featuresList,
      @NonNull TextView yearlyButton,
      @NonNull TextView fullPriceText,
      @NonNull TextView trialNote,
      @NonNull TextView purchaseButton) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.promoContainer = promoContainer;
    this.promoTitleText = promoTitleText;
    this.countdownText = countdownText;
    this.featuresList = featuresList;
    this.yearlyButton = yearlyButton;
    this.fullPriceText = fullPriceText;
    this.trialNote = trialNote;
    this.purchaseButton = purchaseButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view itself afterwards, so bind
    // receives the inflated root, not the parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakeBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it names the missing view.
    int id;
    // Every null check breaks out of this block to the throw after it, so the return inside is
    // reached only when all nine lookups succeed.
    missingId: {
      id = R.id.headerText;
      // ViewBindings.findChildViewById searches the root's children by id and infers the return
      // type from the variable, so a layout view of a different type fails with ClassCastException
      // here.
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.promoContainer;
      LinearLayout promoContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoContainer == null) {
        break missingId;
      }

      id = R.id.promoTitleText;
      TextView promoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (promoTitleText == null) {
        break missingId;
      }

      id = R.id.countdownText;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.featuresList;
      RecyclerView featuresList = ViewBindings.findChildViewById(rootView, id);
      if (featuresList == null) {
        break missingId;
      }

      id = R.id.yearlyButton;
      TextView yearlyButton = ViewBindings.findChildViewById(rootView, id);
      if (yearlyButton == null) {
        break missingId;
      }

      id = R.id.fullPriceText;
      TextView fullPriceText = ViewBindings.findChildViewById(rootView, id);
      if (fullPriceText == null) {
        break missingId;
      }

      id = R.id.trialNote;
      TextView trialNote = ViewBindings.findChildViewById(rootView, id);
      if (trialNote == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      TextView purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a LinearLayout throws
      // ClassCastException after every child lookup has already succeeded.
      return new MakeBinding((LinearLayout) rootView, headerText, promoContainer, promoTitleText, countdownText, featuresList, yearlyButton, fullPriceText, trialNote, purchaseButton);
    }
    // Turns the int id into its "package:type/entry" name for the message. For example, if
    // trialNote is absent, id equals R.id.trialNote and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
