/*
 * Maps one group search result from JSON and turns it into a Group through toGroup.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SearchGroup {

    @SerializedName("Score")
    @Expose
    private var score: Int = 0
    @SerializedName("Name")
    @Expose
    private var name: String? = null
    @SerializedName("_id")
    @Expose
    private var id: String? = null
    @SerializedName("Photo")
    @Expose
    private var photo: String? = null
    @SerializedName("ParticipantsNumber")
    @Expose
    var participantNumber: Int = 0
        private set
    @SerializedName("VerifiedGroupStatus")
    @Expose
    private var verifiedStatus: String? = null

    /**
     * Copies name, id, photo and verified status, and fixes privacyMode to "3". Score and
     * participant count are not carried over.
     */
    fun toGroup(): Group {
        val ret = Group()
        ret.verifiedStatus = verifiedStatus
        ret.name = name
        ret.id = id
        ret.photo = photo
        ret.privacyMode = "3"
        return ret
    }
}
