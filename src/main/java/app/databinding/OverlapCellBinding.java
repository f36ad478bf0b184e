/*
 * Wraps one cell built from the layout named item: a FrameLayout holding a count text and a
 * picture. inflate builds the cell and passes its root to bind. bind requires both views and
 * either returns an instance or throws, naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import a24me.veltaza.R;

/** View binding for layout item (one cell of the overlapping strip; written by hand: no data-binding compiler in this build). */
public final class OverlapCellBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView countText;

  @NonNull
  public final android.widget.ImageView itemPic;

  /**
   * Private, so instances come only from bind, which calls this after both lookups have returned
   * non-null.
   */
  private OverlapCellBinding(android.widget.FrameLayout rootView, android.widget.TextView countText,
      android.widget.ImageView itemPic) {
    this.rootView = rootView;
    this.countText = countText;
    this.itemPic = itemPic;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlapCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view itself when asked, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlapCellBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it names the view that was missing.
    int id;
    // A missing view breaks out of this block to the throw below; the return inside runs only when
    // both views are found.
    missingId: {
      id = R.id.countText;
      android.widget.TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }
      id = R.id.itemPic;
      android.widget.ImageView itemPic = ViewBindings.findChildViewById(rootView, id);
      if (itemPic == null) {
        break missingId;
      }
      // The root is cast here, after the lookups, so the layout's root must be a FrameLayout.
      return new OverlapCellBinding((android.widget.FrameLayout) rootView, countText, itemPic);
    }
    // Reached only through a break. For example, if itemPic is absent, id still equals
    // R.id.itemPic and the message ends with its entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
