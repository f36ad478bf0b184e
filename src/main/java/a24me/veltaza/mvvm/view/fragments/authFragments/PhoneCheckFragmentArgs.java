/*
 * Reads and writes the single phoneType argument of the phone-check screen: fromBundle copies it
 * from a Bundle into a private map, getPhoneType reads it back from that map, and toBundle writes
 * it out again as a Serializable.
 */
package a24me.veltaza.mvvm.view.fragments.authFragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Safe Args for checkPhoneFragment (auth_navigation): phoneType, MOBILE when absent.
 */
public class PhoneCheckFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PhoneCheckFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PhoneCheckFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PhoneCheckFragmentArgs __result = new PhoneCheckFragmentArgs();
    // The class loader is set before reading so that the enum, stored as a Serializable, can be
    // resolved.
    bundle.setClassLoader(PhoneCheckFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("phoneType")) {
      PHONE_TYPE phoneType = (PHONE_TYPE) bundle.get("phoneType");
      // A key that is present but holds null throws instead of taking the default.
      if (phoneType == null) {
        throw new IllegalArgumentException("Argument \"phoneType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phoneType", phoneType);
    } else {
      __result.arguments.put("phoneType", PHONE_TYPE.MOBILE);
    }
    return __result;
  }

  @NonNull
  public PHONE_TYPE getPhoneType() {
    return (PHONE_TYPE) arguments.get("phoneType");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putSerializable("phoneType", getPhoneType());
    return __result;
  }
}
