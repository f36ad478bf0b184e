/*
 * Gives typed access to the add_label_dialog views; callers get an instance through the static
 * inflate or bind methods rather than the protected constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in the base
 * bind with the same id. The shorter forms fill in DataBindingUtil's default component.
 */
package a24me.veltaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the six views of add_label_dialog. The layout declares no variables, so this class has no
 * bindable state.
 */
public abstract class AddLabelDialogBinding extends ViewDataBinding {

  public final ImageView addBtn;

  public final TextView chhosedLabel;

  public final EditText labelTitle;

  public final RecyclerView labelsRecycler;

  public final ImageView newLabelColor;

  public final TextView title;

  /**
   * _localFieldCount is the number of observable slots a subclass will register. The views arrive
   * already found and are only stored here.
   */
  protected AddLabelDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addBtn, TextView chhosedLabel, EditText labelTitle, RecyclerView labelsRecycler, ImageView newLabelColor,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtn = addBtn;
    this.chhosedLabel = chhosedLabel;
    this.labelTitle = labelTitle;
    this.labelsRecycler = labelsRecycler;
    this.newLabelColor = newLabelColor;
    this.title = title;
  }

  @NonNull
  public static AddLabelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root; otherwise root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static AddLabelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AddLabelDialogBinding) ViewDataBinding.inflateInternal(inflater, a24me.veltaza.R.layout.add_label_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AddLabelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static AddLabelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root view gets no parent-based layout parameters and is not
    // attached to anything.
    return (AddLabelDialogBinding) ViewDataBinding.inflateInternal(inflater, a24me.veltaza.R.layout.add_label_dialog, null, false, component);
  }

  public static AddLabelDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static AddLabelDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that is already inflated. The returned binding is cast to this type, so the
    // view is expected to come from add_label_dialog.
    return (AddLabelDialogBinding)bind(component, view, a24me.veltaza.R.layout.add_label_dialog);
  }
}
