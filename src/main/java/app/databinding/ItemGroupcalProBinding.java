/*
 * Inflates the pro plan row and keeps only its FrameLayout root, without looking up any child
 * views. There is no bind method, so inflate is the only way to get an instance. The cast requires
 * the layout's top element to be a FrameLayout.
 */
package app.databinding;

import a24me.veltaza.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View binding for one pro-plan row (item_groupcal_pro): its callers use only the root.
 */
public final class ItemGroupcalProBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemGroupcalProBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupcalProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies LayoutParams, and the cast applies to
    // the row's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_groupcal_pro, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemGroupcalProBinding((FrameLayout) root);
  }
}
