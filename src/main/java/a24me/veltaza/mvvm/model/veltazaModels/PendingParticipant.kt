/*
 * Represents an invitation entry. It is built from invitation JSON (status, date, inviter, email)
 * or from the five-argument constructor, and then gets phone, name and picture from a contact. It
 * implements ParticipantModel so it can sit beside Participant. It reports no color, server name
 * or server id, and its equality and hash rest only on the phone.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import a24me.veltaza.mvvm.model.ContactModel
import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PendingParticipant() : ParticipantModel {

    @SerializedName("Status")@Expose
    private var status: String? = null
    @SerializedName("InvitationDate")@Expose
     var inviteDate: String? = null
    @SerializedName("InvitedBy")@Expose
    private var inviteBy: String? = null
    @SerializedName("Email")@Expose
    private var email: String? = null

    /**
     * Not mapped by Gson; it is set by the constructor or from a contact's name.
     */
    private var firstName: String? = null

    private var phone: String? = null

    private var pic: String? = null

    override fun getStatus(): String? {
        return status
    }

    override fun setStatus(status: String?) {
        this.status = status
    }

    override fun getPhone(): String? {
        return phone
    }

    fun setPhone(phone: String?) {
        this.phone = phone
    }

    override fun getColor(): String? {
        return null
    }

    /**
     * Falls back to the phone when the first name is null or empty, so an entry without a name
     * shows its number; both values can still be null.
     */
    override fun getName(): String? {
        return if (TextUtils.isEmpty(firstName)) {
            phone
        } else firstName
    }

    override fun getPicture(): String? {
        return pic
    }

    override fun getServerName(): String? {
        return null
    }

    /**
     * Always empty, the same value Participant reports for a missing server id.
     */
    override fun getServerId(): String {
        return ""
    }

    constructor(firstName:String?,status:String?,inviteDate: String?,inviteBy: String?,email: String?) : this() {
        this.firstName = firstName
        this.status = status
        this.inviteDate = inviteDate
        this.inviteBy = inviteBy
        this.email = email
    }

    /**
     * Compares the phone with the other model's getPhone(), so this entry can match a Participant
     * with the same number. Two entries with null phones count as equal. A non-ParticipantModel
     * argument throws ClassCastException.
     */
    override fun equals(other: Any?): Boolean {
        other as ParticipantModel
        return phone == other.getPhone()
    }

    /**
     * Throws when phone is null, so an entry needs a phone before it goes into a hash-based set or
     * map.
     */
    override fun hashCode(): Int {
        return phone!!.hashCode()
    }

    /**
     * Takes the contact's plain name, unlike Participant.updateFromContact; getName() adds the
     * phone fallback itself.
     */
    fun updateFromContact(cm: ContactModel) {
        pic = cm.secondaryText
        firstName = cm.name
        phone = cm.phone
    }

    override fun toString(): String {
        return "PendingParticipant{" +
                "firstName='" + firstName + '\''.toString() +
                ", status='" + status + '\''.toString() +
                ", inviteDate='" + inviteDate + '\''.toString() +
                ", inviteBy='" + inviteBy + '\''.toString() +
                ", email='" + email + '\''.toString() +
                ", phone='" + phone + '\''.toString() +
                ", pic='" + pic + '\''.toString() +
                '}'.toString()
    }
}
