/*
 * Declares typed handles to the views of the date-selection dialog layout and two bindable
 * variables, with static entry points that inflate or attach that layout. Every inflate and bind
 * overload ends in ViewDataBinding's internal factory with the dialog_select_date layout id, and
 * that factory returns the concrete subclass. The subclass must implement the two setters and
 * writes the protected variable fields, which the getters here read back. The view fields are
 * final and are set once by the constructor.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.Event24Me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSelectDateBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttons;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView clearBtn;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextView okBtn;

  /**
   * Written by the subclass's setIsTask; getIsTask returns whatever was last set, which may be
   * null.
   */
  @Bindable
  protected ObservableBoolean mIsTask;

  /**
   * Kept separate from the views; getEvent returns the last value passed to setEvent.
   */
  @Bindable
  protected Event24Me mEvent;

  /**
   * The subclass passes views it has already located, and _localFieldCount tells the base class
   * how many observable objects it may register listeners for.
   */
  protected DialogSelectDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttons, TextView cancelBtn, TextView clearBtn, DatePicker datePicker,
      TextView okBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.cancelBtn = cancelBtn;
    this.clearBtn = clearBtn;
    this.datePicker = datePicker;
    this.okBtn = okBtn;
  }

  public abstract void setIsTask(@Nullable ObservableBoolean isTask);

  @Nullable
  public ObservableBoolean getIsTask() {
    return mIsTask;
  }

  public abstract void setEvent(@Nullable Event24Me event);

  @Nullable
  public Event24Me getEvent() {
    return mEvent;
  }

  @NonNull
  public static DialogSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned type depends on the binding registered for this layout id, so the generic cast
    // only holds while that layout maps to this class.
    return ViewDataBinding.<DialogSelectDateBinding>inflateInternal(inflater, R.layout.dialog_select_date, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root is returned unattached and
    // no parent supplies its layout params.
    return ViewDataBinding.<DialogSelectDateBinding>inflateInternal(inflater, R.layout.dialog_select_date, null, false, component);
  }

  public static DialogSelectDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view is the root of a dialog_select_date layout, because the
    // base bind chooses the binding by that layout id.
    return (DialogSelectDateBinding)bind(component, view, R.layout.dialog_select_date);
  }
}
