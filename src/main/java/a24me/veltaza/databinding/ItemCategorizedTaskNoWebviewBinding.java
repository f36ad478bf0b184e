/*
 * Declares the typed handle for the categorized-task row layout, which holds twenty-six non-null
 * view references and three bindable model slots for a label, a date model and a task. Every
 * static inflate and bind factory goes to ViewDataBinding with the same layout resource, and a
 * concrete subclass passes the views to the constructor. The setters are abstract, so the subclass
 * decides which variables schedule a rebind. The getters return the protected fields those setters
 * write.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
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

public abstract class ItemCategorizedTaskNoWebviewBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so it stays tied to the same
   * inflated view for the life of the binding.
   */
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

  @Bindable
  protected Label mLabel;

  @Bindable
  protected DateModel mDateModel;

  @Bindable
  protected VeltazaEvent mTask;

  /**
   * _localFieldCount goes to ViewDataBinding and sizes the slots for observed model objects. The
   * view arguments are matched by position, not by name, so the caller must pass them in exactly
   * this order.
   */
  protected ItemCategorizedTaskNoWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addButton, FrameLayout archiveBtn, ImageView archiveImg,
      FrameLayout archiveImgNote, ImageView beforeNowPic, View bottomDivider,
      FrameLayout calendarItemLayout, TextView date, TextView dateLabel, View labelColor,
      ConstraintLayout labelLayout, TextView labelName, AppCompatTextView noteDateLabel,
      ConstraintLayout noteLayout, TextView noteTitle, ImageView notesPic, LinearLayout picsLayout,
      FrameLayout previewArchiveContainer, ImageView repeatPic, ConstraintLayout rootTask,
      ImageView sharedPic, ConstraintLayout taskDataLayout, TextView taskTitle,
      TextView temperature, View tomorrowDivider, ImageView tomorrowWeatherIcon) {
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
   * Abstract, so the subclass decides whether setting the label marks anything dirty and leads to
   * executeBindings.
   */
  public abstract void setLabel(@Nullable Label label);

  @Nullable
  public Label getLabel() {
    return mLabel;
  }

  public abstract void setDateModel(@Nullable DateModel dateModel);

  @Nullable
  public DateModel getDateModel() {
    return mDateModel;
  }

  public abstract void setTask(@Nullable VeltazaEvent task);

  @Nullable
  public VeltazaEvent getTask() {
    return mTask;
  }

  /**
   * Uses the default binding component, so callers need not supply one.
   */
  @NonNull
  public static ItemCategorizedTaskNoWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCategorizedTaskNoWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_categorized_task_no_webview under root, adds it to root only
    // when attachToRoot is true, and returns it as this binding type.
    return ViewDataBinding.<ItemCategorizedTaskNoWebviewBinding>inflateInternal(inflater, R.layout.item_categorized_task_no_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCategorizedTaskNoWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCategorizedTaskNoWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCategorizedTaskNoWebviewBinding>inflateInternal(inflater, R.layout.item_categorized_task_no_webview, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static ItemCategorizedTaskNoWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCategorizedTaskNoWebviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the result, so the view must
    // come from item_categorized_task_no_webview.
    return (ItemCategorizedTaskNoWebviewBinding)bind(component, view, R.layout.item_categorized_task_no_webview);
  }
}
