/*
 * Declares the typed binding for activity_event_detail: four view fields, one of them the nested
 * EditEventRootBinding of an included layout, and six bindable variables (an Event24Me, two
 * ObservableField<String> values, a tzId String, an int divider colour and a Boolean isUS). The
 * setters are left abstract for a generated subclass, the getters return the stored fields, and
 * the static inflate and bind methods create instances from the layout id.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.mvvm.model.Event24Me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityEventDetailBinding extends ViewDataBinding {
  /**
   * This is the binding of the included layout, not a plain view, and the constructor registers it
   * as contained.
   */
  @NonNull
  public final EditEventRootBinding editEventLayout;

  @NonNull
  public final FrameLayout masterRoot;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final ImageView revert;

  @Bindable
  protected Event24Me mEvent;

  /**
   * An ObservableField can report later changes to its string, unlike the plain String in tzId.
   */
  @Bindable
  protected ObservableField<String> mTimezone;

  @Bindable
  protected ObservableField<String> mRule;

  @Bindable
  protected String mTzId;

  /**
   * A primitive int, so it reads 0 until it is set and can never be null, unlike the boxed
   * variables.
   */
  @Bindable
  protected int mDividerColor;

  /**
   * A boxed Boolean, so an unset value is null, which is distinct from false.
   */
  @Bindable
  protected Boolean mIsUS;

  protected ActivityEventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditEventRootBinding editEventLayout, FrameLayout masterRoot, ProgressBar progressView,
      ImageView revert) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editEventLayout = editEventLayout;
    // Registers the nested binding with this one so that its rebinds run through this parent's
    // pending-binding cycle.
    setContainedBinding(this.editEventLayout);
    this.masterRoot = masterRoot;
    this.progressView = progressView;
    this.revert = revert;
  }

  public abstract void setEvent(@Nullable Event24Me event);

  @Nullable
  public Event24Me getEvent() {
    return mEvent;
  }

  public abstract void setTimezone(@Nullable ObservableField<String> timezone);

  @Nullable
  public ObservableField<String> getTimezone() {
    return mTimezone;
  }

  public abstract void setRule(@Nullable ObservableField<String> rule);

  @Nullable
  public ObservableField<String> getRule() {
    return mRule;
  }

  public abstract void setTzId(@Nullable String tzId);

  @Nullable
  public String getTzId() {
    return mTzId;
  }

  /**
   * Takes a primitive, so null cannot be passed for the divider colour.
   */
  public abstract void setDividerColor(int dividerColor);

  public int getDividerColor() {
    return mDividerColor;
  }

  public abstract void setIsUS(@Nullable Boolean isUS);

  @Nullable
  public Boolean getIsUS() {
    return mIsUS;
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_event_detail into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ActivityEventDetailBinding>inflateInternal(inflater, a24me.veltaza.R.layout.activity_event_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the returned root view is detached.
    return ViewDataBinding.<ActivityEventDetailBinding>inflateInternal(inflater, a24me.veltaza.R.layout.activity_event_detail, null, false, component);
  }

  public static ActivityEventDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEventDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view by this layout id. The cast assumes the view is
    // the root of that layout.
    return (ActivityEventDetailBinding)bind(component, view, a24me.veltaza.R.layout.activity_event_detail);
  }
}
