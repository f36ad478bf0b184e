/*
 * Binds the photo details layout: a FrameLayout root that also serves as contentWrapper and holds
 * one required ImageView. inflate builds the layout and passes it to bind. bind throws a
 * NullPointerException naming the ID if photoView is absent.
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

/** View binding for layout photo_details (written by hand: no data-binding compiler in this build). */
public final class PhotoDetailsBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout contentWrapper;

  @NonNull
  public final android.widget.ImageView photoView;

  private PhotoDetailsBinding(android.widget.FrameLayout rootView, android.widget.FrameLayout contentWrapper, android.widget.ImageView photoView) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the root still gets layout params from parent.
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.photo_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The wrapper is the root itself, so it needs no lookup and can't be missing. A root that is
      // not a FrameLayout throws ClassCastException here.
      android.widget.FrameLayout contentWrapper = (android.widget.FrameLayout) rootView;
      id = R.id.photoView;
      android.widget.ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }
      return new PhotoDetailsBinding((android.widget.FrameLayout) rootView, contentWrapper, photoView);
    }
    // Reached only through the break, with id still holding R.id.photoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
