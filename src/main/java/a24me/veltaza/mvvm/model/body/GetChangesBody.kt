/*
 * Request body that asks for changes since a last-update value for one device. It can also limit
 * the request to a set of group ids.
 */
package a24me.veltaza.mvvm.model.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetChangesBody {

    @SerializedName("LastUpdate")
    @Expose
    private var lastUpdate: String?

    @SerializedName("DeviceChangeID")
    @Expose
    private var deviceChangeId: String?

    @SerializedName("ForGroupsID")
    @Expose
    private var forGroupIds: Array<String>? = null

    /**
     * Both values may be null here, and forGroupIds stays null.
     */
    constructor(lastUpdate: String?,
                deviceChangeId: String?) {
        this.lastUpdate = lastUpdate
        this.deviceChangeId = deviceChangeId
    }

    /**
     * Takes only non-null values and also sets the group ids to limit the request to.
     */
    constructor(lastUpdate: String,
                deviceChangeId: String,
                forGroupIds: Array<String>) {
        this.lastUpdate = lastUpdate
        this.deviceChangeId = deviceChangeId
        this.forGroupIds = forGroupIds
    }
}
