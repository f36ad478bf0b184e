/*
 * Binds the seven children of the fragment_phone_check layout, which holds a title, a phone-type
 * selector, a country code picker, the phone input with its layout, an indicator image and a send
 * button. inflate creates the root with attachToRoot false, adds it to the parent only on request,
 * and hands it to bind. bind resolves each id in order, throws naming the first absent one, and
 * otherwise builds an immutable binding through the private constructor.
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

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

/**
 * View binding for fragment_phone_check.xml (written by hand in the generator's shape).
 */
public final class FragmentPhoneCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * A SegmentedButtonGroup from the imported segmented-button library, not a platform widget, so
   * its selection API comes from that library.
   */
  @NonNull
  public final SegmentedButtonGroup phoneTypeGroup;

  @NonNull
  public final CountryCodePicker ccp;

  /**
   * phoneLayout is the Material TextInputLayout that wraps phoneEt; hints and errors shown on the
   * field are set on this wrapper.
   */
  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputEditText phoneEt;

  @NonNull
  public final ImageView indicatorImage;

  @NonNull
  public final Button sendButton;

  private FragmentPhoneCheckBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull SegmentedButtonGroup phoneTypeGroup, @NonNull CountryCodePicker ccp, @NonNull TextInputLayout phoneLayout, @NonNull TextInputEditText phoneEt, @NonNull ImageView indicatorImage, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.phoneTypeGroup = phoneTypeGroup;
    this.ccp = ccp;
    this.phoneLayout = phoneLayout;
    this.phoneEt = phoneEt;
    this.indicatorImage = indicatorImage;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the inflated LinearLayout that bind casts,
    // instead of the parent.
    View root = inflater.inflate(R.layout.fragment_phone_check, parent, false);
    // parent is @Nullable, but it must be non-null whenever attachToParent is true; the
    // one-argument overload always passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneCheckBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block leaves id set to the view that was not found; falling out of
    // the block is the only way to reach the throw.
    missingId: {
      // Lookups run top to bottom, so if titleText and sendButton are both missing, the error
      // names titleText.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.phoneTypeGroup;
      SegmentedButtonGroup phoneTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (phoneTypeGroup == null) {
        break missingId;
      }
      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }
      id = R.id.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }
      id = R.id.phoneEt;
      TextInputEditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }
      id = R.id.indicatorImage;
      ImageView indicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImage == null) {
        break missingId;
      }
      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }
      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentPhoneCheckBinding((LinearLayout) rootView, titleText, phoneTypeGroup, ccp, phoneLayout, phoneEt, indicatorImage, sendButton);
    }
    // Turns the numeric id into its "package:type/entry" name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
