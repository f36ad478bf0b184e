/*
 * Declares the typed view handles and the bindable label for the item_labeled_tasks layout, plus
 * static factories that inflate that layout or attach to an already inflated view. The concrete
 * subclass implements setLabel; getLabel just returns whatever was last stored in mLabel. Each
 * short factory delegates to its deprecated Object-component overload and passes DataBindingUtil's
 * default component, so the layout id is named in exactly three places.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.mvvm.model.veltazaModels.Label;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemLabeledTasksBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelName;

  @NonNull
  public final RecyclerView labelsRecycler;

  @NonNull
  public final View tomorrowDivider;

  @Bindable
  protected Label mLabel;

  /**
   * The views are positional: the subclass casts bindings slots into exactly this order, so
   * reordering the parameters requires matching changes there.
   */
  protected ItemLabeledTasksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelName, RecyclerView labelsRecycler, View tomorrowDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelName = labelName;
    this.labelsRecycler = labelsRecycler;
    this.tomorrowDivider = tomorrowDivider;
  }

  public abstract void setLabel(@Nullable Label label);

  @Nullable
  public Label getLabel() {
    // Returns null until setLabel has been called.
    return mLabel;
  }

  @NonNull
  public static ItemLabeledTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemLabeledTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params, following LayoutInflater's usual contract.
    return ViewDataBinding.<ItemLabeledTasksBinding>inflateInternal(inflater, a24me.veltaza.R.layout.item_labeled_tasks, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLabeledTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemLabeledTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached and has no container layout
    // params.
    return ViewDataBinding.<ItemLabeledTasksBinding>inflateInternal(inflater, a24me.veltaza.R.layout.item_labeled_tasks, null, false, component);
  }

  @NonNull
  public static ItemLabeledTasksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemLabeledTasksBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base which binding to produce for the view; the cast assumes the
    // view is the root of item_labeled_tasks.
    return (ItemLabeledTasksBinding)bind(component, view, a24me.veltaza.R.layout.item_labeled_tasks);
  }
}
