/*
 * Request body for joining a group by id, with an optional password and the device's change id.
 */
package a24me.veltaza.mvvm.model.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JoinGroupBody(
        @SerializedName("groupId")
        @Expose
        private val groupId: String,
        pass: String?,
        deviceUniqueUUID: String) {

    @SerializedName("password")
    @Expose
    private var password: String? = pass

    /**
     * The deviceUniqueUUID argument is written under the key DeviceChangeID.
     */
    @SerializedName("DeviceChangeID")
    @Expose
    private var deviceChangeId: String = deviceUniqueUUID
}
