/*
 * Declares the views and bindable variables of the item_categorized_task layout as an abstract
 * binding and leaves the variable setters to a subclass. The static inflate methods create the
 * layout and its binding in one step through ViewDataBinding.inflateInternal. The bind methods
 * attach a binding to a view of that layout that is already inflated. Overloads without a
 * component fall back to DataBindingUtil's default component. After creation, the caller supplies
 * a task, label and date model through the setters and reads them back through the getters.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.customComponents.customViews.LollipopFixedWebView;
import a24me.veltaza.mvvm.model.DateModel;
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;
import a24me.veltaza.mvvm.model.veltazaModels.Label;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public abstract class ItemCategorizedTaskBinding extends ViewDataBinding {
  @NonNull
  public final TextView addButton;

  @NonNull
  public final FrameLayout archiveBtn;

  @NonNull
  public final ImageView archiveImg;

  @NonNull
  public final FrameLayout archiveImgNote;

  @NonNull
  public final ImageView beforeNowPic;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final FrameLayout calendarItemLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final View labelColor;

  @NonNull
  public final ConstraintLayout labelLayout;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final AppCompatTextView noteDateLabel;

  @NonNull
  public final ConstraintLayout noteLayout;

  @NonNull
  public final LollipopFixedWebView notePreview;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final ImageView notesPic;

  @NonNull
  public final LinearLayout picsLayout;

  @NonNull
  public final FrameLayout previewArchiveContainer;

  @NonNull
  public final ImageView repeatPic;

  @NonNull
  public final ConstraintLayout rootTask;

  @NonNull
  public final ImageView sharedPic;

  @NonNull
  public final ConstraintLayout taskDataLayout;

  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final View tomorrowDivider;

  @NonNull
  public final ImageView tomorrowWeatherIcon;

  /**
   * Holds the task stored by the subclass's setTask; getTask returns it unchanged, and it is null
   * until a task is set.
   */
  @Bindable
  protected VeltazaEvent mTask;

  /**
   * Holds the label stored by setLabel; it is null until a label is given.
   */
  @Bindable
  protected Label mLabel;

  /**
   * Holds the date model stored by setDateModel; it is null until one is set.
   */
  @Bindable
  protected DateModel mDateModel;

  /**
   * The subclass resolves each view once from the mapped layout and stores it in a final field, so
   * later code reaches views directly. _localFieldCount tells the base class how many observed
   * objects this binding tracks.
   */
  protected ItemCategorizedTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addButton, FrameLayout archiveBtn, ImageView archiveImg,
      FrameLayout archiveImgNote, ImageView beforeNowPic, View bottomDivider,
      FrameLayout calendarItemLayout, TextView date, TextView dateLabel, View labelColor,
      ConstraintLayout labelLayout, TextView labelName, AppCompatTextView noteDateLabel,
      ConstraintLayout noteLayout, LollipopFixedWebView notePreview, TextView noteTitle,
      ImageView notesPic, LinearLayout picsLayout, FrameLayout previewArchiveContainer,
      ImageView repeatPic, ConstraintLayout rootTask, ImageView sharedPic,
      ConstraintLayout taskDataLayout, TextView taskTitle, TextView temperature, View tomorrowDivider,
      ImageView tomorrowWeatherIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.archiveBtn = archiveBtn;
    this.archiveImg = archiveImg;
    this.archiveImgNote = archiveImgNote;
    this.beforeNowPic = beforeNowPic;
    this.bottomDivider = bottomDivider;
    this.calendarItemLayout = calendarItemLayout;
    this.date = date;
    this.dateLabel = dateLabel;
    this.labelColor = labelColor;
    this.labelLayout = labelLayout;
    this.labelName = labelName;
    this.noteDateLabel = noteDateLabel;
    this.noteLayout = noteLayout;
    this.notePreview = notePreview;
    this.noteTitle = noteTitle;
    this.notesPic = notesPic;
    this.picsLayout = picsLayout;
    this.previewArchiveContainer = previewArchiveContainer;
    this.repeatPic = repeatPic;
    this.rootTask = rootTask;
    this.sharedPic = sharedPic;
    this.taskDataLayout = taskDataLayout;
    this.taskTitle = taskTitle;
    this.temperature = temperature;
    this.tomorrowDivider = tomorrowDivider;
    this.tomorrowWeatherIcon = tomorrowWeatherIcon;
  }

  /**
   * Left abstract so the subclass can register the task for change tracking and schedule a rebind
   * when the task is replaced.
   */
  public abstract void setTask(VeltazaEvent task);

  public VeltazaEvent getTask() {
    return mTask;
  }

  public abstract void setLabel(Label label);

  public Label getLabel() {
    return mLabel;
  }

  public abstract void setDateModel(DateModel dateModel);

  public DateModel getDateModel() {
    return mDateModel;
  }

  /**
   * Uses the default binding component. root supplies layout parameters and, when attachToRoot is
   * true, also receives the inflated view as a child.
   */
  @NonNull
  public static ItemCategorizedTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategorizedTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_categorized_task and creates its binding together; the type argument fixes the
    // result as this binding class.
    return ViewDataBinding.<ItemCategorizedTaskBinding>inflateInternal(inflater, a24me.veltaza.R.layout.item_categorized_task, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the returned root has no parent layout
   * parameters until it is added to a container.
   */
  @NonNull
  public static ItemCategorizedTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategorizedTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false for the parent, which matches inflate(inflater, root, attachToRoot,
    // component) called with no root.
    return ViewDataBinding.<ItemCategorizedTaskBinding>inflateInternal(inflater, a24me.veltaza.R.layout.item_categorized_task, null, false, component);
  }

  /**
   * The view is expected to be the root of an inflated item_categorized_task layout.
   */
  @NonNull
  public static ItemCategorizedTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategorizedTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for this layout id on the view and narrows it to this type.
    return (ItemCategorizedTaskBinding)bind(component, view, a24me.veltaza.R.layout.item_categorized_task);
  }
}
