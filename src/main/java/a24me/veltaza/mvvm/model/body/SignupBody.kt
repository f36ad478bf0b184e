/*
 * Signup body for a phone number that sends the number, a token and a default Name object with the
 * shared device fields. It picks networkId from the auth provider.
 */
package a24me.veltaza.mvvm.model.body

import a24me.veltaza.mvvm.model.responses.signupResponse.Name
import a24me.veltaza.utils.AppConfig.AuthProvider
import com.google.gson.annotations.Expose

class SignupBody(phoneNumber: String,
                 token: String,
                 deviceId: String?,
                 private val authType: AuthProvider) : BaseSignupFields() {

    @Expose
    private val phoneNumber: String = phoneNumber

    @Expose
    private var PhoneNumberType: String? = null

    @Expose
    private val token: String = token

    @Expose
    private val Name: Name? = Name()

    init {
        this.deviceId = deviceId
        // For example, FIREBASE gives "5", CHECKMOBI gives "6" and any other provider gives "3".
        this.networkId = when (authType) {
            AuthProvider.FIREBASE -> "5"
            AuthProvider.CHECKMOBI -> "6"
            else -> "3"
        }
    }

    /**
     * PhoneNumberType stays null unless this is called before the body is serialized.
     */
    fun setPhoneNumberType(s: String?) {
        PhoneNumberType = s
    }
}
