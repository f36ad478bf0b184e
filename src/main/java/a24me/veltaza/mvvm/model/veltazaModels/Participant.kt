/*
 * Holds one participant record as it comes from server JSON through Gson and as it is refreshed
 * from a local contact. Gson fills the @SerializedName fields such as status, type, dates and
 * color. Phone, name, picture, server name and server id come only from the constructors, the
 * setters or updateFromContact. The ParticipantModel getters turn a null phone, name, server name
 * or server id into an empty string, so Participant and PendingParticipant can be handled through
 * that interface. Equality follows the phone alone, while hashCode mixes most fields.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import a24me.veltaza.mvvm.model.ContactModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Participant() : ParticipantModel {
    private var serverId: String? = null

    override fun getServerId(): String {
        return serverId ?: ""
    }

    fun setServerId(serverId: String?) {
        this.serverId = serverId
    }

    private var mPhone: String? = null

    override fun getPhone(): String {
        return mPhone ?: ""
    }

    /**
     * Unlike getPhone(), this gives the raw value, so a missing phone stays null instead of
     * becoming "".
     */
    val phoneNumber: String?
        get() = mPhone

    fun setPhone(phone: String?) {
        mPhone = phone
    }

    private var mPicture: String? = null

    override fun getPicture(): String? {
        return mPicture
    }

    /**
     * Returns the same value as getPicture(); both pass null through unchanged.
     */
    val pictureUrl: String?
        get() = mPicture

    private var mName: String? = null

    override fun getName(): String {
        return mName ?: ""
    }

    fun setName(name: String?) {
        mName = name
    }

    /**
     * Set only by updateFromContact, from the contact's server-side full name; until then
     * getServerName() reports "".
     */
    private var mServerName: String? = null
    @SerializedName("MemberColor")
    @Expose
    var participantColor: String? = null

    override fun getColor(): String? {
        return participantColor
    }

    override fun getServerName(): String {
        return mServerName ?: ""
    }

    @Expose
    @SerializedName("Status")
    private var status: String? = null

    /**
     * Throws NullPointerException when no status has been parsed or set, so a status must exist
     * before this is read.
     */
    override fun getStatus(): String {
        return status!!
    }

    override fun setStatus(status: String?) {
        this.status = status
    }

    @Expose
    @SerializedName("JoinDate")
    var joinDate: String? = null
    @Expose
    @SerializedName("Type")
    var type: String? = null
    /**
     * There is no public setter, so outside this class only Gson deserialization fills this field.
     */
    @Expose
    @SerializedName("InvitedBy")
    var invitedBy: String? = null
        private set
    /** Who made the last change to this entry (sent with participant changes). */
    @Expose
    @SerializedName("UpdatedBy")
    var updatedBy: String? = null
    @Expose
    @SerializedName("Label")
    var label: String? = null
    @Expose
    @SerializedName("RemovedBy")
    var removedBy: String? = null
    @Expose
    @SerializedName("ExitDate")
    private var exitDate: String? = null

    /**
     * Copies phone, name and status. The name comes through PendingParticipant.getName(), so an
     * invitee without a first name gets its phone number as the name here.
     */
    constructor(pendingParticipant: PendingParticipant) : this() {
        mPhone = pendingParticipant.getPhone()
        mName = pendingParticipant.getName()
        status = pendingParticipant.getStatus()
    }

    constructor(status: String?, type: String?, phone: String?) : this() {
        this.status = status
        this.type = type
        mPhone = phone
    }

    constructor(status: String?, type: String?) : this() {
        this.status = status
        this.type = type
    }

    /**
     * Every other field stays null, so getStatus() throws until setStatus is called.
     */
    constructor(type: String?) : this() {
        this.type = type
    }

    /**
     * Equality rests on the phone, checked against the other model's getPhone(), so a Participant
     * can equal a PendingParticipant. A participant without a phone equals itself but no other
     * Participant. A non-ParticipantModel argument throws ClassCastException.
     */
    override fun equals(other: Any?): Boolean {
        other as ParticipantModel
        return this === other || mPhone == other.getPhone()
    }

    /**
     * Folds the fields in a fixed order and multiplies by 31 after each step; with every field
     * null the result is 0. updatedBy and label are left out.
     */
    override fun hashCode(): Int {
        var i = 31 * (status?.hashCode() ?: 0)
        i = 31 * (i + (joinDate?.hashCode() ?: 0))
        i = 31 * (i + (type?.hashCode() ?: 0))
        i = 31 * (i + (invitedBy?.hashCode() ?: 0))
        i = 31 * (i + (removedBy?.hashCode() ?: 0))
        i = 31 * (i + (exitDate?.hashCode() ?: 0))
        i = 31 * (i + (mPhone?.hashCode() ?: 0))
        i = 31 * (i + (mPicture?.hashCode() ?: 0))
        i = 31 * (i + (mName?.hashCode() ?: 0))
        i = 31 * (i + (mServerName?.hashCode() ?: 0))
        i = 31 * (i + (serverId?.hashCode() ?: 0))
        return i + (participantColor?.hashCode() ?: 0)
    }

    /**
     * Lists most fields; updatedBy and label are not shown.
     */
    override fun toString(): String {
        return "Participant{" +
                "status='" + status + '\''.toString() +
                ", joinDate='" + joinDate + '\''.toString() +
                ", color='" + participantColor + '\''.toString() +
                ", type='" + type + '\''.toString() +
                ", invitedBy='" + invitedBy + '\''.toString() +
                ", removedBy='" + removedBy + '\''.toString() +
                ", exitDate='" + exitDate + '\''.toString() +
                ", phone='" + mPhone + '\''.toString() +
                ", picture='" + mPicture + '\''.toString() +
                ", name='" + mName + '\''.toString() +
                ", serverName='" + mServerName + '\''.toString() +
                ", serverId='" + serverId + '\''.toString() +
                '}'.toString()
    }

    /**
     * Overwrites phone, name, server name, picture and server id from the contact, null values
     * included; the picture is taken from the contact's secondaryText. Status, type and the other
     * Gson fields keep their values.
     */
    fun updateFromContact(cm: ContactModel) {
        mPhone = cm.phone
        mName = cm.nameOrPhone
        mServerName = cm.fullNameFromServer
        mPicture = cm.secondaryText
        serverId = cm.serverId
    }
}
