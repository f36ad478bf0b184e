/*
 * Models the user's profile document, which Gson fills from JSON and the Doc constructor builds by
 * copying a change document. The sync flags needSync and syncState come from SyncFields. localId
 * and activeProviders carry no @Expose, so a Gson instance set to require @Expose skips them.
 * toString prints most fields together with needSync for logging.
 */
package a24me.veltaza.mvvm.model.responses.signupResponse

import a24me.veltaza.mvvm.model.responses.changes.Doc
import a24me.veltaza.utils.DataConverterUtils

import android.annotation.SuppressLint

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
open class Profile() : SyncFields() {
    @SerializedName("Type")
    @Expose
    var type: String? = null

    @SerializedName("LastUpdate")
    @Expose
    var lastUpdate: String? = null

    @SerializedName("DeviceChangeID")
    @Expose
    var deviceChangeID: String? = null

    @SerializedName(("UserID"))
    @Expose
    var userID: String? = null


    @JvmField
    var localId: Long = 0

    @SerializedName("DataProviders")
    @Expose
    var dataProviders: MutableList<DataProvider?>? = null

    var activeProviders: MutableList<ActiveProvider?>? = null

    @SerializedName("Newsletters")
    @Expose
    var newsletters: String? = null

    @SerializedName("Notifications")
    @Expose
    var notifications: String? = null

    @SerializedName("Facebook")
    @Expose
    var facebook: String? = null

    @SerializedName("isDeleted")
    @Expose
    var deleted: String? = null

    @SerializedName("ProfilePicture")
    @Expose
    var profilePicture: String? = null

    @SerializedName("_id")
    @Expose
    var docId: String? = null

    @SerializedName("LastVisitDate")
    @Expose
    var lastVisitDate: String? = null

    override fun toString(): String {
        return "Profile{" + "localId=" + localId +
                ", userID='" + userID + '\'' +
                ", needSync='" + needSync + '\'' +
                ", activeProviders=" + activeProviders +
                ", dataProviders=" + dataProviders +
                ", notifications='" + notifications + '\'' +
                ", newsletters='" + newsletters + '\'' +
                ", type='" + type + '\'' +
                ", lastUpdate='" + lastUpdate + '\'' +
                ", deviceChangeID='" + deviceChangeID + '\'' +
                ", isDeleted='" + deleted + '\'' +
                ", profilePicture='" + profilePicture + '\'' +
                ", docId='" + docId + '\'' +
                ", lastVisit='" + lastVisitDate + '\'' +
                '}'
    }

    /**
     * Copies fields from the change document, but notifications and facebook are not set here and
     * stay null. Both provider lists are copied with toMutableList, so later edits to this
     * profile's lists don't touch the document's lists.
     */
    constructor(doc: Doc) : this() {
        userID = doc.userID
        activeProviders = doc.activeProviders?.toMutableList()
        dataProviders = doc.dataProviders?.toMutableList()
        newsletters = doc.newsletters
        type = doc.type
        lastUpdate = doc.lastUpdate
        deviceChangeID = doc.deviceChangeID
        deleted = doc.isDeleted
        profilePicture = doc.profilePicture
        docId = doc.id
        // With no visit date in the document, the current time in milliseconds is turned into a
        // string and passed to millisToSeconds; a date that is present is kept as it is.
        lastVisitDate =
            if (doc.lastVisitDate == null) DataConverterUtils.millisToSeconds(System.currentTimeMillis().toString() + "") else doc.lastVisitDate
    }
}
