/*
 * Packs the six values the pin-verify screen needs into a navigation action from the phone-check
 * screen: the static factory passes them to the action's constructor, which writes them into one
 * Bundle, and navigation later reads the action id and a copy of that Bundle.
 */
package a24me.veltaza.mvvm.view.fragments.authFragments;

import a24me.veltaza.R;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

/**
 * Holder for checkPhoneFragment's navigation actions; the private constructor means it is never
 * instantiated.
 */
public class PhoneCheckFragmentDirections {
  private PhoneCheckFragmentDirections() {
  }

  @NonNull
  public static ActionPhoneCheckFragmentToPinVerifyFragment actionPhoneCheckFragmentToPinVerifyFragment(
      @NonNull String phoneNumberWithPlus, @NonNull String fullNumber, @NonNull String countryCode,
      @NonNull String phoneNumber, @NonNull PHONE_TYPE phoneType, boolean autoSendSms) {
    return new ActionPhoneCheckFragmentToPinVerifyFragment(phoneNumberWithPlus, fullNumber, countryCode,
        phoneNumber, phoneType, autoSendSms);
  }

  public static class ActionPhoneCheckFragmentToPinVerifyFragment implements NavDirections {
    private final Bundle arguments = new Bundle();

    private ActionPhoneCheckFragmentToPinVerifyFragment(String phoneNumberWithPlus, String fullNumber,
        String countryCode, String phoneNumber, PHONE_TYPE phoneType, boolean autoSendSms) {
      arguments.putString("phoneNumberWithPlus", phoneNumberWithPlus);
      arguments.putString("fullNumber", fullNumber);
      arguments.putString("countryCode", countryCode);
      arguments.putString("phoneNumber", phoneNumber);
      // The enum is stored as a Serializable, the same form PhoneCheckFragmentArgs uses for its
      // phoneType key.
      arguments.putSerializable("phoneType", phoneType);
      arguments.putBoolean("autoSendSms", autoSendSms);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new copy is returned on each call, so a caller that edits the result cannot change the
      // values held by this action.
      return new Bundle(arguments);
    }

    @Override
    public int getActionId() {
      return R.id.action_phoneCheckFragment_to_pinVerifyFragment;
    }
  }
}
