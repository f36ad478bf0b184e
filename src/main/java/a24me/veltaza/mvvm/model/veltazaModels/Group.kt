/*
 * Holds one group as Gson maps it to and from the server, alongside local-only state such as
 * database ids, UI messages and block or archive flags that carry no @Expose. Members and invitees
 * live in maps keyed by id or phone. The derived lists and the role checks walk those maps and
 * test the string codes in status and type. The Doc constructor builds a synced instance and
 * converts its timestamps on the way, while getPrivacyIcon and displayPhoto choose values for
 * display.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.BusinessInfo
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.responses.changes.Doc
import a24me.veltaza.mvvm.model.responses.signupResponse.SyncFields
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.DataConverterUtils

import android.annotation.SuppressLint

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class Group : SyncFields {
    @JvmField
    var localId: Long = 0
    var lastChange: Long = 0
    /**
     * The setter stores the value before it notifies, so observers that read it get the new count.
     */
    var unseenEvents: Int = 0
        set(unCheckedEvents) {
            field = unCheckedEvents
            // notify bindings that unseenEvents changed
            notifyPropertyChanged(48)
        }
    var blockedToastMessage: String? = null
    var lastUpdateMessage: String? = null
    var lastUpdateMessageColor: Int? = null
    var isMuted: Boolean = false
    @JvmField
    var archived: Boolean = false
    @Expose
    @SerializedName("_id")
    var id: String? = null
    @Expose
    @SerializedName("_rev")
    var rev: String? = null
    @Expose
    @SerializedName("UserID")
    var userId: String? = null
    @Expose
    @SerializedName("Name")
    var name: String? = null
    @Expose
    @SerializedName("Version")
    var version: String? = null
    var outOfTier: Boolean = false
    @Expose
    @SerializedName("VerifiedGroupStatus")
    var verifiedStatus: String? = null
    @Expose
    @SerializedName("BusinessInfo")
    var businessInfo: BusinessInfo? = null
    @Expose
    @SerializedName("Status")
    var status: String? = null
    @Expose
    @SerializedName("CreationDate")
    var creationDate: String? = null
    @Expose
    @SerializedName("OwnerID")
    var ownerId: String? = null
    @Expose
    @SerializedName("GroupColor")
    var groupColor: String? = null
    @Expose
    @SerializedName("PrivacyMode")
    var privacyMode: String? = null
    @Expose
    @SerializedName("PendingParticipants")
    var pendingParticipants: HashMap<String, PendingParticipant>? = null
    @Expose
    @SerializedName("Participants")
    var participants: HashMap<String, Participant>? = null
    @Expose
    @SerializedName("DeviceChangeID")
    var deviceChangeId: String? = null
    @Expose
    @SerializedName("LastUpdate")
    var lastUpdate: String? = null
    @Expose
    @SerializedName("GroupSettings")
    var groupSettings: GroupSettings? = null
    @Expose
    @SerializedName("Photo")
    var photo: String? = null
    var localPhoto: String? = null
    @Expose
    @SerializedName("PrivateLinkPassword")
    var privateLinkPassword: String? = null
    @Expose
    @SerializedName("PrivateLinkUrl")
    var privateLinkUrl: String? = null
    @Expose
    @SerializedName("RegularCalendarId")
    var regularCalendarId: String? = null
    @Expose
    @SerializedName("Type")
    var type: String? = null
    @JvmField
    var localCalendarId: Int = 0
    var partOfGroup: Boolean = false
    @JvmField
    var isBlocked: Boolean = false
    var isInvisible: Boolean = false
    var latestEvent: Event24Me? = null
    var ignoreMessage: Boolean = false

    /**
     * Copies the participant map's keys into a new list, so editing the list leaves the map alone.
     * participants must be non-null here, or !! throws NullPointerException.
     */
    val participantIds: ArrayList<String>
        get() = ArrayList(participants!!.keys)

    /**
     * Builds a fresh list on each read. Every pending entry first gets its phone set to its map
     * key, even entries that are then skipped, and only entries with status "1" are returned. For
     * example, {"+1": status 1, "+2": status 0} yields only the "+1" entry. A null map gives an
     * empty list.
     */
    val pendingParticipantList: ArrayList<PendingParticipant>
        get() {
            val pendingParticipantsList = ArrayList<PendingParticipant>()
            if (pendingParticipants != null) {
                for (key in pendingParticipants!!.keys) {
                    val pendingParticipant = pendingParticipants!![key]
                    if (pendingParticipant != null) {
                        pendingParticipant.phone = key
                    }
                    if (pendingParticipant != null && pendingParticipant.status == "1") {
                        pendingParticipantsList.add(pendingParticipant)
                    }
                }
            }
            return pendingParticipantsList
        }

    /**
     * Prefers the local photo whenever AppUiUtils.isNonEmptyString accepts it, and otherwise falls
     * back to the server photo, which may be null.
     */
    val displayPhoto: String?
        get() = if (AppUiUtils.isNonEmptyString(localPhoto)) localPhoto else photo

    /**
     * Works like pendingParticipantList: every participant is stamped with its map key through
     * setServerId, and a new list returns only those with status "1". A null map gives an empty
     * list.
     */
    val activeParticipants: ArrayList<Participant>
        get() {

            val participants1 = ArrayList<Participant>()
            if (participants != null) {
                for (key in participants!!.keys) {
                    val participant = participants!![key]
                    if (participant != null) participant.setServerId(key)
                    if (participant != null && participant.status == "1") participants1.add(
                        participant
                    )
                }
            }

            return participants1
        }

    constructor() : super() {}

    /**
     * Copies the server fields from the Doc and marks the result SYNCED. Local-only fields such as
     * localId, type and localPhoto keep their defaults.
     */
    internal constructor(doc: Doc) {
        this.id = doc.id
        this.rev = doc.rev
        this.userId = doc.userID
        this.name = doc.name?.fullName
        this.status = doc.status
        // These timestamps, and each invite and join date below, pass through
        // DataConverterUtils.secondsToMillis before they are stored.
        this.creationDate = DataConverterUtils.secondsToMillis(doc.creationDate)
        this.privacyMode = doc.privacyMode
        this.groupColor = doc.groupColor
        this.pendingParticipants = doc.pendingParticipants
        if (this.pendingParticipants != null) {
            // Rewrites inviteDate in place on each PendingParticipant object held in the map.
            for (pendingParticipants in this.pendingParticipants!!.values) {
                pendingParticipants.inviteDate =
                    DataConverterUtils.secondsToMillis(pendingParticipants.inviteDate)
            }

        }
        this.participants = doc.participants
        if (this.participants != null) {
            for (participants in this.participants!!.values) {
                participants.joinDate =
                    DataConverterUtils.secondsToMillis(participants.joinDate)
            }

        }
        this.deviceChangeId = doc.deviceChangeID
        this.lastUpdate = DataConverterUtils.secondsToMillis(doc.lastUpdate)
        this.groupSettings = doc.groupSettings
        this.photo = doc.photo
        // Stored as the enum's ordinal, so reordering AppConfig.DatabaseState would change what
        // this stored number means.
        this.syncState = AppConfig.DatabaseState.SYNCED.ordinal
        this.privateLinkPassword = doc.privateLinkPassword
        this.privateLinkUrl = doc.privateLinkUrl
        this.regularCalendarId = doc.regularCalendarId
        this.ownerId = doc.ownerID
        this.businessInfo = doc.businessInfo
        this.verifiedStatus = doc.verifiedStatus
        this.version = doc.version
    }

    /**
     * True only when the entry keyed by userId has status "2" and its removedBy equals that same
     * userId. A null id, a null map or a missing entry each give false.
     */
    fun isOwner(userId: String?): Boolean {
        if (userId == null) return false
        if (participants != null) {
            for ((key, value) in participants!!) {
                if (value.removedBy != null && key == userId && value.status == "2" && value.removedBy == userId) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Looks up the entry for userId and answers whether its status is "2". Unlike countAdmins and
     * isAdminParticipant, it reads status rather than type.
     */
    fun isAdminKey(userId: String?): Boolean {
        if (userId == null) return false
        if (participants != null) {
            for ((key, value) in participants!!) {
                if (key == userId) {
                    return value.status == "2"
                }
            }
        }
        return false
    }

    /**
     * Counts participants whose type is "2" and whose status is "1". For example, entries (type 2,
     * status 1), (type 2, status 2) and (type 1, status 1) give 1.
     */
    fun countAdmins(): Int {
        var count = 0
        if (participants != null && !participants!!.isEmpty()) {
            for (key in participants!!.keys) {
                val participant = participants?.get(key)
                if (participant != null && participant.type == "2" && participant.status == "1") {
                    count++
                }
            }
        }
        return count
    }

    /**
     * Checks only for type "2", whatever the status. participants must be non-null or !! throws,
     * and a missing key returns false.
     */
    fun isAdminParticipant(userId: String?): Boolean {
        return if (participants!!.containsKey(userId)) participants!![userId]!!.type == "2" else false
    }

    /**
     * Privacy mode "3" picks ic_like_baby. Otherwise the choice depends on members plus pending
     * invitees, with a null map counting as zero. Two members and one invite make 3, which exceeds
     * 2 and picks ic_group_address_2. One member and one invite pick ic_group_address_3.
     */
    fun getPrivacyIcon(): Int {
        val privacyIcon: Int
        if (privacyMode != null && privacyMode == "3") {
            privacyIcon = R.drawable.ic_like_baby
        } else {
            var wsize = 0
            wsize = if (participants != null) participants!!.size else 0

            if (pendingParticipants != null) wsize += pendingParticipants!!.size

            privacyIcon =
                if (wsize <= 2) R.drawable.ic_group_address_3 else R.drawable.ic_group_address_2
        }
        return privacyIcon
    }

    /**
     * The photo entry prints displayPhoto, not the raw photo field. syncState and isSelected come
     * from SyncFields.
     */
    override fun toString(): String {
        return "Group{" +
                "localId=" + localId +
                "ownerid=" + ownerId +
                ", name='" + name + '\''.toString() +
                ", version='" + version + '\''.toString() +
                ", outOfTier='" + this.outOfTier + '\''.toString() +
                ", verified='" + verifiedStatus + '\''.toString() +
                ", BusinessInfo='" + businessInfo + '\''.toString() +
                ", groupColor='" + groupColor + '\''.toString() +
                ", id='" + id + '\''.toString() +
                ", regularCalendarId='" + regularCalendarId + '\''.toString() +
                ", type='" + type + '\''.toString() +
                ", syncState='" + syncState + '\''.toString() +
                ", selected='" + isSelected + '\''.toString() +
                ", archived='" + archived + '\''.toString() +
                ", password='" + privateLinkPassword + '\''.toString() +
                ", link='" + privateLinkUrl + '\''.toString() +
                ", rev='" + rev + '\''.toString() +
                ", localcalendarid='" + localCalendarId + '\''.toString() +
                ", userId='" + userId + '\''.toString() +
                ", lastChange=" + lastChange +
                ", lastUpdateMessage='" + lastUpdateMessage + '\''.toString() +
                ", lastUpdate='" + lastUpdate + '\''.toString() +
                ", unseen='" + unseenEvents + '\''.toString() +
                ", status='" + status + '\''.toString() +
                ", creationDate='" + creationDate + '\''.toString() +
                ", privacyMode='" + privacyMode + '\''.toString() +
                ", pendingParticipants=" + pendingParticipants +
                ", participants=" + participants +
                ", deviceChangeId='" + deviceChangeId + '\''.toString() +
                ", groupSettings=" + groupSettings +
                ", photo='" + displayPhoto + '\''.toString() +
                ", localPhoto='" + localPhoto + '\''.toString() +
                '}'.toString()
    }

    /**
     * True only when settings exist and the add-items, add-participants and edit-metadata flags
     * are all "1". allParticipantsCanEditTheirEvents is not checked.
     */
    fun hasAllSettingsEnabled(): Boolean {
        return if (groupSettings == null)
            false
        else groupSettings!!.allParticipantsCanAddItems == "1" &&
                groupSettings!!.allParticipantsCanAddParticipants == "1" &&
                groupSettings!!.allParticipantsCanEditGroupMetadata == "1"
    }

    /**
     * Finds the entry for userId and reports whether its status is "1". The loop stops at that
     * match, and a missing entry or a null map leaves the result false.
     */
    fun isRegularParticipant(userId: String): Boolean {
        var isRegularParticipant = false
        if (participants != null) {
            for ((key, value) in participants!!) {
                if (key == userId) {
                    isRegularParticipant = value.status == "1"
                    break
                }
            }
        }
        return isRegularParticipant
    }
}
