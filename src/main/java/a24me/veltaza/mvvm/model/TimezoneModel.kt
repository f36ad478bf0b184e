/*
 * A searchable time-zone entry keyed by tzId, shown with displayName and with currentOffset as its
 * offset text. It is parcelled as the id, the name and the selected flag. currentOffset is not
 * written, so a copy read from a Parcel has a null offset until it is set again.
 */
package a24me.veltaza.mvvm.model

import android.os.Parcel
import android.os.Parcelable

open class TimezoneModel() : SearchableDataModel() {

    var tzId :String? = null
    override var displayName :String? = null

    var currentOffset :String? = null

    fun getDisplayName2(): String? {
        return displayName
    }

    constructor(id: String?, displayName: String?) : this() {
        tzId = id
        this.displayName = displayName
    }

    protected constructor(parcel: Parcel) : this() {
        tzId = parcel.readString()
        displayName = parcel.readString()
        // Reads in the order writeToParcel writes; a nonzero byte means selected.
        setSelected(parcel.readByte().toInt() != 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tzId)
        dest.writeString(displayName)
        dest.writeByte((if (isSelected()) 1 else 0).toByte())
    }

    override val key: String?
        get() = tzId

    override val secondaryText: String?
        get() = null

    override val offsetText: String?
        get() = currentOffset


    /**
     * Compares only tzId, so entries with the same id but different names are equal, and two null
     * ids match.
     */
    override fun equals(other: Any?): Boolean {
        return (other as TimezoneModel).tzId==tzId
    }

    override fun hashCode(): Int {
        val result = tzId?.hashCode() ?: 0
        return result
    }

    companion object CREATOR : Parcelable.Creator<TimezoneModel> {
        override fun createFromParcel(parcel: Parcel): TimezoneModel {
            return TimezoneModel(parcel)
        }

        override fun newArray(size: Int): Array<TimezoneModel?> {
            return arrayOfNulls(size)
        }
    }
}
