/*
 * Wraps not_granted_calendar, holding a back button image, a description text and a grant button
 * under a LinearLayout root. It has only a parentless inflate, which builds the layout and looks
 * up the three views directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import a24me.veltaza.R;

/** View binding for layout not_granted_calendar (written by hand: no data-binding compiler in this build). */
public final class NotGrantedCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button grantButton;

  /**
   * Takes the views as found; unlike the bind-based bindings here, nothing in this class checks
   * them for null before storing them.
   */
  private NotGrantedCalendarBinding(LinearLayout rootView, ImageView backButton, TextView descriptionText, Button grantButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.descriptionText = descriptionText;
    this.grantButton = grantButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotGrantedCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no layout params from a container; the caller
    // must set them or add it to a parent that supplies them.
    View root = inflater.inflate(R.layout.not_granted_calendar, null, false);
    // findViewById's generic return type is inferred from each constructor parameter, so a view of
    // the wrong type throws ClassCastException here. The root must also be a LinearLayout.
    return new NotGrantedCalendarBinding((LinearLayout) root, root.findViewById(R.id.backButton),
        root.findViewById(R.id.descriptionText), root.findViewById(R.id.grantButton));
  }
}
