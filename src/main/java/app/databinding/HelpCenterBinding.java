/*
 * Inflates the help center screen and resolves its toolbar, header, user info and option views
 * with findViewById in the constructor. The only way to get an instance is inflate without a
 * parent. There is no bind method, and nothing checks the lookup results.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import a24me.veltaza.R;

/** View binding for layout help_center (written by hand: no data-binding compiler in this build). */
public final class HelpCenterBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView knowledgeCenterHeader;
  @NonNull public final TextView userInfo;
  @NonNull public final View troubleshootingSections;
  @NonNull public final View openHelpOption;
  @NonNull public final View contactDevOption;
  @NonNull public final View prioritySupportOption;
  @NonNull public final View sendEmailOption;

  /**
   * View.findViewById searches the root and all its descendants, so each view may sit at any
   * depth, and the first match in tree order is used if an id repeats.
   */
  private HelpCenterBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // The toolbar is an androidx Toolbar, so the help_center layout must use that class for this
    // id; the assignment's implicit cast throws ClassCastException otherwise.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.knowledgeCenterHeader = rootView.findViewById(R.id.knowledgeCenterHeader);
    this.userInfo = rootView.findViewById(R.id.userInfo);
    this.troubleshootingSections = rootView.findViewById(R.id.troubleshootingSections);
    this.openHelpOption = rootView.findViewById(R.id.openHelpOption);
    this.contactDevOption = rootView.findViewById(R.id.contactDevOption);
    this.prioritySupportOption = rootView.findViewById(R.id.prioritySupportOption);
    this.sendEmailOption = rootView.findViewById(R.id.sendEmailOption);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent, so the root gets no LayoutParams from a container and the
    // caller must attach it; the cast requires help_center's top element to be a LinearLayout.
    return new HelpCenterBinding((LinearLayout) inflater.inflate(R.layout.help_center, null, false));
  }
}
