/*
 * Binds one business feature row and keeps the feature shown in it. bind looks up the container,
 * state image and name text among the root's children, stopping at the first missing one with a
 * NullPointerException. After that, setFeature stores the model and copies its title into
 * nameText. getFeature returns the last value set, which is null until the first call. The state
 * image and container are left to callers.
 */
package app.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.veltazaBusiness.VeltazaBusinessFeature;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for one business-tier feature row; setFeature shows the feature's title in nameText.
 */
public final class ItemGroupcalBusinessFeatureBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout featureContainer;

  @NonNull
  public final ImageView stateImage;

  @NonNull
  public final TextView nameText;

  private ItemGroupcalBusinessFeatureBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout featureContainer,
      @NonNull ImageView stateImage,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.featureContainer = featureContainer;
    this.stateImage = stateImage;
    this.nameText = nameText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupcalBusinessFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupcalBusinessFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies LayoutParams, and bind receives the
    // row's own root.
    View root = inflater.inflate(R.layout.item_groupcal_business_feature, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupcalBusinessFeatureBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it names the missing view.
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves id naming the view that was not found.
      id = R.id.featureContainer;
      LinearLayout featureContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (featureContainer == null) {
        break missingId;
      }

      id = R.id.stateImage;
      ImageView stateImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stateImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout, or it throws
      // ClassCastException.
      return new ItemGroupcalBusinessFeatureBinding((FrameLayout) rootView, featureContainer, stateImage, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Null until setFeature is first called; it is held alongside the views so the row can report
   * which feature it shows.
   */
  @Nullable
  private VeltazaBusinessFeature feature;

  public void setFeature(@Nullable VeltazaBusinessFeature feature) {
    this.feature = feature;
    // A null feature clears the text, since TextView shows null as empty; the title is read only
    // here, so later changes to the feature object reach the view only through another setFeature
    // call.
    nameText.setText(feature != null ? feature.getTitle() : null);
  }

  @Nullable
  public VeltazaBusinessFeature getFeature() {
    return feature;
  }
}
