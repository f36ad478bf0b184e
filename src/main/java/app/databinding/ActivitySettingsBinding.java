/*
 * Binds the settings screen. The constructor takes the LinearLayout root and looks up its toolbar
 * at once, and inflate is the only way to create an instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import a24me.veltaza.R;

/** View binding for layout activity_settings: the toolbar above the settings graph's NavHostFragment. */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Toolbar toolbar;

  private ActivitySettingsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached, and its layout_ attributes are not resolved
    // against any parent.
    return new ActivitySettingsBinding((LinearLayout) inflater.inflate(R.layout.activity_settings, null, false));
  }
}
