/*
 * Binds the frame_container layout, a FrameLayout root holding one included event-edit layout.
 * bind finds the include by id, builds its nested binding with EventEditBinding, and reuses the
 * root as container. It throws with the resource name when the include is absent.
 */
package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import views.ViewFinder;

public final class FrameContainerBinding {

  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final app.databinding.EventEditBinding includedBinding;

  @NonNull
  public final android.widget.FrameLayout container;

  private FrameContainerBinding(@NonNull FrameLayout rootView,
      @NonNull EventEditBinding includedBinding, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.includedBinding = includedBinding;
    this.container = container;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.included_binding;
      // The include is looked up as a plain View and handed to EventEditBinding.bind only after
      // the null check.
      View includedBinding = ViewFinder.findChildViewById(rootView, R.id.included_binding);
      if (includedBinding == null) {
        break missingId;
      }
      EventEditBinding binding_includedBinding = EventEditBinding.bind(includedBinding);

      // container and rootView are the same FrameLayout; a root of any other type fails this cast.
      android.widget.FrameLayout container = (FrameLayout) rootView;

      return new FrameContainerBinding((FrameLayout) rootView, binding_includedBinding, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
