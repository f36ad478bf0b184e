package a24me.veltaza.mvvm.model.body

import com.google.gson.annotations.Expose

/** Sign-up with a Facebook id and token (log-in credential "<fbId>*<fbToken>"). */
class Signup24MEFacebook(
    @Expose val fbId: String,
    @Expose val fbToken: String,
    @Expose val passwd: String,
    token: String?,
    deviceId: String?,
) : BaseSignupFields() {
    init {
        this.devicePushToken = token ?: devicePushToken
        this.deviceId = deviceId
        this.networkId = "1"
    }
}
