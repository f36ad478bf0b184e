/*
 * Rebuilds typed navigation arguments from a Bundle: fromBundle checks each required key with
 * required, stores the values in one untyped map, and the getters cast them back to their types.
 */
package a24me.veltaza.mvvm.view.fragments.authFragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Safe Args for smsValidationFragment (auth_navigation). All arguments but autoSendSms (false when
 * absent) are required.
 */
public class PinVerifyFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PinVerifyFragmentArgs() {
  }

  /**
   * Rejects an absent key and, separately, a key that is present but null; a bundle holding
   * phoneType mapped to null passes the first check and throws at the second.
   */
  private static Object required(Bundle bundle, String key) {
    if (!bundle.containsKey(key)) {
      throw new IllegalArgumentException("Required argument \"" + key + "\" is missing and does not have an android:defaultValue");
    }
    Object value = bundle.get(key);
    if (value == null) {
      throw new IllegalArgumentException("Argument \"" + key + "\" is marked as non-null but was passed a null value.");
    }
    return value;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PinVerifyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PinVerifyFragmentArgs __result = new PinVerifyFragmentArgs();
    // Sets the loader before any read, so that objects unparcelled from the bundle, such as the
    // phoneType value, resolve to the app's classes.
    bundle.setClassLoader(PinVerifyFragmentArgs.class.getClassLoader());
    // The first missing or null key throws, so no partly filled result is ever returned.
    for (String key : new String[] {"phoneNumberWithPlus", "fullNumber", "countryCode", "phoneNumber", "phoneType"}) {
      __result.arguments.put(key, required(bundle, key));
    }
    __result.arguments.put("autoSendSms", bundle.getBoolean("autoSendSms", false));
    return __result;
  }

  @NonNull
  public String getPhoneNumberWithPlus() {
    return (String) arguments.get("phoneNumberWithPlus");
  }

  @NonNull
  public String getFullNumber() {
    return (String) arguments.get("fullNumber");
  }

  @NonNull
  public String getCountryCode() {
    return (String) arguments.get("countryCode");
  }

  @NonNull
  public String getPhoneNumber() {
    return (String) arguments.get("phoneNumber");
  }

  @NonNull
  public PHONE_TYPE getPhoneType() {
    // fromBundle checks presence and non-null only, so a value of another type under this key
    // fails here with ClassCastException.
    return (PHONE_TYPE) arguments.get("phoneType");
  }

  public boolean getAutoSendSms() {
    // The unboxing never sees null, because fromBundle always stores a boolean here.
    return (boolean) arguments.get("autoSendSms");
  }
}
