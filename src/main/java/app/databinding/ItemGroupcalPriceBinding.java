/*
 * Binds one price button: a FrameLayout root wrapping a LinearLayout container with a title and
 * subtitle. inflate builds item_groupcal_price and passes its root to bind. bind looks up the
 * three children in order and throws a NullPointerException naming the first one missing. The
 * binding sets no text or listeners itself; callers fill the title and subtitle and attach clicks
 * to button.
 */
package app.databinding;

import a24me.veltaza.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for one price button: a clickable container holding the title and subtitle.
 */
public final class ItemGroupcalPriceBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Named button but typed as a LinearLayout, so the view with this id must be a LinearLayout or
   * the cast in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout button;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private ItemGroupcalPriceBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout button,
      @NonNull TextView title,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.button = button;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupcalPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupcalPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies LayoutParams, and bind receives the
    // row's own root.
    View root = inflater.inflate(R.layout.item_groupcal_price, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupcalPriceBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it names the missing view.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.button;
      // findChildViewById searches only the root's children, never the root itself.
      LinearLayout button = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout, or it throws
      // ClassCastException.
      return new ItemGroupcalPriceBinding((FrameLayout) rootView, button, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
