/*
 * Group-detail payload that carries participants as a string-keyed map, which Gson writes as a
 * JSON object under Participants.
 */
package a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels

import a24me.veltaza.mvvm.model.veltazaModels.Participant
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChangeParticipantModel(actionType: String?, userId: String?, groupId: String?, @field:Expose @field:SerializedName("Participants") private var participantHashMap: HashMap<String, Participant>) : BaseGroupDetailModel(actionType, userId, groupId)
