package a24me.veltaza.databinding;

import a24me.veltaza.R;
import calendar.CalendarEvent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.weather_strip. It exposes calendarTitleOnly and holds a CalendarEvent under
 * the name weather.
 */
public abstract class WeatherStripBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view with this id.
   */
  @NonNull
  public final AppCompatTextView calendarTitleOnly;

  /**
   * Written only through the abstract setter and read back by getWeather.
   */
  @Bindable
  protected CalendarEvent mWeather;

  protected WeatherStripBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView calendarTitleOnly) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarTitleOnly = calendarTitleOnly;
  }

  /**
   * Null is accepted.
   */
  public abstract void setWeather(@Nullable CalendarEvent weather);

  @Nullable
  public CalendarEvent getWeather() {
    return mWeather;
  }

  @NonNull
  public static WeatherStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.weather_strip, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static WeatherStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is also added to root.
    return ViewDataBinding.<WeatherStripBinding>inflateInternal(inflater, R.layout.weather_strip, root, attachToRoot, component);
  }

  @NonNull
  public static WeatherStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.weather_strip, null, false, component)
   */
  @NonNull
  @Deprecated
  public static WeatherStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so layout params from a container are not applied.
    return ViewDataBinding.<WeatherStripBinding>inflateInternal(inflater, R.layout.weather_strip, null, false, component);
  }

  /**
   * The view must be the root of a weather_strip layout, or the cast fails.
   */
  public static WeatherStripBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static WeatherStripBinding bind(@NonNull View view, @Nullable Object component) {
    return (WeatherStripBinding)bind(component, view, R.layout.weather_strip);
  }
}
