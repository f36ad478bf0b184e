/*
 * Group-detail payload for a private link, carrying a version, the link address and a password,
 * each under its own key.
 */
package a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SetLinkModel(actionType: String, userId: String, groupId: String) : BaseGroupDetailModel(actionType, userId, groupId) {

    /**
     * Only the version starts as null, while both link fields start as empty strings.
     */
    @Expose
    @SerializedName("Version")
    var version: String? = null

    @Expose
    @SerializedName("PrivateLinkUrl")
    var privateLinkURL: String? = ""

    @Expose
    @SerializedName("PrivateLinkPassword")
    var privateLinkPassword: String = ""
}
