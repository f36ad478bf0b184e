/*
 * Group-detail payload that carries a privacy mode string together with a group settings object.
 */
package a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels

import a24me.veltaza.mvvm.model.veltazaModels.GroupSettings
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChangeModeModel(actionType: String, userId: String?, groupId: String) : BaseGroupDetailModel(actionType, userId, groupId) {

    @Expose
    @SerializedName("PrivacyMode")
    var privacyMode: String? = ""

    /**
     * Defaults to a settings object built from four "0" strings until a caller replaces it.
     */
    @Expose
    @SerializedName("GroupSettings")
    var groupSettings: GroupSettings = GroupSettings("0", "0", "0", "0")
}
