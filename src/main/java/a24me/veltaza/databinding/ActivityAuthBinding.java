/*
 * Binds the activity_auth layout to typed fields. The inflate methods inflate the layout without
 * attaching it, add it to the parent only when asked, and then pass the root to bind. bind finds
 * the toolbar child by ID and wraps it together with the root, or throws a NullPointerException
 * naming the missing view.
 */
package a24me.veltaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import a24me.veltaza.R;

import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;

/**
 * View binding for activity_auth.xml (written by hand in the generator's shape).
 */
public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar authToolbar;

  private ActivityAuthBinding(@NonNull LinearLayout rootView, @NonNull Toolbar authToolbar) {
    this.rootView = rootView;
    this.authToolbar = authToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout's own root rather than the parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path,
    // with id still holding the ID that was not found.
    missingId: {
      id = R.id.authToolbar;
      Toolbar authToolbar = ViewBindings.findChildViewById(rootView, id);
      if (authToolbar == null) {
        break missingId;
      }
      // The cast requires rootView to be a LinearLayout; any other view type throws
      // ClassCastException.
      return new ActivityAuthBinding((LinearLayout) rootView, authToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
