/*
 * Declares typed handles to the time-selection dialog's views and two bindable variables, an event
 * and an observable timezone string, with static factories that inflate or attach
 * dialog_select_time. The inflate and bind overloads all reach ViewDataBinding's internal factory
 * with this layout id, and that factory builds the concrete subclass. That subclass implements the
 * setters and writes the protected fields that the getters here return.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.Event24Me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSelectTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TimePicker timePicker;

  /**
   * This is a TextView handle and is separate from the mTimezone string holder below.
   */
  @NonNull
  public final TextView timeZone;

  @Bindable
  protected Event24Me mEvent;

  /**
   * May be null; it is assigned only through the subclass's setTimezone.
   */
  @Bindable
  protected ObservableField<String> mTimezone;

  /**
   * Views arrive already located by the subclass, and _localFieldCount sizes the base class's
   * observer slots.
   */
  protected DialogSelectTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBtn, TextView okBtn, TimePicker timePicker, TextView timeZone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.okBtn = okBtn;
    this.timePicker = timePicker;
    this.timeZone = timeZone;
  }

  public abstract void setEvent(@Nullable Event24Me event);

  @Nullable
  public Event24Me getEvent() {
    return mEvent;
  }

  public abstract void setTimezone(@Nullable ObservableField<String> timezone);

  @Nullable
  public ObservableField<String> getTimezone() {
    return mTimezone;
  }

  @NonNull
  public static DialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id determines which binding class the factory builds, so the generic cast depends
    // on that mapping.
    return ViewDataBinding.<DialogSelectTimeBinding>inflateInternal(inflater, R.layout.dialog_select_time, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root unattached.
    return ViewDataBinding.<DialogSelectTimeBinding>inflateInternal(inflater, R.layout.dialog_select_time, null, false, component);
  }

  public static DialogSelectTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a dialog_select_time layout.
    return (DialogSelectTimeBinding)bind(component, view, R.layout.dialog_select_time);
  }
}
