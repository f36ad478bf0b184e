/*
 * Group-detail payload that adds a non-null photo string, passed in the constructor, under the
 * Photo key.
 */
package a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChangePhotoModel(actionType: String?, userId: String?, groupId: String?, @field:Expose @field:SerializedName("Photo") private var photo: String) : BaseGroupDetailModel(actionType, userId, groupId)
