/*
 * Holds one alert setting (relative flag, on flag, offset, alert time, nag frequency). It is
 * filled by Gson or the full constructor and moves between components as a Parcelable. It also
 * serves as a SimpleItemAdapter list item: the alert time is its id, the title is empty and the
 * icon is a clear icon.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import a24me.veltaza.R
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleItemAdapter
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Reminder : Parcelable, SimpleItemAdapter.SimpleListItem {

    @SerializedName("isRelativeReminder") @Expose
    var isRelativeReminder: String? = null
    @SerializedName("isOn") @Expose
    var isOn: String? = null
    @SerializedName("offset") @Expose
    var offset: Int = 0
    @SerializedName("AlertTime") @Expose
    var alertTime: String? = null
    @SerializedName("NagFrequency") @Expose
    var nagFrequency: String? = null

    constructor()

    constructor(isRelativeReminder: String?, isOn: String?, offset: Int, alertTime: String?, nagFrequency: String?) {
        this.isRelativeReminder = isRelativeReminder
        this.isOn = isOn
        this.offset = offset
        this.alertTime = alertTime
        this.nagFrequency = nagFrequency
    }


    /**
     * Reads in exactly the order writeToParcel writes: two strings, the int offset, then two more
     * strings. Changing either method alone shifts every later field.
     */
    protected constructor(parcel: Parcel) {
        isRelativeReminder = parcel.readString()
        isOn = parcel.readString()
        offset = parcel.readInt()
        alertTime = parcel.readString()
        nagFrequency = parcel.readString()
    }

    /**
     * Parses alertTime as a base-10 long, so "1500" gives 1500. A null or non-numeric alertTime
     * throws, so a reminder shown in the list needs a numeric time.
     */
    override val id: Long get() {
        return java.lang.Long.valueOf(alertTime!!)
    }

    override val title: String get() {
        return ""
    }

    override val iconRes: Int get() {
        return R.drawable.ic_clear_black_24dp
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * nagFrequency is not included.
     */
    override fun toString(): String {
        return "Reminder{" +
                "isRelativeReminder='" + isRelativeReminder + '\''.toString() +
                ", isOn='" + isOn + '\''.toString() +
                ", offset=" + offset +
                ", alertTime='" + alertTime + '\''.toString() +
        '}'.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(isRelativeReminder)
        dest.writeString(isOn)
        dest.writeInt(offset)
        dest.writeString(alertTime)
        dest.writeString(nagFrequency)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Reminder> = object : Parcelable.Creator<Reminder> {
            override fun createFromParcel(parcel: Parcel): Reminder {
                return Reminder(parcel)
            }

            override fun newArray(size: Int): Array<Reminder?> {
                return arrayOfNulls(size)
            }
        }
    }
}
