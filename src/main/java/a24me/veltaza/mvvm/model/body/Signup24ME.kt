/*
 * Signup body for email and password that adds names and credentials to the shared device fields
 * and keeps networkId at 0.
 */
package a24me.veltaza.mvvm.model.body

import com.google.gson.annotations.Expose

class Signup24ME(fname: String,
                 lname: String,
                 @Expose val email:String,
                 @Expose val passwd:String,
                 token: String?,
                 deviceId: String?,
) : BaseSignupFields() {

    @Expose
    private val fname = fname

    @Expose
    private val lname = lname

    init {
        // Token must not be null here, because !! throws NullPointerException on null.
        this.devicePushToken = token!!
        this.deviceId = deviceId
        this.networkId = "0"
    }

}
