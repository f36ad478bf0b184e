/*
 * Binds one plan cell that holds both an ImageView and a TextView inside a FrameLayout. inflate
 * creates item_feature_state_image and passes its root to bind. bind requires both children and
 * throws a NullPointerException naming the first one missing. Which of the two is visible is left
 * to the caller.
 */
package app.databinding;

import a24me.veltaza.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for one plan cell: a tick/cross image or a line of text.
 */
public final class ItemFeatureStateImageBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private ItemFeatureStateImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureStateImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureStateImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies LayoutParams, and bind receives the
    // cell's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_feature_state_image, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureStateImageBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it names the missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      // findChildViewById searches only the root's children, so the imageView id must be below the
      // root.
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout, or it throws
      // ClassCastException.
      return new ItemFeatureStateImageBinding((FrameLayout) rootView, imageView, textView);
    }
    // Turns the last id tried into its full package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
