/*
 * Holds the views of the item_agenda_event_with_date_row layout as final fields, plus a single
 * bindable Event24Me. It has the same row views as ItemAgendaEventBinding, plus eventLayout and an
 * included WeatherStripBinding. The constructor stores each view and links the included binding to
 * this one through setContainedBinding. The static inflate and bind methods pass
 * R.layout.item_agenda_event_with_date_row to ViewDataBinding, and the overloads without a
 * component first fetch DataBindingUtil.getDefaultComponent(). setEvent is abstract, and getEvent
 * only returns what a subclass has stored in mEvent.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.customComponents.PendingFrame;
import a24me.veltaza.mvvm.model.Event24Me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemAgendaEventWithDateRowBinding extends ViewDataBinding {

  /**
   * This class shares field names with ItemAgendaEventBinding but no supertype below
   * ViewDataBinding, so code that handles both row kinds must branch on the type.
   */
  @NonNull

  public final TextView allDayLabel;

  /**
   * Backing field for getEvent; it stays null until a subclass setter assigns it.
   */
  @Bindable

  protected Event24Me mEvent;

  @Nullable

  public final WeatherStripBinding dateWeatherHeader;

  @NonNull

  public final ConstraintLayout eventDetailsLayout;

  /**
   * eventLayout is the one plain view this class has beyond those of ItemAgendaEventBinding.
   */
  @NonNull

  public final ConstraintLayout eventLayout;

  @NonNull

  public final PendingFrame mask;

  @NonNull

  public final ConstraintLayout namePhotoLayout;

  @NonNull

  public final TextView noEventsTitle;

  @NonNull

  public final ImageView notesPic;

  @NonNull

  public final ConstraintLayout photosLayout;

  @NonNull

  public final ImageView pic1;

  @NonNull

  public final ImageView pic2;

  @NonNull

  public final ImageView pic3;

  @NonNull

  public final ImageView pic4;

  @NonNull

  public final ImageView pic5;

  @NonNull

  public final ImageView pic6;

  @NonNull

  public final LinearLayout picsLayout;

  @NonNull

  public final ImageView repeatPic;

  @NonNull

  public final ConstraintLayout rootElement;

  @NonNull

  public final ImageView sharedPic;

  @NonNull

  public final TextView sizeFix;

  @NonNull

  public final ImageView status;

  @NonNull

  public final TextView thirdLine;

  @NonNull

  public final TextView timeFrom;

  @NonNull

  public final TextView timeTo;

  @NonNull

  public final LinearLayout times;

  @NonNull

  public final ConstraintLayout titleLayout;

  @NonNull

  public final ImageView typepic;

  @NonNull

  public final TextView viewAgendaEventLocation;

  @NonNull

  public final AppCompatTextView viewAgendaEventTitle;

  /**
   * Views are passed by position, so a subclass must supply them in exactly this order; swapping
   * two of the same type, such as pic1 and pic2, still compiles.
   */
  protected ItemAgendaEventWithDateRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView allDayLabel, WeatherStripBinding dateWeatherHeader,
      ConstraintLayout eventDetailsLayout, ConstraintLayout eventLayout, PendingFrame mask,
      ConstraintLayout namePhotoLayout, TextView noEventsTitle, ImageView notesPic,
      ConstraintLayout photosLayout, ImageView pic1, ImageView pic2, ImageView pic3, ImageView pic4,
      ImageView pic5, ImageView pic6, LinearLayout picsLayout, ImageView repeatPic,
      ConstraintLayout rootElement, ImageView sharedPic, TextView sizeFix, ImageView status,
      TextView thirdLine, TextView timeFrom, TextView timeTo, LinearLayout times,
      ConstraintLayout titleLayout, ImageView typepic, TextView viewAgendaEventLocation,
      AppCompatTextView viewAgendaEventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allDayLabel = allDayLabel;
    this.dateWeatherHeader = dateWeatherHeader;
    // Linking the header makes its rebind requests and pending-binding runs go through this
    // binding, so both update in the same pass.
    setContainedBinding(this.dateWeatherHeader);
    this.eventDetailsLayout = eventDetailsLayout;
    this.eventLayout = eventLayout;
    this.mask = mask;
    this.namePhotoLayout = namePhotoLayout;
    this.noEventsTitle = noEventsTitle;
    this.notesPic = notesPic;
    this.photosLayout = photosLayout;
    this.pic1 = pic1;
    this.pic2 = pic2;
    this.pic3 = pic3;
    this.pic4 = pic4;
    this.pic5 = pic5;
    this.pic6 = pic6;
    this.picsLayout = picsLayout;
    this.repeatPic = repeatPic;
    this.rootElement = rootElement;
    this.sharedPic = sharedPic;
    this.sizeFix = sizeFix;
    this.status = status;
    this.thirdLine = thirdLine;
    this.timeFrom = timeFrom;
    this.timeTo = timeTo;
    this.times = times;
    this.titleLayout = titleLayout;
    this.typepic = typepic;
    this.viewAgendaEventLocation = viewAgendaEventLocation;
    this.viewAgendaEventTitle = viewAgendaEventTitle;
  }

  /**
   * Subclasses implement this setter; nothing in this class passes the event on to
   * dateWeatherHeader.
   */
  public abstract void setEvent(@Nullable Event24Me event);

  @Nullable
  public Event24Me getEvent() {
    return mEvent;
  }

  /**
   * With attachToRoot true the inflated row is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemAgendaEventWithDateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_agenda_event_with_date_row, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemAgendaEventWithDateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAgendaEventWithDateRowBinding>inflateInternal(inflater, R.layout.item_agenda_event_with_date_row, root, attachToRoot, component);
  }

  /**
   * No parent is given and nothing is attached, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ItemAgendaEventWithDateRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_agenda_event_with_date_row, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemAgendaEventWithDateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAgendaEventWithDateRowBinding>inflateInternal(inflater, R.layout.item_agenda_event_with_date_row, null, false, component);
  }

  /**
   * The view should be the root of an item_agenda_event_with_date_row layout, because the lookup
   * always uses that layout id.
   */
  public static ItemAgendaEventWithDateRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemAgendaEventWithDateRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library lookup result is cast to this abstract type.
    return (ItemAgendaEventWithDateRowBinding)bind(component, view, R.layout.item_agenda_event_with_date_row);
  }
}
