/*
 * Gives typed access to the screen's views: a LinearLayout root with an e-mails section and a
 * locations section (each a container, a title and a list), plus cancel and confirm buttons. The
 * class does not implement ViewBinding, so getRoot is a plain method. inflate builds the layout
 * and passes it to bind. bind looks up all eight children in order and throws on the first missing
 * one, so a returned binding has every field set.
 */
package app.databinding;

import a24me.veltaza.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for MeetSubInfoFragment: the e-mails and locations sections (title and list each),
 * and the cancel and confirm buttons.
 */
public final class FragmentMeetSubInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each section is exposed as container, title and list, so callers can act on the whole section
   * or on its parts separately.
   */
  @NonNull
  public final LinearLayout emailsContainer;

  @NonNull
  public final TextView emailsTitle;

  @NonNull
  public final RecyclerView emailsList;

  @NonNull
  public final LinearLayout locationsContainer;

  @NonNull
  public final TextView locationsTitle;

  @NonNull
  public final RecyclerView locationsList;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  private FragmentMeetSubInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emailsContainer,
      @NonNull TextView emailsTitle,
      @NonNull RecyclerView emailsList,
      @NonNull LinearLayout locationsContainer,
      @NonNull TextView locationsTitle,
      @NonNull RecyclerView locationsList,
      @NonNull TextView cancelButton,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.emailsContainer = emailsContainer;
    this.emailsTitle = emailsTitle;
    this.emailsList = emailsList;
    this.locationsContainer = locationsContainer;
    this.locationsTitle = locationsTitle;
    this.locationsList = locationsList;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload, so callers always pass parent and attachToParent.
   */
  @NonNull
  public static FragmentMeetSubInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards. true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_meet_sub_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetSubInfoBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it names the missing view.
    int id;
    // Lookups run in field order: the e-mails section, then the locations section, then the two
    // buttons. When several views are absent, the first in this order is the one reported.
    missingId: {
      id = R.id.emailsContainer;
      LinearLayout emailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailsContainer == null) {
        break missingId;
      }

      id = R.id.emailsTitle;
      TextView emailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailsTitle == null) {
        break missingId;
      }

      id = R.id.emailsList;
      RecyclerView emailsList = ViewBindings.findChildViewById(rootView, id);
      if (emailsList == null) {
        break missingId;
      }

      id = R.id.locationsContainer;
      LinearLayout locationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationsContainer == null) {
        break missingId;
      }

      id = R.id.locationsTitle;
      TextView locationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationsTitle == null) {
        break missingId;
      }

      id = R.id.locationsList;
      RecyclerView locationsList = ViewBindings.findChildViewById(rootView, id);
      if (locationsList == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast needs the layout root to be a
      // LinearLayout.
      return new FragmentMeetSubInfoBinding((LinearLayout) rootView, emailsContainer, emailsTitle, emailsList, locationsContainer, locationsTitle, locationsList, cancelButton, confirmButton);
    }
    // Turns the failed id into its resource name for the message. The exception thrown is a
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
