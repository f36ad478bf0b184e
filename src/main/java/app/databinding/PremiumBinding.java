/*
 * Gives typed access to the purchase screen's views: two RecyclerViews, a warning, a purchase
 * control and a restore text inside a container, under a LinearLayout root. inflate creates the
 * layout and passes it to bind. bind finds six required children in turn and either builds the
 * binding or throws a NullPointerException naming the first absent ID. The class declares no
 * ViewBinding interface, but getRoot returns the inflated root in the same way.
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
 * View binding for the square-list purchase screen.
 */
public final class PremiumBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RecyclerView featuresCarousel;

  @NonNull
  public final RecyclerView variantsList;

  @NonNull
  public final TextView warningView;

  @NonNull
  public final TextView purchaseButton;

  @NonNull
  public final TextView restoreText;

  private PremiumBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentContainer,
      @NonNull RecyclerView featuresCarousel,
      @NonNull RecyclerView variantsList,
      @NonNull TextView warningView,
      @NonNull TextView purchaseButton,
      @NonNull TextView restoreText) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.featuresCarousel = featuresCarousel;
    this.variantsList = variantsList;
    this.warningView = warningView;
    this.purchaseButton = purchaseButton;
    this.restoreText = restoreText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params. Attaching is done separately, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it names the missing view.
    int id;
    missingId: {
      id = R.id.contentContainer;
      // A view of another type under this ID throws ClassCastException at this cast instead of
      // breaking out.
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.featuresCarousel;
      RecyclerView featuresCarousel = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (featuresCarousel == null) {
        break missingId;
      }

      id = R.id.variantsList;
      RecyclerView variantsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (variantsList == null) {
        break missingId;
      }

      id = R.id.warningView;
      TextView warningView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      TextView purchaseButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.restoreText;
      TextView restoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (restoreText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root must be a LinearLayout or this cast
      // throws.
      return new PremiumBinding((LinearLayout) rootView, contentContainer, featuresCarousel, variantsList, warningView, purchaseButton, restoreText);
    }
    // Example: if variantsList is absent, contentContainer and featuresCarousel are found first
    // and id holds R.id.variantsList. Its resource name then ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
