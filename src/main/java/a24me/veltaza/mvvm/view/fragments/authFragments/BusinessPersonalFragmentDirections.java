/*
 * Navigation directions from BusinessPersonalFragment to the phone check screen. The nested action
 * keeps its arguments in a raw map keyed by name, turns them into a Bundle on request and pairs
 * them with a fixed navigation action id. Equality and hashing combine the stored phoneType with
 * that id.
 */
package a24me.veltaza.mvvm.view.fragments.authFragments;

import a24me.veltaza.R;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class BusinessPersonalFragmentDirections {
  private BusinessPersonalFragmentDirections() {
  }

  public static class ActionBusinessPersonalFragmentToPhoneCheckFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionBusinessPersonalFragmentToPhoneCheckFragment() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // A present key is written as stored, even with a null value; only a missing key falls back
      // to PHONE_TYPE.MOBILE.
      if (arguments.containsKey("phoneType")) {
        PHONE_TYPE phoneType = (PHONE_TYPE) arguments.get("phoneType");
        // A null value takes the Parcelable branch because putParcelable accepts null. An enum
        // that is not Parcelable falls through to putSerializable, since every Java enum is
        // Serializable.
        if (Parcelable.class.isAssignableFrom(PHONE_TYPE.class) || phoneType == null) {
          __result.putParcelable("phoneType", (Parcelable) Parcelable.class.cast(phoneType));
        } else if (Serializable.class.isAssignableFrom(PHONE_TYPE.class)) {
          __result.putSerializable("phoneType", (Serializable) Serializable.class.cast(phoneType));
        } else {
          throw new UnsupportedOperationException(PHONE_TYPE.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("phoneType", PHONE_TYPE.MOBILE);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public PHONE_TYPE getPhoneType() {
      // Reads the map directly, so with no key set it returns null even though getArguments then
      // writes PHONE_TYPE.MOBILE.
      return (PHONE_TYPE) arguments.get("phoneType");
    }

    @Override
    public int getActionId() {
      return R.id.action_businessPersonalFragment_to_phoneCheckFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionBusinessPersonalFragmentToPhoneCheckFragment that = (ActionBusinessPersonalFragmentToPhoneCheckFragment) object;
      // Key presence is compared first, so an explicit null and an absent key are unequal even
      // though getPhoneType returns null for both.
      if (arguments.containsKey("phoneType") != that.arguments.containsKey("phoneType")) {
          return false;
      }
      if (getPhoneType() != null ? !getPhoneType().equals(that.getPhoneType()) : that.getPhoneType() != null) {
          return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With phoneType null the result is 31 * (31 + 0) + actionId, which is 961 + actionId.
      result = 31 * result + (getPhoneType() != null ? getPhoneType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionBusinessPersonalFragmentToPhoneCheckFragment(actionId=" + getActionId() + "){" +
          "phoneType=" + getPhoneType() +
          "}";
    }
  }
}
