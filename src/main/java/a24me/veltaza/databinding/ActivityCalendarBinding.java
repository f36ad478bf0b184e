/*
 * Declares the typed binding for the activity_calendar layout: twenty-five final view references
 * plus two bindable variables, a group picture String and an error picture Integer. Instances come
 * from the static inflate and bind methods, which hand the layout id to ViewDataBinding, and the
 * generated subclass passes each view to the protected constructor. The setters are abstract, so
 * the subclass decides how a variable reaches the views, while the getters just return the stored
 * fields.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.customComponents.customViews.NonSwipeableViewPager;
import a24me.veltaza.customComponents.customViews.ViewTabsLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public abstract class ActivityCalendarBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton addEventBtn;

  @NonNull
  public final AppBarLayout calendarAppBar;

  @NonNull
  public final ConstraintLayout calendarLayout;

  @NonNull
  public final NonSwipeableViewPager calendarPages;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView eventShowTicker;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView groupPhoto;

  @NonNull
  public final ConstraintLayout veltazaSubtitle;

  @NonNull
  public final ImageView navIcon;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ImageView nextEvent;

  @NonNull
  public final LinearLayout nextPrevButtons;

  @NonNull
  public final TextView pendingInvitationsAmountTv;

  @NonNull
  public final TextView pendingInvitationsTv;

  @NonNull
  public final ImageView prevEvent;

  @NonNull
  public final TextView removedLabel;

  @NonNull
  public final ViewTabsLayout screenTabs;

  @NonNull
  public final FrameLayout screenshotTitleHolder;

  @NonNull
  public final ConstraintLayout titlesContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarHover;

  @NonNull
  public final TextView toolbarSubTitle;

  @NonNull
  public final ConstraintLayout twentyfourmeSubTitle;

  @NonNull
  public final ConstraintLayout unseenBar;

  /**
   * Backing field for the groupPic variable. The subclass's setGroupPic writes it and getGroupPic
   * reads it.
   */
  @Bindable
  protected String mGroupPic;

  /**
   * A boxed Integer, so the variable can be unset. It stays null until setErrorPic assigns it.
   */
  @Bindable
  protected Integer mErrorPic;

  /**
   * The view parameters arrive in the same order as the fields declared above. _localFieldCount
   * tells ViewDataBinding how many observable slots to track.
   */
  protected ActivityCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedFloatingActionButton addEventBtn, AppBarLayout calendarAppBar,
      ConstraintLayout calendarLayout, NonSwipeableViewPager calendarPages,
      DrawerLayout drawerLayout, TextView eventShowTicker, FrameLayout fragmentContainer,
      ImageView groupPhoto, ConstraintLayout veltazaSubtitle, ImageView navIcon,
      NavigationView navView, ImageView nextEvent, LinearLayout nextPrevButtons,
      TextView pendingInvitationsAmountTv, TextView pendingInvitationsTv, ImageView prevEvent,
      TextView removedLabel, ViewTabsLayout screenTabs, FrameLayout screenshotTitleHolder,
      ConstraintLayout titlesContainer, Toolbar toolbar, FrameLayout toolbarHover,
      TextView toolbarSubTitle, ConstraintLayout twentyfourmeSubTitle, ConstraintLayout unseenBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addEventBtn = addEventBtn;
    this.calendarAppBar = calendarAppBar;
    this.calendarLayout = calendarLayout;
    this.calendarPages = calendarPages;
    this.drawerLayout = drawerLayout;
    this.eventShowTicker = eventShowTicker;
    this.fragmentContainer = fragmentContainer;
    this.groupPhoto = groupPhoto;
    this.veltazaSubtitle = veltazaSubtitle;
    this.navIcon = navIcon;
    this.navView = navView;
    this.nextEvent = nextEvent;
    this.nextPrevButtons = nextPrevButtons;
    this.pendingInvitationsAmountTv = pendingInvitationsAmountTv;
    this.pendingInvitationsTv = pendingInvitationsTv;
    this.prevEvent = prevEvent;
    this.removedLabel = removedLabel;
    this.screenTabs = screenTabs;
    this.screenshotTitleHolder = screenshotTitleHolder;
    this.titlesContainer = titlesContainer;
    this.toolbar = toolbar;
    this.toolbarHover = toolbarHover;
    this.toolbarSubTitle = toolbarSubTitle;
    this.twentyfourmeSubTitle = twentyfourmeSubTitle;
    this.unseenBar = unseenBar;
  }

  /**
   * Implementations decide whether setting this value schedules a rebind.
   */
  public abstract void setGroupPic(@Nullable String groupPic);

  @Nullable
  public String getGroupPic() {
    return mGroupPic;
  }

  /**
   * As with setGroupPic, any effect on the views depends on the subclass.
   */
  public abstract void setErrorPic(@Nullable Integer errorPic);

  @Nullable
  public Integer getErrorPic() {
    return mErrorPic;
  }

  /**
   * Uses the default DataBindingComponent set through DataBindingUtil, which is null when none was
   * set.
   */
  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_calendar into root, attaching it only when attachToRoot is true, and
    // returns the binding created for it.
    return ViewDataBinding.<ActivityCalendarBinding>inflateInternal(inflater, a24me.veltaza.R.layout.activity_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which gives a detached view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so no parent layout params are applied and the view
    // stays detached.
    return ViewDataBinding.<ActivityCalendarBinding>inflateInternal(inflater, a24me.veltaza.R.layout.activity_calendar, null, false, component);
  }

  /**
   * Binds a view of this layout that is already inflated, instead of inflating a new one.
   */
  public static ActivityCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of activity_calendar, since bind looks up the
    // binding by that layout id.
    return (ActivityCalendarBinding)bind(component, view, a24me.veltaza.R.layout.activity_calendar);
  }
}
