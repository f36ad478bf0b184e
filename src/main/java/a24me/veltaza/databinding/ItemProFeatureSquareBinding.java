/*
 * Exposes the icon and name views of the square feature tile in item_pro_feature_square, along
 * with the bindable FeatureModel and factories that inflate that layout or bind a view already
 * inflated from it. The subclass implements setFeature, and getFeature returns whatever model was
 * last stored.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.FeatureModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemProFeatureSquareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView featureIcon;

  @NonNull
  public final TextView featureName;

  @Bindable
  protected FeatureModel mFeature;

  /**
   * _localFieldCount is the number of observable fields the subclass will track. The icon and name
   * views become public final handles.
   */
  protected ItemProFeatureSquareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView featureIcon, TextView featureName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.featureIcon = featureIcon;
    this.featureName = featureName;
  }

  public abstract void setFeature(@Nullable FeatureModel Feature);

  @Nullable
  public FeatureModel getFeature() {
    return mFeature;
  }

  @NonNull
  public static ItemProFeatureSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates with DataBindingUtil's default component, so any globally set binding
    // adapters apply to the tile.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. You should use {@link #inflate(LayoutInflater, ViewGroup,
   * boolean)}.
   */
  @NonNull
  @Deprecated
  public static ItemProFeatureSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_pro_feature_square and wraps it in this binding type. The
    // parent and attachToRoot act as in LayoutInflater.
    return ViewDataBinding.<ItemProFeatureSquareBinding>inflateInternal(inflater, R.layout.item_pro_feature_square, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProFeatureSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. You should use {@link #inflate(LayoutInflater)}.
   */
  @NonNull
  @Deprecated
  public static ItemProFeatureSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tile is inflated with no parent and not attached, so no parent layout params are
    // applied.
    return ViewDataBinding.<ItemProFeatureSquareBinding>inflateInternal(inflater, R.layout.item_pro_feature_square, null, false, component);
  }

  public static ItemProFeatureSquareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. You should use {@link #bind(View)}.
   */
  @Deprecated
  public static ItemProFeatureSquareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from item_pro_feature_square, the layout
    // id passed in.
    return (ItemProFeatureSquareBinding)bind(component, view, R.layout.item_pro_feature_square);
  }
}
