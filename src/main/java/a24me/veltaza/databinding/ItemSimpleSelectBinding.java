/*
 * Binding base for the item_select layout named item_simple_select: it holds a checkbox, a radio
 * button and a click-area view, plus three bindable values (item text, single mode and checked
 * state). ItemSimpleSelectBindingImpl turns those values into view state. Callers get an instance
 * from the static inflate or bind methods and then call the setters. Each setter in the subclass
 * stores its value and schedules a rebind, and each getter returns the last stored value.
 */
package a24me.veltaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSimpleSelectBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cb;

  @NonNull
  public final View clickArea;

  @NonNull
  public final RadioButton rb;

  /**
   * Only the subclass setters write these fields. Each stays null until its setter runs, and the
   * subclass treats null as empty text or false.
   */
  @Bindable
  protected String mSimpleItem;

  @Bindable
  protected Boolean mSingle;

  @Bindable
  protected Boolean mChecked;

  protected ItemSimpleSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cb, View clickArea, RadioButton rb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb = cb;
    this.clickArea = clickArea;
    this.rb = rb;
  }

  /**
   * The subclass implements this by storing the value, marking it dirty and requesting a rebind,
   * rather than updating the views at once.
   */
  public abstract void setSimpleItem(@Nullable String simpleItem);

  @Nullable
  public String getSimpleItem() {
    return mSimpleItem;
  }

  public abstract void setSingle(@Nullable Boolean single);

  @Nullable
  public Boolean getSingle() {
    return mSingle;
  }

  public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Boolean getChecked() {
    return mChecked;
  }

  /**
   * Inflates item_simple_select with the default binding component. When attachToRoot is false,
   * root only supplies layout parameters.
   */
  @NonNull
  public static ItemSimpleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSimpleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSimpleSelectBinding>inflateInternal(inflater, a24me.veltaza.R.layout.item_simple_select, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is not attached and has no parent layout
   * parameters.
   */
  @NonNull
  public static ItemSimpleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSimpleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSimpleSelectBinding>inflateInternal(inflater, a24me.veltaza.R.layout.item_simple_select, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_simple_select instead of inflating a new one.
   */
  public static ItemSimpleSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSimpleSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSimpleSelectBinding)bind(component, view, a24me.veltaza.R.layout.item_simple_select);
  }
}
