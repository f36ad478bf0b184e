/*
 * Declares the typed handle for the label list item, which holds an action button, a hint text, a
 * colour image, an editable title and a view switcher, plus one bindable Label. Every inflate and
 * bind factory goes to ViewDataBinding with R.layout.item_label, and a concrete subclass passes
 * the views to the constructor by position. setLabel is abstract, and getLabel returns the
 * protected field the subclass writes.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.veltazaModels.Label;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLabelBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout actionButton;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView labelColor;

  @NonNull
  public final EditText labelTitle;

  @NonNull
  public final ViewSwitcher nameSwitcher;

  /**
   * Starts null and is written only by the subclass setLabel.
   */
  @Bindable
  protected Label mLabel;

  /**
   * The parameter order must match the subclass call, because views are passed by position.
   */
  protected ItemLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout actionButton, TextView hint, ImageView labelColor, EditText labelTitle,
      ViewSwitcher nameSwitcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.hint = hint;
    this.labelColor = labelColor;
    this.labelTitle = labelTitle;
    this.nameSwitcher = nameSwitcher;
  }

  public abstract void setLabel(@Nullable Label label);

  @Nullable
  public Label getLabel() {
    return mLabel;
  }

  @NonNull
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLabelBinding>inflateInternal(inflater, R.layout.item_label, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false, so the caller must add the
    // root view itself.
    return ViewDataBinding.<ItemLabelBinding>inflateInternal(inflater, R.layout.item_label, null, false, component);
  }

  public static ItemLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that comes from item_label.
    return (ItemLabelBinding)bind(component, view, R.layout.item_label);
  }
}
