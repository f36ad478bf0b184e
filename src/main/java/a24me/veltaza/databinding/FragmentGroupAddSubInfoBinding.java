/*
 * Binds the views of the fragment_group_add_sub_info layout to typed final fields so callers can
 * skip repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up the thirteen children by id in a fixed order. At the first child it cannot find, it stops and
 * throws with that id's resource name; otherwise the private constructor stores the root and every
 * child, and none of these fields change afterwards.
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

/** View binding for layout fragment_group_add_sub_info (written by hand: no data-binding compiler in this build). */
public final class FragmentGroupAddSubInfoBinding implements ViewBinding {
  /**
   * The root passed to bind, which getRoot returns; it is the LinearLayout the layout was inflated
   * into, not any parent it was added to.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView addPicBtn;

  @NonNull
  public final android.widget.TextView channelModeText;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat channelSwitch;

  @NonNull
  public final android.widget.ImageView colorCircle1;

  @NonNull
  public final android.widget.ImageView colorCircle2;

  @NonNull
  public final android.widget.ImageView colorCircle3;

  @NonNull
  public final android.widget.ImageView colorCircle4;

  /**
   * A view-system host for Compose content, so this layout can mix classic widgets with Compose
   * UI.
   */
  @NonNull
  public final androidx.compose.ui.platform.ComposeView composeView;

  @NonNull
  public final android.widget.ImageView customColorBtn;

  @NonNull
  public final android.widget.TextView groupNameCounter;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout groupNameLayout;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText groupNameText;

  @NonNull
  public final android.widget.Button permissionsBtn;

  /**
   * Reached only from bind after every lookup has succeeded, so none of the arguments is null
   * here.
   */
  private FragmentGroupAddSubInfoBinding(android.widget.LinearLayout rootView, android.widget.ImageView addPicBtn, android.widget.TextView channelModeText, androidx.appcompat.widget.SwitchCompat channelSwitch, android.widget.ImageView colorCircle1, android.widget.ImageView colorCircle2, android.widget.ImageView colorCircle3, android.widget.ImageView colorCircle4, androidx.compose.ui.platform.ComposeView composeView, android.widget.ImageView customColorBtn, android.widget.TextView groupNameCounter, com.google.android.material.textfield.TextInputLayout groupNameLayout, com.google.android.material.textfield.TextInputEditText groupNameText, android.widget.Button permissionsBtn) {
    this.rootView = rootView;
    this.addPicBtn = addPicBtn;
    this.channelModeText = channelModeText;
    this.channelSwitch = channelSwitch;
    this.colorCircle1 = colorCircle1;
    this.colorCircle2 = colorCircle2;
    this.colorCircle3 = colorCircle3;
    this.colorCircle4 = colorCircle4;
    this.composeView = composeView;
    this.customColorBtn = customColorBtn;
    this.groupNameCounter = groupNameCounter;
    this.groupNameLayout = groupNameLayout;
    this.groupNameText = groupNameText;
    this.permissionsBtn = permissionsBtn;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupAddSubInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupAddSubInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root rather than the parent,
    // which bind needs for its LinearLayout cast; the parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_group_add_sub_info, parent, false);
    // Attachment is done by hand after inflation. When attachToParent is true, parent must be
    // non-null; the one-argument overload passes null with false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupAddSubInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just
    // searched, so the code after the block can name it; the return inside the block runs only
    // when every lookup succeeds.
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the earliest
      // one: if both channelSwitch and permissionsBtn are missing, the message names
      // channelSwitch.
      id = R.id.addPicBtn;
      android.widget.ImageView addPicBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPicBtn == null) {
        break missingId;
      }
      id = R.id.channelModeText;
      android.widget.TextView channelModeText = ViewBindings.findChildViewById(rootView, id);
      if (channelModeText == null) {
        break missingId;
      }
      id = R.id.channelSwitch;
      androidx.appcompat.widget.SwitchCompat channelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (channelSwitch == null) {
        break missingId;
      }
      id = R.id.colorCircle1;
      android.widget.ImageView colorCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle1 == null) {
        break missingId;
      }
      id = R.id.colorCircle2;
      android.widget.ImageView colorCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle2 == null) {
        break missingId;
      }
      id = R.id.colorCircle3;
      android.widget.ImageView colorCircle3 = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle3 == null) {
        break missingId;
      }
      id = R.id.colorCircle4;
      android.widget.ImageView colorCircle4 = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle4 == null) {
        break missingId;
      }
      id = R.id.composeView;
      androidx.compose.ui.platform.ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }
      id = R.id.customColorBtn;
      android.widget.ImageView customColorBtn = ViewBindings.findChildViewById(rootView, id);
      if (customColorBtn == null) {
        break missingId;
      }
      id = R.id.groupNameCounter;
      android.widget.TextView groupNameCounter = ViewBindings.findChildViewById(rootView, id);
      if (groupNameCounter == null) {
        break missingId;
      }
      id = R.id.groupNameLayout;
      com.google.android.material.textfield.TextInputLayout groupNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupNameLayout == null) {
        break missingId;
      }
      id = R.id.groupNameText;
      com.google.android.material.textfield.TextInputEditText groupNameText = ViewBindings.findChildViewById(rootView, id);
      if (groupNameText == null) {
        break missingId;
      }
      id = R.id.permissionsBtn;
      android.widget.Button permissionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (permissionsBtn == null) {
        break missingId;
      }
      // The cast assumes the layout's root element is a LinearLayout; any other root type fails
      // here with ClassCastException.
      return new FragmentGroupAddSubInfoBinding((android.widget.LinearLayout) rootView, addPicBtn, channelModeText, channelSwitch, colorCircle1, colorCircle2, colorCircle3, colorCircle4, composeView, customColorBtn, groupNameCounter, groupNameLayout, groupNameText, permissionsBtn);
    }
    // getResourceName gives the full "package:type/entry" form of the id, which makes the message
    // point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; a layout missing a required
    // view fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
