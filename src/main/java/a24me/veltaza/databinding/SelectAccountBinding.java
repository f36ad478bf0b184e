/*
 * Binds the select_account layout, whose only required child is a Toolbar under a LinearLayout
 * root. Callers inflate through either inflate overload, which passes the new root to bind, or
 * call bind with a root they already have. bind throws with the resource name of the toolbar id
 * when it is absent and otherwise returns an immutable binding.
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
 * View binding for select_account.xml (written by hand in the generator's shape).
 */
public final class SelectAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after the toolbar lookup has succeeded.
   */
  private SelectAccountBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the root itself, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.select_account, parent, false);
    // The root is added to the parent only on request; a null parent with true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAccountBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block keeps the toolbar id in id so the message after the block can
    // name it.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The root must be a LinearLayout; another root type throws ClassCastException.
      return new SelectAccountBinding((LinearLayout) rootView, toolbar);
    }
    // Builds the message from the id's full resource name and throws an unchecked exception, so an
    // invalid layout fails when it is bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
