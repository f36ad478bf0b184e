/*
 * Contact record that merges data from the device contact store, server profiles, event attendees
 * and participants, and travels between components as a Parcelable. The update methods copy newer
 * values in and return whether the record needs saving, leaving persistence to the caller. Display
 * text is derived: key falls back from name to phone to email, and secondaryText picks the server
 * photo over the local path. Identity is by email when both sides have one, and by phone
 * otherwise.
 */
package a24me.veltaza.mvvm.model

import a24me.veltaza.mvvm.model.veltazaModels.Participant
import a24me.veltaza.mvvm.model.responses.ProfilesResponse
import a24me.veltaza.utils.AppUiUtils
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class ContactModel: SearchableDataModel {
    @JvmField var name: String? = null
    @JvmField var email: String? = null
    @JvmField var phone: String? = null

    @JvmField var localId: Long = 0
    var serverId: String? = null
    var fullNameFromServer: String? = null
    var lastUpdateFromServer: String? = null

    @JvmField var photoPath: String? = null
    @JvmField var photoServer: String? = null

    // os contact things
    @JvmField var osId: String? = null
    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    var nickName: String? = null

    var source: String? = null
    var phoneNumbers: ArrayList<String>? = null
    var emails: ArrayList<String>? = null
    var postalAddress: String? = null
    @JvmField var type = 0
    var doNotChangeType = false
    /** The signed-in user's own entry (shown, but it can't be picked). */
    @Transient var isMe = false
    /**
     * Neither this nor isMe is written to the parcel, so a copy read back from one has isMe false
     * and isSelectable true.
     */
    @Transient var isSelectable = true

    override fun describeContents(): Int {
        return 0
    }

    /**
     * When either email is null or empty, both phones must be non-null and equal. For example, A
     * (email "a@x", phone "5") equals B (email null, phone "5"). When both emails are set, phones
     * are ignored.
     */
    override fun equals(other: Any?): Boolean {

        if (other !is ContactModel) return false
        return if (TextUtils.isEmpty(email) || TextUtils.isEmpty(other.email)) {
            // Compare by phone
            other.phone != null && phone != null && other.phone == phone
        } else {
            //Compare by email
            other.email == email
        }
    }

    override fun hashCode(): Int {
        // Equality may match on either email or phone, so no single field hashes consistently.
        return 0
    }

    /**
     * Copies osId, email and name from the device contact only when they are non-null and differ.
     * A missing photo in osModel clears photoPath and returns true, even if photoPath was already
     * null.
     */
    fun updateFromOsContact(osModel: ContactModel): Boolean {
        var needSave = false

        if (osModel.osId != null && osModel.osId != osId) {
            osId = osModel.osId
            needSave = true
        }
        if (osModel.email != null && osModel.email != email) {
            email = osModel.email
            needSave = true
        }
        if (osModel.name != null && osModel.name != name) {
            name = osModel.name
            needSave = true
        }
        if (osModel.photoPath != null) {
            if (osModel.photoPath != photoPath) {
                photoPath = osModel.photoPath
                needSave = true
            }
        } else {
            photoPath = null
            needSave = true
        }

        return needSave
    }

    /**
     * Renames source "Os" to "Veltaza" without counting it as a change. serverId follows accountId
     * even when accountId is null, while fullName is copied only when non-null and different. A
     * null photo clears photoServer and reports a save, as in updateFromOsContact.
     */
    fun updateFromProfile(profileResp: ProfilesResponse): Boolean {
        var needSave = false

        // A contact from the OS source is marked as a Veltaza one
        if (source != null && source == "Os") source = "Veltaza"


        if (profileResp.accountId != serverId) {
            serverId = profileResp.accountId
            needSave = true
        }

        if (profileResp.fullName != null && profileResp.fullName != fullNameFromServer) {
            fullNameFromServer = profileResp.fullName
            needSave = true
        }

        if (profileResp.photo != null && profileResp.photo != photoServer) {
            photoServer = profileResp.photo
            needSave = true
        }
        if (profileResp.photo == null) {
            photoServer = null
            needSave = true
        }

        return needSave
    }


    /**
     * Returns an empty string, unlike key, which carries the contact's label.
     */
    override val displayName: String get() {

        return ""
    }

    constructor()

    constructor(name: String?, email: String?, photoPath: String?) {
        this.name = name
        this.email = email
        this.photoPath = photoPath
    }

    constructor(eventAttendee: EventAttendee) {
        name = eventAttendee.aName
        email = eventAttendee.aEmail
    }

    constructor(p: Participant) {
        name = p.name
        phone = p.phone
    }

    /**
     * The email doubles as the name, so nameOrPhone and key show it.
     */
    constructor(email: String) {
        this.email = email
        name = email
    }

    /**
     * Unlike updateFromProfile, which fills photoServer, this puts the profile photo into
     * photoPath and leaves name and email null.
     */
    constructor(profileResp: ProfilesResponse) {
        serverId = profileResp.accountId
        fullNameFromServer = profileResp.fullName
        lastUpdateFromServer = profileResp.lastUpdate
        phone = profileResp.phoneNumber
        photoPath = profileResp.photo
    }

    override val key: String? get() = getPrimaryText()

    /**
     * Returns nameOrPhone unless AppUiUtils.isBlankOrNullString rejects it, and then email, which
     * may itself be null.
     */
    fun getPrimaryText(): String? {
        return if (AppUiUtils.isBlankOrNullString(nameOrPhone)) email else nameOrPhone
    }

    /**
     * Uses name only when it is non-empty and contains no "null" substring. A name such as "Bob
     * null" therefore falls back to phone.
     */
    val nameOrPhone: String?
        get() = if (name != null && name!!.isNotEmpty() && !name!!.contains("null")) name else phone
    /**
     * Prefers photoServer unless it is empty or the literal string "null", and otherwise returns
     * the local photoPath.
     */
    override val secondaryText: String? get() {
        return if (!TextUtils.isEmpty(photoServer) && photoServer != "null") photoServer else photoPath
    }

    override val offsetText: String? get() {
        return email
    }

    override fun toString(): String {
        return "ContactModel{" +
                "localId=" + localId +
                ", name='" + name + '\''.toString() +
                ", email='" + email + '\''.toString() +
                ", photoPath='" + photoPath + '\''.toString() +
                ", photoServer='" + photoServer + '\''.toString() +
                ", phone='" + phone + '\''.toString() +
                ", type='" + type + '\''.toString() +
                ", osId='" + osId + '\''.toString() +
                ", serverId='" + serverId + '\''.toString() +
                ", firstName='" + firstName + '\''.toString() +
                ", middleName='" + middleName + '\''.toString() +
                ", lastName='" + lastName + '\''.toString() +
                ", nickName='" + nickName + '\''.toString() +
                ", fullNameFromServer='" + fullNameFromServer + '\''.toString() +
                ", source='" + source + '\''.toString() +
                ", phoneNumbers=" + phoneNumbers +
                ", emails=" + emails +
                ", postalAddress='" + postalAddress + '\''.toString() +
                ", lastUpdateFromServer='" + lastUpdateFromServer + '\''.toString() +
                '}'.toString()
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field in
     * one without the other shifts every later read. doNotChangeType is stored as one byte, with
     * nonzero meaning true.
     */
    private constructor(`in`: Parcel) {
        localId = `in`.readLong()
        name = `in`.readString()
        email = `in`.readString()
        photoPath = `in`.readString()
        photoServer = `in`.readString()
        phone = `in`.readString()
        osId = `in`.readString()
        serverId = `in`.readString()
        firstName = `in`.readString()
        middleName = `in`.readString()
        lastName = `in`.readString()
        nickName = `in`.readString()
        fullNameFromServer = `in`.readString()
        source = `in`.readString()
        phoneNumbers = `in`.createStringArrayList()
        emails = `in`.createStringArrayList()
        postalAddress = `in`.readString()
        lastUpdateFromServer = `in`.readString()
        type = `in`.readInt()
        doNotChangeType = `in`.readByte().toInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(localId)
        dest.writeString(name)
        dest.writeString(email)
        dest.writeString(photoPath)
        dest.writeString(photoServer)
        dest.writeString(phone)
        dest.writeString(osId)
        dest.writeString(serverId)
        dest.writeString(firstName)
        dest.writeString(middleName)
        dest.writeString(lastName)
        dest.writeString(nickName)
        dest.writeString(fullNameFromServer)
        dest.writeString(source)
        dest.writeStringList(phoneNumbers)
        dest.writeStringList(emails)
        dest.writeString(postalAddress)
        dest.writeString(lastUpdateFromServer)
        dest.writeInt(type)
        dest.writeByte(if (doNotChangeType) 1 else 0.toByte())
    }

    /**
     * Parcelable entry point. createFromParcel delegates to the private Parcel constructor, and
     * newArray returns an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ContactModel> {
        override fun createFromParcel(`in`: Parcel): ContactModel {
            return ContactModel(`in`)
        }

        override fun newArray(size: Int): Array<ContactModel?> {
            return arrayOfNulls(size)
        }
    }
}
