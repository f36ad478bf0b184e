/*
 * Gives typed access to the views of the dialog_custom_recurrence layout, together with three
 * bindable values: one String field and two int fields. Each value has an abstract setter, left to
 * a subclass that registers the observable and rebinds, and a getter that returns the stored
 * reference, possibly null. The static inflate and bind overloads resolve the layout by its id
 * through ViewDataBinding, and the shorter ones supply DataBindingUtil's default component.
 */
package a24me.veltaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

public abstract class DialogCustomRecurrenceBinding extends ViewDataBinding {

  /**
   * Holds the observable itself, so a later set() on it is seen by everyone holding the same
   * reference; it is protected so the subclass setter can assign it.
   */
  @Bindable
  protected ObservableField<String> mRepeatEvery;

  /**
   * Like mUntilMode below, this holds an ObservableInt whose values carry no meaning defined in
   * this class.
   */
  @Bindable
  protected ObservableInt mRepeatMode;

  @Bindable
  protected ObservableInt mUntilMode;

  public final TextView cancelBtn;

  public final TextView currentDate;

  public final ConstraintLayout dialogRoot;

  public final EditText everyValueEt;

  public final TextView friBtn;

  public final TextView monBtn;

  public final Spinner monthSpinner;

  public final TextView numberOfEventTv;

  public final EditText numberOfEventsEt;

  public final TextView okBtn;

  public final ConstraintLayout recurContent;

  public final LinearLayout recurrenceEveryLayout;

  public final Spinner recurrenceTypeSpinner;

  public final TextView repeatType;

  public final TextView satBtn;

  public final ConstraintLayout specificContent;

  public final TextView sunBtn;

  public final TextView thuBtn;

  public final TextView tueBtn;

  public final ConstraintLayout untilContent;

  public final Spinner untilSpinner;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  public final View view;

  public final TextView wedBtn;

  public final ConstraintLayout weekDays;

  /**
   * The twenty-four views arrive by position, and many share a type: twelve TextViews, five
   * ConstraintLayouts, three Spinners and two EditTexts. A swapped argument of the same type still
   * compiles and lands in the wrong field.
   */
  protected DialogCustomRecurrenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBtn, TextView currentDate, ConstraintLayout dialogRoot, EditText everyValueEt,
      TextView friBtn, TextView monBtn, Spinner monthSpinner, TextView numberOfEventTv,
      EditText numberOfEventsEt, TextView okBtn, ConstraintLayout recurContent,
      LinearLayout recurrenceEveryLayout, Spinner recurrenceTypeSpinner, TextView repeatType,
      TextView satBtn, ConstraintLayout specificContent, TextView sunBtn, TextView thuBtn,
      TextView tueBtn, ConstraintLayout untilContent, Spinner untilSpinner, View view,
      TextView wedBtn, ConstraintLayout weekDays) {
    // _localFieldCount tells the base class how many observable slots the subclass will use for
    // the three values.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.currentDate = currentDate;
    this.dialogRoot = dialogRoot;
    this.everyValueEt = everyValueEt;
    this.friBtn = friBtn;
    this.monBtn = monBtn;
    this.monthSpinner = monthSpinner;
    this.numberOfEventTv = numberOfEventTv;
    this.numberOfEventsEt = numberOfEventsEt;
    this.okBtn = okBtn;
    this.recurContent = recurContent;
    this.recurrenceEveryLayout = recurrenceEveryLayout;
    this.recurrenceTypeSpinner = recurrenceTypeSpinner;
    this.repeatType = repeatType;
    this.satBtn = satBtn;
    this.specificContent = specificContent;
    this.sunBtn = sunBtn;
    this.thuBtn = thuBtn;
    this.tueBtn = tueBtn;
    this.untilContent = untilContent;
    this.untilSpinner = untilSpinner;
    this.view = view;
    this.wedBtn = wedBtn;
    this.weekDays = weekDays;
  }

  /**
   * The subclass stores the value in mRepeatEvery; until then, the getter below returns null.
   */
  public abstract void setRepeatEvery(@Nullable ObservableField<String> repeatEvery);

  @Nullable
  public ObservableField<String> getRepeatEvery() {
    return mRepeatEvery;
  }

  /**
   * As with repeatEvery, the subclass stores the value, and getRepeatMode returns that reference
   * or null.
   */
  public abstract void setRepeatMode(@Nullable ObservableInt repeatMode);

  @Nullable
  public ObservableInt getRepeatMode() {
    return mRepeatMode;
  }

  /**
   * Same contract for mUntilMode: the subclass stores it, and the getter returns it unchanged.
   */
  public abstract void setUntilMode(@Nullable ObservableInt untilMode);

  @Nullable
  public ObservableInt getUntilMode() {
    return mUntilMode;
  }

  @NonNull
  public static DialogCustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; when attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DialogCustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_custom_recurrence, and its result is cast to this type.
    return (DialogCustomRecurrenceBinding) ViewDataBinding.inflateInternal(inflater, a24me.veltaza.R.layout.dialog_custom_recurrence, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DialogCustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is not attached and gets no parent-based layout
    // parameters.
    return (DialogCustomRecurrenceBinding) ViewDataBinding.inflateInternal(inflater, a24me.veltaza.R.layout.dialog_custom_recurrence, null, false, component);
  }

  public static DialogCustomRecurrenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DialogCustomRecurrenceBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view; the cast expects that view to come from dialog_custom_recurrence.
    return (DialogCustomRecurrenceBinding)bind(component, view, a24me.veltaza.R.layout.dialog_custom_recurrence);
  }
}
