/*
 * Represents one reminder with its lead time in minutes and its nag settings, which can be sent
 * through a Parcel and shown as a simple list row. The row uses minutes as its title, itemId as
 * its id and a fixed notification icon. equals and hashCode use only minutes, so reminders with
 * the same lead time count as the same item in sets and list lookups, whatever their event.
 */
package a24me.veltaza.mvvm.model

import a24me.veltaza.R
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleItemAdapter
import android.os.Parcel
import android.os.Parcelable

class EventReminder : Parcelable, SimpleItemAdapter.SimpleListItem {
    var itemId: Long = 0
    var eventId: Long = 0
    /**
     * method stays 0 unless the three-argument constructor sets it to 1.
     */
    var method: Int = 0
        private set
    var minutes: Int = 0
    @JvmField
    var defaultReminder: Boolean = false
    var nag: Boolean = false
    var nagSeconds: Int = 0
    /**
     * isCustom is assigned only when reading from a parcel, so a reminder built by the public
     * constructors is never custom.
     */
    var isCustom: Boolean = false
        private set


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as bytes 1 or 0, and the order must match the parcel constructor, which
     * reads by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(itemId)
        dest.writeLong(eventId)
        dest.writeInt(method)
        dest.writeInt(minutes)
        dest.writeByte((if (defaultReminder) 1 else 0).toByte())
        dest.writeByte((if (nag) 1 else 0).toByte())
        dest.writeInt(nagSeconds)
        dest.writeByte((if (isCustom) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventReminder> = object : Parcelable.Creator<EventReminder> {
            override fun createFromParcel(parcel: Parcel): EventReminder {
                return EventReminder(parcel)
            }

            override fun newArray(size: Int): Array<EventReminder?> {
                return arrayOfNulls(size)
            }
        }
    }

    protected constructor(parcel: Parcel) {
        itemId = parcel.readLong()
        eventId = parcel.readLong()
        method = parcel.readInt()
        minutes = parcel.readInt()
        defaultReminder = parcel.readByte().toInt() != 0
        nag = parcel.readByte().toInt() != 0
        nagSeconds = parcel.readInt()
        isCustom = parcel.readByte().toInt() != 0
    }

    /**
     * Leaves the ids, method, nag fields and flags at 0 or false.
     */
    constructor(minutes: Int) : super() {
        this.minutes = minutes
    }

    constructor(id: Long, eveId: Long, minutes: Int) : this(minutes) {
        this.itemId = id
        this.eventId = eveId
        this.method = 1
    }

    override fun equals(other: Any?): Boolean {
        val reminder: EventReminder = other as EventReminder
        return reminder.minutes == minutes
    }

    /**
     * Matches equals on minutes: two 10-minute reminders both hash to 10.
     */
    override fun hashCode(): Int {
        return minutes
    }

    override fun toString(): String {
        return "EventReminder{" +
                "id=" + itemId +
                ", eventId=" + eventId +
                ", method=" + method +
                ", minutes=" + minutes +
                ", defaultReminder=" + defaultReminder +
                ", isNag=" + nag +
                ", isCustom=" + isCustom +
                ", nagSeconds=" + nagSeconds +
                '}'
    }

    override val title: String
        get() {
            return minutes.toString()
        }
    override val id: Long
        get() {
            return itemId
        }
    override val iconRes: Int
        get() {
            return R.drawable.ic_notification
        }
}
