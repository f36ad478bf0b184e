/*
 * Login request body that maps the username and an optional password to their JSON keys, along
 * with a second password and a wake-up flag.
 */
package a24me.veltaza.mvvm.model.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginBody(
        @SerializedName("username")
        @Expose
        private var userName: String,

        @SerializedName("password")
        @Expose
        private var password: String?) {

    @SerializedName("secondpassword")
    @Expose
    private var sp: String? = null

    /**
     * A nullable Boolean, so an unset value stays apart from false.
     */
    @SerializedName("isWakeUp")
    @Expose
    private var isWakeUp: Boolean? = null

    /**
     * This prints userName and a masked password only. sp and isWakeUp are not included.
     */
    override fun toString(): String {
        return "LoginBody{" +
                "userName='" + userName + '\'' +
                ", password='" + "****" + '\'' +
                '}'
    }
}
