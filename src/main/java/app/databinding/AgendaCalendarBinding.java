/*
 * Holds direct references to the views of one calendar screen layout, with one final field per
 * view, so callers reach each view without looking it up. The class is abstract: a concrete
 * subclass maps the inflated tree into an array and passes each entry to the protected
 * constructor, which only stores them. Both static inflate methods end in
 * ViewDataBinding.inflateInternal, which inflates the layout resource and returns the binding
 * object built for it. No binding variables are declared, so the class carries views only.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Subclasses supply the views. Each field is final and is set once in the constructor, so the
 * references never change for the life of the binding.
 */
public abstract class AgendaCalendarBinding extends ViewDataBinding {

    // views
    @NonNull
    public final app.veltaza.customComponents.agendacalendarview.AgendaCalendarView agendaCalendarView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final com.google.android.material.card.MaterialCardView eventRipple;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final a24me.veltaza.customComponents.agendacalendarview.calendar.CalendarView calendarView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout monthLayout;
    @NonNull
    public final android.widget.ImageView arrowImage;
    @NonNull
    public final android.widget.FrameLayout calendarLayout;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final android.widget.FrameLayout weekContainer;
    @NonNull
    public final android.widget.ImageView todayButton;
    @NonNull
    public final android.widget.TextView forecastText;
    @NonNull
    public final android.widget.TextView monthLabel;
    @NonNull
    public final android.widget.ImageView forecastIcon;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout forecastLayout;
    @NonNull
    public final a24me.veltaza.customComponents.weekview.WeekView weekView;
    @NonNull
    public final android.widget.TextView eventsCountText;

    /**
     * The count of observable local fields is passed to the base class, which uses it to size its
     * listener slots. The view arguments are assigned strictly by position, so two views of the
     * same type swapped here would still compile but would land in each other's fields.
     */
    protected AgendaCalendarBinding(Object _componentComponent, View _root, int _localFieldCount
        , app.veltaza.customComponents.agendacalendarview.AgendaCalendarView agendaCalendarView
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , com.google.android.material.card.MaterialCardView eventRipple
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , android.widget.TextView titleText
        , android.widget.ImageView iconImage
        , a24me.veltaza.customComponents.agendacalendarview.calendar.CalendarView calendarView
        , androidx.constraintlayout.widget.ConstraintLayout monthLayout
        , android.widget.ImageView arrowImage
        , android.widget.FrameLayout calendarLayout
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , android.widget.FrameLayout weekContainer
        , android.widget.ImageView todayButton
        , android.widget.TextView forecastText
        , android.widget.TextView monthLabel
        , android.widget.ImageView forecastIcon
        , androidx.constraintlayout.widget.ConstraintLayout forecastLayout
        , a24me.veltaza.customComponents.weekview.WeekView weekView
        , android.widget.TextView eventsCountText
    ) {
        super(_componentComponent, _root, _localFieldCount);
        this.agendaCalendarView = agendaCalendarView;
        this.contentLayout = contentLayout;
        this.eventRipple = eventRipple;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.calendarView = calendarView;
        this.monthLayout = monthLayout;
        this.arrowImage = arrowImage;
        this.calendarLayout = calendarLayout;
        this.swipeRefresh = swipeRefresh;
        this.weekContainer = weekContainer;
        this.todayButton = todayButton;
        this.forecastText = forecastText;
        this.monthLabel = monthLabel;
        this.forecastIcon = forecastIcon;
        this.forecastLayout = forecastLayout;
        this.weekView = weekView;
        this.eventsCountText = eventsCountText;
    }

    /**
     * Supplies the app-wide default DataBindingComponent, which is null unless one was set through
     * DataBindingUtil. As with any inflater call, passing attachToRoot as true needs a non-null
     * root.
     */
    public static AgendaCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AgendaCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _componentComp) {
        // inflateInternal inflates the layout and asks the registered mapper for the matching
        // binding. The cast holds only because that mapper builds a subclass of this type for this
        // layout.
        return (AgendaCalendarBinding) ViewDataBinding.inflateInternal(inflater, a24me.veltaza.R.layout.agenda_calendar, root, attachToRoot, _componentComp);
    }

}
