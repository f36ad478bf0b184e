/*
 * Holds the views of the event_detail_app_bar layout as final fields and declares three bindable
 * values: an Event24Me, an int divider color and a Boolean isUS. Their setters are left abstract
 * for a concrete subclass to supply. Callers get an instance through the static inflate or bind
 * methods, which pass R.layout.event_detail_app_bar to ViewDataBinding so the library can build
 * the class it maps to that layout. Overloads without a component look up
 * DataBindingUtil.getDefaultComponent() and delegate to the Object-typed overloads. The getters
 * only read the protected fields, which nothing in this class writes, so they report null or 0
 * until a subclass setter stores a value.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.Event24Me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.appbar.AppBarLayout;

public abstract class EventDetailAppBarBinding extends ViewDataBinding {

  /**
   * Each view field is final and assigned exactly once in the constructor, so callers read the
   * views directly instead of looking them up by id.
   */
  @NonNull

  public final AppBarLayout appBarLayout;

  @NonNull

  public final ImageView callButton;

  @NonNull

  public final ImageView colorPic;

  @NonNull

  public final ViewSwitcher colorPrioritySwitcher;

  @NonNull

  public final View coloredDivider;

  @NonNull

  public final ImageView emailButton;

  @NonNull

  public final EditText eventTitleEt;

  @NonNull

  public final SegmentedButtonGroup eventType;

  @NonNull

  public final ImageView hotelButton;

  @NonNull

  public final ImageView meetButton;

  @NonNull

  public final TextView priority;

  @NonNull

  public final View readOnlyHoverName;

  @NonNull

  public final ConstraintLayout taskTypeButtons;

  @NonNull

  public final ImageView textButton;

  @NonNull

  public final Toolbar toolbar;

  /**
   * Backing field for getEvent; it stays null until a subclass setter assigns it.
   */
  @Bindable

  protected Event24Me mEvent;

  /**
   * Being a primitive int, the divider color reads as 0 before any setter call.
   */
  @Bindable

  protected int mDividerColor;

  /**
   * A boxed Boolean, so it can hold null as well as true or false, and getIsUS returns it
   * unchanged, null included.
   */
  @Bindable

  protected Boolean mIsUS;

  /**
   * The local field count goes to ViewDataBinding, which sizes its table of observed objects by
   * it. The views arrive already resolved and are stored in parameter order.
   */
  protected EventDetailAppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageView callButton, ImageView colorPic,
      ViewSwitcher colorPrioritySwitcher, View coloredDivider, ImageView emailButton,
      EditText eventTitleEt, SegmentedButtonGroup eventType, ImageView hotelButton,
      ImageView meetButton, TextView priority, View readOnlyHoverName,
      ConstraintLayout taskTypeButtons, ImageView textButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.callButton = callButton;
    this.colorPic = colorPic;
    this.colorPrioritySwitcher = colorPrioritySwitcher;
    this.coloredDivider = coloredDivider;
    this.emailButton = emailButton;
    this.eventTitleEt = eventTitleEt;
    this.eventType = eventType;
    this.hotelButton = hotelButton;
    this.meetButton = meetButton;
    this.priority = priority;
    this.readOnlyHoverName = readOnlyHoverName;
    this.taskTypeButtons = taskTypeButtons;
    this.textButton = textButton;
    this.toolbar = toolbar;
  }

  public abstract void setEvent(@Nullable Event24Me event);

  @Nullable
  public Event24Me getEvent() {
    return mEvent;
  }

  public abstract void setDividerColor(int dividerColor);

  public int getDividerColor() {
    return mDividerColor;
  }

  public abstract void setIsUS(@Nullable Boolean isUS);

  @Nullable
  public Boolean getIsUS() {
    return mIsUS;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static EventDetailAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.event_detail_app_bar, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static EventDetailAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventDetailAppBarBinding>inflateInternal(inflater, R.layout.event_detail_app_bar, root, attachToRoot, component);
  }

  @NonNull
  public static EventDetailAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.event_detail_app_bar, null, false, component)
   */
  @NonNull
  @Deprecated
  public static EventDetailAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EventDetailAppBarBinding>inflateInternal(inflater, R.layout.event_detail_app_bar, null, false, component);
  }

  /**
   * The view passed in should be the root of an inflated event_detail_app_bar layout, because the
   * layout id used for the lookup is fixed to that one.
   */
  public static EventDetailAppBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static EventDetailAppBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The library lookup result is cast to this abstract type, so a view from another layout
    // cannot yield a usable instance here.
    return (EventDetailAppBarBinding)bind(component, view, R.layout.event_detail_app_bar);
  }
}
