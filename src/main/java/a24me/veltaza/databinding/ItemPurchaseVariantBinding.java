/*
 * Declares the view fields and the PurchaseVariant variable of the item_purchase_variant layout,
 * plus static helpers that inflate that layout or bind an existing view and return it as this
 * type. The concrete subclass fills the view fields through the constructor and implements
 * setPurchaseVariant. getPurchaseVariant returns whatever the last setter call stored.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.PurchaseVariant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

public abstract class ItemPurchaseVariantBinding extends ViewDataBinding {
  @NonNull
  public final View hover;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final ConstraintLayout purchaseRoot;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final MaterialRadioButton variantRadio;

  /**
   * This is written by setPurchaseVariant in the subclass and stays null until a variant is set.
   */
  @Bindable
  protected PurchaseVariant mPurchaseVariant;

  /**
   * Each view is stored as given, in the order the subclass pulls it from its bindings array;
   * _localFieldCount is the number of observer slots, which the subclass sets to one for the
   * variant.
   */
  protected ItemPurchaseVariantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View hover, LinearLayout priceLayout, ConstraintLayout purchaseRoot, TextView subTitle,
      TextView title, LinearLayout titleLayout, MaterialRadioButton variantRadio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hover = hover;
    this.priceLayout = priceLayout;
    this.purchaseRoot = purchaseRoot;
    this.subTitle = subTitle;
    this.title = title;
    this.titleLayout = titleLayout;
    this.variantRadio = variantRadio;
  }

  public abstract void setPurchaseVariant(@Nullable PurchaseVariant purchaseVariant);

  @Nullable
  public PurchaseVariant getPurchaseVariant() {
    return mPurchaseVariant;
  }

  @NonNull
  public static ItemPurchaseVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPurchaseVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_purchase_variant under root, attaching it only when
    // attachToRoot is true, and returns the binding typed as this class.
    return ViewDataBinding.<ItemPurchaseVariantBinding>inflateInternal(inflater, R.layout.item_purchase_variant, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPurchaseVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPurchaseVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so the returned root is detached and the caller must add it to a
    // container.
    return ViewDataBinding.<ItemPurchaseVariantBinding>inflateInternal(inflater, R.layout.item_purchase_variant, null, false, component);
  }

  @NonNull
  public static ItemPurchaseVariantBinding bind(@NonNull View view) {
    // This is the same lookup as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPurchaseVariantBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an item_purchase_variant layout.
    return (ItemPurchaseVariantBinding)bind(component, view, R.layout.item_purchase_variant);
  }
}
