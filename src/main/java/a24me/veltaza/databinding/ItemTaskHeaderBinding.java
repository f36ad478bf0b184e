/*
 * Binding base for the item_task_header layout: it holds the label-name text view, a divider view
 * and one bindable Label. ItemTaskHeaderBindingImpl writes the label's text into labelName after
 * setLabel; the divider is exposed but never bound. Instances come from the static inflate and
 * bind methods, which all resolve the item_task_header layout.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.mvvm.model.veltazaModels.Label;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTaskHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelName;

  @NonNull
  public final View tomorrowDivider;

  /**
   * Stays null until setLabel is called. The subclass shows a null label as null text.
   */
  @Bindable
  protected Label mLabel;

  protected ItemTaskHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelName, View tomorrowDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelName = labelName;
    this.tomorrowDivider = tomorrowDivider;
  }

  /**
   * The subclass stores the label and schedules a rebind but does not observe the label. A later
   * edit to the label's text needs another setLabel call to show.
   */
  public abstract void setLabel(@Nullable Label label);

  @Nullable
  public Label getLabel() {
    return mLabel;
  }

  @NonNull
  public static ItemTaskHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskHeaderBinding>inflateInternal(inflater, a24me.veltaza.R.layout.item_task_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is not attached.
   */
  @NonNull
  public static ItemTaskHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTaskHeaderBinding>inflateInternal(inflater, a24me.veltaza.R.layout.item_task_header, null, false, component);
  }

  /**
   * Wraps an existing view inflated from item_task_header.
   */
  public static ItemTaskHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTaskHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTaskHeaderBinding)bind(component, view, a24me.veltaza.R.layout.item_task_header);
  }
}
