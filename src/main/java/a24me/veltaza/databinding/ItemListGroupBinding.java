/*
 * Exposes typed handles to the fifteen views of item_list_group along with the bindable Group, and
 * offers inflate and bind factories for that layout. The concrete subclass implements setGroup and
 * fills archived, newThingsAmount and the groupRoot background from the group; the other views are
 * left for callers to drive through these public fields. The short factories pass
 * DataBindingUtil's default component to the deprecated Object-component overloads, which do the
 * inflation or binding.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.mvvm.model.veltazaModels.Group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemListGroupBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout amountArchivedLayout;

  /**
   * The subclass toggles this view between VISIBLE and GONE according to group.archived.
   */
  @NonNull
  public final AppCompatTextView archived;

  @NonNull
  public final TextView groupLastTime;

  @NonNull
  public final ImageView groupPhoto;

  @NonNull
  public final ProgressBar groupProgress;

  /**
   * groupRoot is the layout root itself, bindings slot 0, and its background switches between
   * faded_primary_rect and ripple according to the selected and blocked state.
   */
  @NonNull
  public final ConstraintLayout groupRoot;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final ImageView invisibleEvents;

  @NonNull
  public final AppCompatTextView joinBtn;

  @NonNull
  public final ImageView joinIcon;

  @NonNull
  public final ImageView muteEvents;

  /**
   * Displays the unseen-events count and is hidden when the count is 0.
   */
  @NonNull
  public final AppCompatTextView newThingsAmount;

  @NonNull
  public final ImageView status;

  @NonNull
  public final TextView subInfoLabel;

  @NonNull
  public final ConstraintLayout subLabelLayout;

  /**
   * Set through setGroup; it stays null until a group is assigned, in which case the bound views
   * show their empty state.
   */
  @Bindable
  protected Group mGroup;

  /**
   * The fifteen view parameters are positional; the subclass passes bindings slots cast in this
   * exact order, so the two lists must change together.
   */
  protected ItemListGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout amountArchivedLayout, AppCompatTextView archived, TextView groupLastTime,
      ImageView groupPhoto, ProgressBar groupProgress, ConstraintLayout groupRoot,
      TextView groupTitle, ImageView invisibleEvents, AppCompatTextView joinBtn,
      ImageView joinIcon, ImageView muteEvents, AppCompatTextView newThingsAmount, ImageView status,
      TextView subInfoLabel, ConstraintLayout subLabelLayout) {
    // The local field count is stored by the base; the subclass passes 1 so that the group can be
    // observed in slot 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.amountArchivedLayout = amountArchivedLayout;
    this.archived = archived;
    this.groupLastTime = groupLastTime;
    this.groupPhoto = groupPhoto;
    this.groupProgress = groupProgress;
    this.groupRoot = groupRoot;
    this.groupTitle = groupTitle;
    this.invisibleEvents = invisibleEvents;
    this.joinBtn = joinBtn;
    this.joinIcon = joinIcon;
    this.muteEvents = muteEvents;
    this.newThingsAmount = newThingsAmount;
    this.status = status;
    this.subInfoLabel = subInfoLabel;
    this.subLabelLayout = subLabelLayout;
  }

  public abstract void setGroup(@Nullable Group group);

  @Nullable
  public Group getGroup() {
    // Returns the last value given to setGroup, or null.
    return mGroup;
  }

  @NonNull
  public static ItemListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent is passed through, so the inflated row picks up layout params from it, which a
    // list container needs for sizing.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here with the fixed item_list_group layout id; attachToRoot follows
    // LayoutInflater's usual meaning.
    return ViewDataBinding.<ItemListGroupBinding>inflateInternal(inflater, a24me.veltaza.R.layout.item_list_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is detached and lacks container layout params.
    return ViewDataBinding.<ItemListGroupBinding>inflateInternal(inflater, a24me.veltaza.R.layout.item_list_group, null, false, component);
  }

  @NonNull
  public static ItemListGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemListGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of item_list_group; the layout id lets the base pick
    // the matching binding.
    return (ItemListGroupBinding)bind(component, view, a24me.veltaza.R.layout.item_list_group);
  }
}
