/*
 * Holds typed references to the views of the activity_smart_alerts layout plus four bindable
 * ObservableField variables: two holding strings and two holding booleans. The static inflate and
 * bind factories load or wrap that layout through ViewDataBinding and return the concrete subclass
 * as this abstract type. Setters are abstract and left to the subclass, while each getter returns
 * its protected field.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySmartAlertsBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor. statusView is declared last, outside
   * the alphabetical run of the other names, and its constructor parameter follows that same
   * order.
   */
  @NonNull
  public final ConstraintLayout contentFrame;

  @NonNull
  public final SwitchCompat enabledProcastination;

  @NonNull
  public final SwitchCompat enabledSmartAlerts;

  @NonNull
  public final SwitchCompat enabledWeatherAlerts;

  @NonNull
  public final LinearLayout groupSettingsLayout;

  @NonNull
  public final LinearLayout procrastinationLayout;

  @NonNull
  public final Toolbar smartAlertsToolbar;

  @NonNull
  public final ConstraintLayout todaysLayout;

  @NonNull
  public final TextView todaysTime;

  @NonNull
  public final ConstraintLayout tomorrowsLayout;

  @NonNull
  public final TextView tomorrowsTime;

  @NonNull
  public final View statusView;

  @Bindable
  protected ObservableField<String> mTomorrowsTime;

  @Bindable
  protected ObservableField<String> mTodaysTime;

  /**
   * Boolean is boxed here, so get() on the field can return null as well as true or false.
   */
  @Bindable
  protected ObservableField<Boolean> mEnabledSmartAlerts;

  @Bindable
  protected ObservableField<Boolean> mEnabledWeatherAlerts;

  /**
   * Arguments are positional and several share a type: three SwitchCompat, three ConstraintLayout,
   * two LinearLayout and two TextView. A swap therefore compiles yet wires the wrong view to a
   * field.
   */
  protected ActivitySmartAlertsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentFrame, SwitchCompat enabledProcastination,
      SwitchCompat enabledSmartAlerts, SwitchCompat enabledWeatherAlerts,
      LinearLayout groupSettingsLayout, LinearLayout procrastinationLayout,
      Toolbar smartAlertsToolbar, ConstraintLayout todaysLayout, TextView todaysTime,
      ConstraintLayout tomorrowsLayout, TextView tomorrowsTime, View statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.enabledProcastination = enabledProcastination;
    this.enabledSmartAlerts = enabledSmartAlerts;
    this.enabledWeatherAlerts = enabledWeatherAlerts;
    this.groupSettingsLayout = groupSettingsLayout;
    this.procrastinationLayout = procrastinationLayout;
    this.smartAlertsToolbar = smartAlertsToolbar;
    this.todaysLayout = todaysLayout;
    this.todaysTime = todaysTime;
    this.tomorrowsLayout = tomorrowsLayout;
    this.tomorrowsTime = tomorrowsTime;
    this.statusView = statusView;
  }

  public abstract void setTomorrowsTime(@Nullable ObservableField<String> tomorrowsTime);

  @Nullable
  public ObservableField<String> getTomorrowsTime() {
    return mTomorrowsTime;
  }

  public abstract void setTodaysTime(@Nullable ObservableField<String> todaysTime);

  @Nullable
  public ObservableField<String> getTodaysTime() {
    return mTodaysTime;
  }

  public abstract void setEnabledSmartAlerts(@Nullable ObservableField<Boolean> enabledSmartAlerts);

  @Nullable
  public ObservableField<Boolean> getEnabledSmartAlerts() {
    return mEnabledSmartAlerts;
  }

  public abstract void setEnabledWeatherAlerts(
      @Nullable ObservableField<Boolean> enabledWeatherAlerts);

  @Nullable
  public ObservableField<Boolean> getEnabledWeatherAlerts() {
    return mEnabledWeatherAlerts;
  }

  @NonNull
  public static ActivitySmartAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySmartAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_smart_alerts. With attachToRoot false, root only supplies layout
    // parameters and the caller adds the view itself.
    return ViewDataBinding.<ActivitySmartAlertsBinding>inflateInternal(inflater, R.layout.activity_smart_alerts, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySmartAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySmartAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the inflated root gets no container layout parameters.
    return ViewDataBinding.<ActivitySmartAlertsBinding>inflateInternal(inflater, R.layout.activity_smart_alerts, null, false, component);
  }

  public static ActivitySmartAlertsBinding bind(@NonNull View view) {
    // Wraps an already inflated activity_smart_alerts tree rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySmartAlertsBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding returned by the base bind to this type.
    return (ActivitySmartAlertsBinding)bind(component, view, R.layout.activity_smart_alerts);
  }
}
