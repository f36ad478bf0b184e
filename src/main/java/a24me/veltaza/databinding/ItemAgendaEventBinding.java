/*
 * Holds the views of the item_agenda_event layout as final fields, plus a single bindable
 * Event24Me. The constructor stores each view in parameter order. ItemAgendaEventBindingImpl in
 * this document supplies those views by index from its bindings array and implements setEvent. The
 * static inflate and bind methods pass R.layout.item_agenda_event to ViewDataBinding, and the
 * overloads without a component first fetch DataBindingUtil.getDefaultComponent(). getEvent only
 * reads mEvent, which the subclass setter writes.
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

public abstract class ItemAgendaEventBinding extends ViewDataBinding {

  /**
   * All view fields are final and set once in the constructor; ItemAgendaEventBindingImpl fills
   * each from a fixed index of its bindings array.
   */
  @NonNull

  public final TextView allDayLabel;

  @NonNull

  public final ConstraintLayout eventDetailsLayout;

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

  /**
   * pic1 through pic6 are six separate fields rather than an array, so code that walks them must
   * name each one.
   */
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

  /**
   * rootElement is the layout's root view; in ItemAgendaEventBindingImpl it comes from bindings
   * index 0.
   */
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

  /**
   * This is the only view here whose content ItemAgendaEventBindingImpl sets, using the event's
   * location string.
   */
  @NonNull

  public final TextView viewAgendaEventLocation;

  @NonNull

  public final AppCompatTextView viewAgendaEventTitle;

  /**
   * ItemAgendaEventBindingImpl.setEvent writes this field before it requests a rebind, and its
   * executeBindings reads it to fill the location text.
   */
  @Bindable

  protected Event24Me mEvent;

  /**
   * The local field count reaches ViewDataBinding; ItemAgendaEventBindingImpl passes 1, giving one
   * slot for observing the event.
   */
  protected ItemAgendaEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView allDayLabel, ConstraintLayout eventDetailsLayout, PendingFrame mask,
      ConstraintLayout namePhotoLayout, TextView noEventsTitle, ImageView notesPic,
      ConstraintLayout photosLayout, ImageView pic1, ImageView pic2, ImageView pic3, ImageView pic4,
      ImageView pic5, ImageView pic6, LinearLayout picsLayout, ImageView repeatPic,
      ConstraintLayout rootElement, ImageView sharedPic, TextView sizeFix, ImageView status,
      TextView thirdLine, TextView timeFrom, TextView timeTo, LinearLayout times,
      ConstraintLayout titleLayout, ImageView typepic, TextView viewAgendaEventLocation,
      AppCompatTextView viewAgendaEventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allDayLabel = allDayLabel;
    this.eventDetailsLayout = eventDetailsLayout;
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
   * ItemAgendaEventBindingImpl implements this setter; it also registers for property changes on
   * the new event and schedules a rebind.
   */
  public abstract void setEvent(@Nullable Event24Me event);

  @Nullable
  public Event24Me getEvent() {
    return mEvent;
  }

  /**
   * With attachToRoot true the row is added to root at once; with false, root only supplies layout
   * parameters, as with LayoutInflater.
   */
  @NonNull
  public static ItemAgendaEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_agenda_event, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemAgendaEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAgendaEventBinding>inflateInternal(inflater, R.layout.item_agenda_event, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static ItemAgendaEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_agenda_event, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemAgendaEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAgendaEventBinding>inflateInternal(inflater, R.layout.item_agenda_event, null, false, component);
  }

  /**
   * The view should be the root of an item_agenda_event layout, because the lookup always uses
   * that layout id.
   */
  public static ItemAgendaEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemAgendaEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The library lookup result is cast to this abstract type.
    return (ItemAgendaEventBinding)bind(component, view, R.layout.item_agenda_event);
  }
}
