/*
 * Binding base for the item_task layout: it exposes the layout's eleven views as public final
 * fields and holds one bindable VeltazaEvent. ItemTaskBindingImpl supplies the setter, which
 * stores the event, watches it for changes and schedules a rebind of the title and four indicator
 * views. The date, divider, label colour, before-now icon and pics layout are exposed but never
 * updated by the binding. Instances come from the static inflate and bind methods, and all of them
 * resolve the item_task layout.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTaskBinding extends ViewDataBinding {
  @NonNull
  public final ImageView archiveBtn;

  @NonNull
  public final ImageView beforeNowPic;

  @NonNull
  public final TextView date;

  @NonNull
  public final View divider;

  @NonNull
  public final View labelColor;

  @NonNull
  public final ImageView notesPic;

  @NonNull
  public final LinearLayout picsLayout;

  @NonNull
  public final ImageView repeatPic;

  /**
   * Receives slot 0 of the bindings array, which is the root of the layout.
   */
  @NonNull
  public final ConstraintLayout rootTask;

  @NonNull
  public final ImageView sharedPic;

  @NonNull
  public final TextView taskTitle;

  /**
   * Null until setTask is called. The subclass binds a null task as an empty title with every
   * indicator hidden.
   */
  @Bindable
  protected VeltazaEvent mTask;

  protected ItemTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView archiveBtn, ImageView beforeNowPic, TextView date, View divider, View labelColor,
      ImageView notesPic, LinearLayout picsLayout, ImageView repeatPic, ConstraintLayout rootTask,
      ImageView sharedPic, TextView taskTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.archiveBtn = archiveBtn;
    this.beforeNowPic = beforeNowPic;
    this.date = date;
    this.divider = divider;
    this.labelColor = labelColor;
    this.notesPic = notesPic;
    this.picsLayout = picsLayout;
    this.repeatPic = repeatPic;
    this.rootTask = rootTask;
    this.sharedPic = sharedPic;
    this.taskTitle = taskTitle;
  }

  /**
   * The subclass also registers the event for change callbacks. A change the event reports with
   * field id 0 then triggers a rebind.
   */
  public abstract void setTask(@Nullable VeltazaEvent task);

  @Nullable
  public VeltazaEvent getTask() {
    return mTask;
  }

  /**
   * Inflates item_task with the default component. attachToRoot decides whether the new view is
   * added to root or root only supplies layout parameters.
   */
  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskBinding>inflateInternal(inflater, a24me.veltaza.R.layout.item_task, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned view is not attached anywhere.
   */
  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTaskBinding>inflateInternal(inflater, a24me.veltaza.R.layout.item_task, null, false, component);
  }

  /**
   * Binds a view already inflated from item_task rather than creating one.
   */
  public static ItemTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTaskBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTaskBinding)bind(component, view, a24me.veltaza.R.layout.item_task);
  }
}
