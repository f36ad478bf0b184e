/*
 * Holds one attendee of an event as a data-bound, parcelable object. Only status is observable:
 * its setter stores into aStatus and calls notifyChange, while the other fields change silently.
 * writeToParcel and the parcel constructor move the same seven fields in the same order, and
 * equals and hashCode both key on the email alone.
 */
package a24me.veltaza.mvvm.model

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable

open class EventAttendee : BaseObservable, Parcelable {
    val id: Long
    var eventId: Long
    @JvmField
    var aEmail: String?
    @JvmField
    var aName: String?
    val rel: Int
    val type: Int
    private var aStatus: Int

    /**
     * notifyChange signals every bound property at once, so any binding on this object re-reads,
     * not just the one showing status.
     */
    var status: Int
        get() = aStatus
        set(value) {
            aStatus = value
            notifyChange()
        }

    constructor(
        id: Long,
        eveId: Long,
        aEmail: String?,
        aName: String?,
        aRel: Int,
        aType: Int,
        aStatus: Int
    ) {
        this.id = id
        this.eventId = eveId
        this.aEmail = aEmail
        this.aName = aName
        this.rel = aRel
        this.type = aType
        this.aStatus = aStatus
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Attendees with the same email are equal even if their id, event or status differ, and two
     * null emails also match.
     */
    override fun equals(other: Any?): Boolean {
        val attendee: EventAttendee = other as EventAttendee
        return attendee.aEmail == aEmail
    }

    override fun hashCode(): Int {
        return aEmail?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "EventAttendee{" +
                "id=" + id +
                ", eveId=" + eventId +
                ", aEmail='" + aEmail + '\'' +
                ", aName='" + aName + '\'' +
                ", aRel=" + rel +
                ", aType=" + type +
                ", aStatus=" + status +
                '}'
    }

    /**
     * Parcel values are read back by position, so this order must match the parcel constructor
     * field for field; a new field has to be added in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(eventId)
        dest.writeString(aEmail)
        dest.writeString(aName)
        dest.writeInt(rel)
        dest.writeInt(type)
        dest.writeInt(aStatus)
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventAttendee> {
            override fun createFromParcel(parcel: Parcel) = EventAttendee(parcel)

            override fun newArray(size: Int): Array<EventAttendee?> {
                return arrayOfNulls(size)
            }
        }
    }


    protected constructor(parcel: Parcel) {
        this.id = parcel.readLong()
        this.eventId = parcel.readLong()
        this.aEmail = parcel.readString()
        this.aName = parcel.readString()
        this.rel = parcel.readInt()
        this.type = parcel.readInt()
        this.aStatus = parcel.readInt()
    }
}
