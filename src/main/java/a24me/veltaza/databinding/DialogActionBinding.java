/*
 * Gives typed access to the dialog_action views and one bindable value, an ObservableBoolean kept
 * in mDeclineEnabled. The abstract setter leaves registering and rebinding to a subclass, while
 * the getter only returns the last value stored, possibly null. The static inflate and bind
 * overloads mirror those of the other bindings: the forms without a component pass
 * DataBindingUtil's default one, and all resolve the dialog_action layout id.
 */
package a24me.veltaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public abstract class DialogActionBinding extends ViewDataBinding {

  @Bindable
  protected ObservableBoolean mDeclineEnabled;

  public final LinearLayout buttonsLayout;

  public final TextView cancelBtn;

  public final TextView message;

  public final TextView okBtn;

  public final TextView thirdButton;

  protected DialogActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonsLayout, TextView cancelBtn, TextView message, TextView okBtn,
      TextView thirdButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsLayout = buttonsLayout;
    this.cancelBtn = cancelBtn;
    this.message = message;
    this.okBtn = okBtn;
    this.thirdButton = thirdButton;
  }

  /**
   * In DialogActionBindingImpl, a null value unregisters the old observable, and the next pass
   * disables the cancel button.
   */
  public abstract void setDeclineEnabled(@Nullable ObservableBoolean declineEnabled);

  @Nullable
  public ObservableBoolean getDeclineEnabled() {
    return mDeclineEnabled;
  }

  @NonNull
  public static DialogActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DialogActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_action and casts the binding that inflateInternal returns for that layout.
    return (DialogActionBinding) ViewDataBinding.inflateInternal(inflater, a24me.veltaza.R.layout.dialog_action, root, attachToRoot, component);
  }

  @NonNull
  public static DialogActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DialogActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving it to the caller to add the root view.
    return (DialogActionBinding) ViewDataBinding.inflateInternal(inflater, a24me.veltaza.R.layout.dialog_action, null, false, component);
  }

  public static DialogActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DialogActionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view; the cast expects the view to come from dialog_action.
    return (DialogActionBinding)bind(component, view, a24me.veltaza.R.layout.dialog_action);
  }
}
