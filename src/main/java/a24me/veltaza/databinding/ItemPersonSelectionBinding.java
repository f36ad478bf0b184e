/*
 * Holds the view handles and the bindable contact for a selectable person row in
 * item_person_selection, with factories that inflate that layout or bind a view already inflated
 * from it. The concrete subclass implements setContact and decides how the contact reaches the
 * name, the picture and the radio button. getContact returns the last stored reference.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.ContactModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPersonSelectionBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final RadioButton selectedState;

  @NonNull
  public final ImageView userPic;

  @Bindable
  protected ContactModel mContact;

  /**
   * The views arrive in the order the subclass takes them from its mapped array. Each is kept in a
   * public final field, so callers can reach the widgets directly without lookups.
   */
  protected ItemPersonSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView name, TextView phone, RadioButton selectedState, ImageView userPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.name = name;
    this.phone = phone;
    this.selectedState = selectedState;
    this.userPic = userPic;
  }

  public abstract void setContact(@Nullable ContactModel Contact);

  @Nullable
  public ContactModel getContact() {
    return mContact;
  }

  @NonNull
  public static ItemPersonSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component from DataBindingUtil is used, so any globally set binding adapters
    // apply to this row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. You should use {@link #inflate(LayoutInflater, ViewGroup,
   * boolean)}.
   */
  @NonNull
  @Deprecated
  public static ItemPersonSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_person_selection and returns it wrapped in this binding type.
    // The parent and attachToRoot act as in LayoutInflater.
    return ViewDataBinding.<ItemPersonSelectionBinding>inflateInternal(inflater, R.layout.item_person_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPersonSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. You should use {@link #inflate(LayoutInflater)}.
   */
  @NonNull
  @Deprecated
  public static ItemPersonSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row is inflated without a parent and is not attached, so no parent layout params are
    // applied.
    return ViewDataBinding.<ItemPersonSelectionBinding>inflateInternal(inflater, R.layout.item_person_selection, null, false, component);
  }

  public static ItemPersonSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. You should use {@link #bind(View)}.
   */
  @Deprecated
  public static ItemPersonSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from item_person_selection, the layout id
    // passed in.
    return (ItemPersonSelectionBinding)bind(component, view, R.layout.item_person_selection);
  }
}
