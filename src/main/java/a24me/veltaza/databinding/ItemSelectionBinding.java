/*
 * Declares the views of the item_selection layout (a picture, three text lines and an alreadyExist
 * image) and its SearchableDataModel variable, plus static helpers that inflate that layout or
 * bind an existing view as this type. The subclass implements setSearchable, which also registers
 * the model for change events. getSearchable returns the value last stored.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.SearchableDataModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alreadyExist;

  @NonNull
  public final TextView firstLine;

  @NonNull
  public final TextView secondLine;

  @NonNull
  public final ImageView selectionPic;

  @NonNull
  public final TextView thirdLinec;

  /**
   * This is written by setSearchable in the subclass and stays null until a model is set.
   */
  @Bindable
  protected SearchableDataModel mSearchable;

  /**
   * The views arrive in the order the subclass reads them from its bindings array: alreadyExist
   * from slot 5, then slots 2, 3, 1 and 4.
   */
  protected ItemSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView alreadyExist, TextView firstLine, TextView secondLine, ImageView selectionPic,
      TextView thirdLinec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alreadyExist = alreadyExist;
    this.firstLine = firstLine;
    this.secondLine = secondLine;
    this.selectionPic = selectionPic;
    this.thirdLinec = thirdLinec;
  }

  public abstract void setSearchable(@Nullable SearchableDataModel searchable);

  @Nullable
  public SearchableDataModel getSearchable() {
    return mSearchable;
  }

  @NonNull
  public static ItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_selection under root, attaching it only when attachToRoot is true, and returns
    // its binding cast to this class.
    return ViewDataBinding.<ItemSelectionBinding>inflateInternal(inflater, R.layout.item_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is returned detached.
    return ViewDataBinding.<ItemSelectionBinding>inflateInternal(inflater, R.layout.item_selection, null, false, component);
  }

  @NonNull
  public static ItemSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an item_selection layout.
    return (ItemSelectionBinding)bind(component, view, R.layout.item_selection);
  }
}
