/*
 * Binds one veltaza_feature_state plan column. bind finds the title, feature list and badge under
 * a LinearLayout root, and throws a NullPointerException naming the first absent id.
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
 * View binding for one plan column; featureList is the root's child at index 1, which MakePurchaseActivity scrolls.
 */
public final class VeltazaFeatureStateBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView featureList;

  @NonNull
  public final TextView badgeText;

  private VeltazaFeatureStateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText,
      @NonNull RecyclerView featureList,
      @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.featureList = featureList;
    this.badgeText = badgeText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VeltazaFeatureStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no container to build params
    // from, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeltazaFeatureStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view this layout's root rather than the parent. addView attaches it
    // when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.veltaza_feature_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeltazaFeatureStateBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it names the missing view.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.featureList;
      // Cast to RecyclerView; a view of another type under featureList throws ClassCastException
      // here.
      RecyclerView featureList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (featureList == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // Casts the root, so a root other than LinearLayout throws here after all three lookups
      // pass.
      return new VeltazaFeatureStateBinding((LinearLayout) rootView, titleText, featureList, badgeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
