/*
 * Wraps a single nullable string that Gson reads from and writes to the JSON key "Login Status";
 * equality and hashing follow that value, with null hashing to 0.
 */
package a24me.veltaza.mvvm.model

import com.google.gson.annotations.SerializedName

class LoginStatus(@SerializedName(value = "Login Status")
                  val status:String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginStatus) return false

        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        return status?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "LoginStatus(status=$status)"
    }


}
