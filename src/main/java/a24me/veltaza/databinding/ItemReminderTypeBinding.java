/*
 * Defines the binding for the reminder-type list item, which holds two bindable values: a
 * TypeVariant and a text string. The values live in protected fields, and subclasses fill them
 * through the abstract setters. Every static inflate and bind overload resolves the layout
 * R.layout.item_reminder_type, through ViewDataBinding's inflateInternal or bind. The overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.TypeVariant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemReminderTypeBinding extends ViewDataBinding {
  /**
   * Written by the subclass setter and returned unchanged by the getter, so it is null until a
   * value is set.
   */
  @Bindable
  protected TypeVariant mReminderType;

  @Bindable
  protected String mText;

  protected ItemReminderTypeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * In ItemReminderTypeBindingImpl this stores the value, marks it dirty and schedules a rebind
   * rather than updating views at once.
   */
  public abstract void setReminderType(@Nullable TypeVariant reminderType);

  @Nullable
  public TypeVariant getReminderType() {
    return mReminderType;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static ItemReminderTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component, which is null
    // when no default has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_reminder_type, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemReminderTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_reminder_type under root, attaching it only when attachToRoot is true, and
    // returns the binding typed as this class.
    return ViewDataBinding.<ItemReminderTypeBinding>inflateInternal(inflater, R.layout.item_reminder_type, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReminderTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_reminder_type, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemReminderTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is inflated detached, with no parent to supply layout
    // params.
    return ViewDataBinding.<ItemReminderTypeBinding>inflateInternal(inflater, R.layout.item_reminder_type, null, false, component);
  }

  public static ItemReminderTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemReminderTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_reminder_type.
    return (ItemReminderTypeBinding)bind(component, view, R.layout.item_reminder_type);
  }
}
