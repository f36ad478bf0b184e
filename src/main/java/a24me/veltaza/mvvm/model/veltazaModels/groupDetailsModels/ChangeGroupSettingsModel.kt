/*
 * Group-detail payload that adds a required GroupSettings object under the GroupSettings key, and
 * the private field is set only in the constructor.
 */
package a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels

import a24me.veltaza.mvvm.model.veltazaModels.GroupSettings
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChangeGroupSettingsModel(actionType: String?, userId: String?, groupId: String?, @field:Expose @field:SerializedName("GroupSettings") private var groupSettings: GroupSettings) : BaseGroupDetailModel(actionType, userId, groupId)
