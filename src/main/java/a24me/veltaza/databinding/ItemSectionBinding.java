/*
 * Holds the three views of the item_section layout (a section title, a RecyclerView and a divider)
 * and provides static helpers that inflate that layout or bind an existing view as this type. The
 * layout declares no variables, so there is no setter or getter, and the subclass does no more
 * than locate the views.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemSectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView accountsReccyler;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView sectionTitle;

  /**
   * Stores the views in the order the subclass passes them from its bindings array; the subclass
   * passes 0 for _localFieldCount because nothing is observed.
   */
  protected ItemSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView accountsReccyler, View divider, TextView sectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountsReccyler = accountsReccyler;
    this.divider = divider;
    this.sectionTitle = sectionTitle;
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_section under root, attaching it only when attachToRoot is true, and returns
    // its binding cast to this class.
    return ViewDataBinding.<ItemSectionBinding>inflateInternal(inflater, R.layout.item_section, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back detached and must be added to a container by the
    // caller.
    return ViewDataBinding.<ItemSectionBinding>inflateInternal(inflater, R.layout.item_section, null, false, component);
  }

  @NonNull
  public static ItemSectionBinding bind(@NonNull View view) {
    // This is the same lookup as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an item_section layout.
    return (ItemSectionBinding)bind(component, view, R.layout.item_section);
  }
}
