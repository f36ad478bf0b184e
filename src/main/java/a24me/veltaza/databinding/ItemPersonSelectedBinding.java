/*
 * Declares the typed view handles and bindable state for the selected-person layout, plus static
 * factories that either inflate that layout or attach to a view already inflated from it. A
 * subclass supplies the setters that store a contact or name and refresh the views. The getters
 * return the last stored value.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;
import a24me.veltaza.mvvm.model.ContactModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPersonSelectedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteSelected;

  @NonNull
  public final ImageView userPic;

  @Bindable
  protected ContactModel mContact;

  @Bindable
  protected String mName;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register
   * listeners for.
   */
  protected ItemPersonSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteSelected, ImageView userPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteSelected = deleteSelected;
    this.userPic = userPic;
  }

  public abstract void setContact(@Nullable ContactModel Contact);

  @Nullable
  public ContactModel getContact() {
    return mContact;
  }

  public abstract void setName(@Nullable String Name);

  @Nullable
  public String getName() {
    return mName;
  }

  @NonNull
  public static ItemPersonSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates with the default component set through DataBindingUtil, so any binding
    // adapters supplied there apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. You should use {@link #inflate(LayoutInflater, ViewGroup,
   * boolean)}.
   */
  @NonNull
  @Deprecated
  public static ItemPersonSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_person_selected and wraps it in the matching binding type.
    // attachToRoot behaves as it does in LayoutInflater.
    return ViewDataBinding.<ItemPersonSelectedBinding>inflateInternal(inflater, R.layout.item_person_selected, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPersonSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. You should use {@link #inflate(LayoutInflater)}.
   */
  @NonNull
  @Deprecated
  public static ItemPersonSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated row is detached and no parent layout params are
    // applied.
    return ViewDataBinding.<ItemPersonSelectedBinding>inflateInternal(inflater, R.layout.item_person_selected, null, false, component);
  }

  public static ItemPersonSelectedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. You should use {@link #bind(View)}.
   */
  @Deprecated
  public static ItemPersonSelectedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_person_selected, which is the layout id
    // passed to the lookup.
    return (ItemPersonSelectedBinding)bind(component, view, R.layout.item_person_selected);
  }
}
