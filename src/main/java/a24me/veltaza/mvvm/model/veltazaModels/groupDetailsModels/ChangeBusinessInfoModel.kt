/*
 * Group-detail payload that adds business info under the BusinessInfo key to the action type, user
 * and group id passed to the base model.
 */
package a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels

import a24me.veltaza.mvvm.model.BusinessInfo
import a24me.veltaza.retrofit.FieldAnnotation
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChangeBusinessInfoModel(actionType: String?, userId: String?, groupId: String?) : BaseGroupDetailModel(actionType, userId, groupId) {

    @FieldAnnotation
    @Expose
    @SerializedName("BusinessInfo")
    var businessInfo: BusinessInfo? = null
}
