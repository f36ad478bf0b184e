/*
 * MasterLabel is a sync document that carries a list of Label objects along with a server id, a
 * revision and update markers. It is built either from a Doc change record or from a Parcel. It
 * extends SyncFields, whose own fields go into the Parcel before this class's fields. localId is a
 * local key that neither constructor sets.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import a24me.veltaza.mvvm.model.responses.changes.Doc
import a24me.veltaza.mvvm.model.responses.signupResponse.SyncFields

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MasterLabel : SyncFields, Parcelable {

    /**
     * New objects start with "MasterLabel"; the Parcel constructor overwrites it with whatever
     * value was written.
     */
    @SerializedName("Type") @Expose @JvmField var type : String? = "MasterLabel"
    @SerializedName("_id") @Expose @JvmField var serverId: String? = null
    @SerializedName("_rev") @Expose @JvmField var rev: String? = null
    @SerializedName("Labels") @Expose var labels: ArrayList<Label>? = null
    @SerializedName("LastUpdate") @Expose var lastUpdate: String? = null
    @SerializedName("DeviceChangeID") @Expose var deviceChangeId: String? = null
    @SerializedName("UserID") @Expose var userId: String? = null
    @SerializedName("local_id") @JvmField var localId: Long = 0

    constructor() : super()

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "MasterLabel(localId=$localId, type=$type, userId=$userId, lastUpdate=$lastUpdate, deviceChangeId=$deviceChangeId, labels=$labels, serverId=$serverId, rev=$rev)"
    }

    /**
     * super must be written first, then localId, type, userId, lastUpdate, deviceChangeId, serverId and rev in
     * this order, matching the Parcel constructor. labels is not written by this class.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeLong(localId)
        dest.writeString(type)
        dest.writeString(userId)
        dest.writeString(lastUpdate)
        dest.writeString(deviceChangeId)
        dest.writeString(serverId)
        dest.writeString(rev)

    }

    /**
     * localId stays 0 and type keeps its default, because this constructor takes neither from the
     * Doc.
     */
    constructor(doc: Doc) : super() {
        serverId = doc.id
        rev = doc.rev
        labels = doc.labels
        lastUpdate = doc.lastUpdate
        deviceChangeId = doc.deviceChangeID
        userId = doc.userID
    }

    /**
     * super(`in`) must read the SyncFields part first. labels is never read, so it is null after
     * unparceling.
     */
    protected constructor(`in`: Parcel) : super(`in`) {
        localId = `in`.readLong()
        type = `in`.readString()
        userId = `in`.readString()
        lastUpdate = `in`.readString()
        deviceChangeId = `in`.readString()
        serverId = `in`.readString()
        rev = `in`.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasterLabel> = object : Parcelable.Creator<MasterLabel> {
            override fun createFromParcel(source: Parcel): MasterLabel {
                return MasterLabel(source)
            }

            override fun newArray(size: Int): Array<MasterLabel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
