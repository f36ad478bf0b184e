/*
 * Declares typed handles to the views of the calendar-items fragment layout, including custom
 * agenda, month and week views, a swipe-to-refresh container and several text and image views. It
 * also declares two bindable variables, a String and an Integer, and static factories that inflate
 * or attach fragment_calendar_items. Callers get an instance from inflate or bind, which hand the
 * layout id to ViewDataBinding's internal factory; that factory returns the concrete subclass,
 * which assigns the final view fields through this constructor. The subclass implements the
 * setters and writes the protected variable fields, and the getters here read them back.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.customComponents.agendacalendarview.AgendaCalendarView;
import a24me.veltaza.customComponents.agendacalendarview.calendar.CalendarView;
import a24me.veltaza.customComponents.weekview.WeekView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentCalendarItemsBinding extends ViewDataBinding {
  @NonNull
  public final AgendaCalendarView agendaCalendarView;

  @NonNull
  public final ConstraintLayout agendaContainer;

  /**
   * The subclass passes the layout's root view here.
   */
  @NonNull
  public final ConstraintLayout calendarRoot;

  @NonNull
  public final TextView calendarTitle;

  @NonNull
  public final ImageView clickedEvent;

  @NonNull
  public final CalendarView datesCalendar;

  @NonNull
  public final ConstraintLayout datesExpander;

  @NonNull
  public final FrameLayout monthFragmentContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresher;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final ImageView titleTriangle;

  @NonNull
  public final TextView weatherData;

  @NonNull
  public final TextView weatherDivider;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final ConstraintLayout weatherPart;

  @NonNull
  public final WeekView weekView;

  @NonNull
  public final TextView weeknumber;

  /**
   * May be null; it is written only by the subclass's setGroupPic and returned unchanged by
   * getGroupPic.
   */
  @Bindable
  protected String mGroupPic;

  /**
   * A boxed Integer, so it can hold null as well as a number; it is written only through
   * setErrorPic.
   */
  @Bindable
  protected Integer mErrorPic;

  /**
   * The parameters follow alphabetical field order, not layout order, so the subclass has to pair
   * each array index with the right argument.
   */
  protected FragmentCalendarItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AgendaCalendarView agendaCalendarView, ConstraintLayout agendaContainer,
      ConstraintLayout calendarRoot, TextView calendarTitle, ImageView clickedEvent,
      CalendarView datesCalendar, ConstraintLayout datesExpander, FrameLayout monthFragmentContainer,
      SwipeRefreshLayout swipeRefresher, FrameLayout titleContainer, ImageView titleTriangle,
      TextView weatherData, TextView weatherDivider, ImageView weatherIcon,
      ConstraintLayout weatherPart, WeekView weekView, TextView weeknumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agendaCalendarView = agendaCalendarView;
    this.agendaContainer = agendaContainer;
    this.calendarRoot = calendarRoot;
    this.calendarTitle = calendarTitle;
    this.clickedEvent = clickedEvent;
    this.datesCalendar = datesCalendar;
    this.datesExpander = datesExpander;
    this.monthFragmentContainer = monthFragmentContainer;
    this.swipeRefresher = swipeRefresher;
    this.titleContainer = titleContainer;
    this.titleTriangle = titleTriangle;
    this.weatherData = weatherData;
    this.weatherDivider = weatherDivider;
    this.weatherIcon = weatherIcon;
    this.weatherPart = weatherPart;
    this.weekView = weekView;
    this.weeknumber = weeknumber;
  }

  public abstract void setGroupPic(@Nullable String groupPic);

  @Nullable
  public String getGroupPic() {
    return mGroupPic;
  }

  public abstract void setErrorPic(@Nullable Integer errorPic);

  @Nullable
  public Integer getErrorPic() {
    return mErrorPic;
  }

  @NonNull
  public static FragmentCalendarItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class the factory builds, so this generic cast depends
    // on that mapping.
    return ViewDataBinding.<FragmentCalendarItemsBinding>inflateInternal(inflater, R.layout.fragment_calendar_items, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCalendarItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root unattached, so no parent
    // supplies its layout params.
    return ViewDataBinding.<FragmentCalendarItemsBinding>inflateInternal(inflater, R.layout.fragment_calendar_items, null, false, component);
  }

  public static FragmentCalendarItemsBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalendarItemsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view is the root of a fragment_calendar_items layout.
    return (FragmentCalendarItemsBinding)bind(component, view, R.layout.fragment_calendar_items);
  }
}
