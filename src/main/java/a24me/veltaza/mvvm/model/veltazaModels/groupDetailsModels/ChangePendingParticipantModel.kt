/*
 * Group-detail payload that carries pending participants as a string-keyed map under
 * PendingParticipants, and the val field is fixed once the object is constructed.
 */
package a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels

import a24me.veltaza.mvvm.model.veltazaModels.PendingParticipant
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChangePendingParticipantModel(actionType: String?, userId: String?, groupId: String?, @field:Expose @field:SerializedName("PendingParticipants") private val pendingParticipants: HashMap<String, PendingParticipant>) : BaseGroupDetailModel(actionType, userId, groupId)
