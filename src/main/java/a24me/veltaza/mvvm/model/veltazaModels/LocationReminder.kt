/*
 * LocationReminder describes a reminder tied to a place: an id, a radius in a unit chosen by
 * lenType, and whether leaving and arriving should fire. getRadiusMeters turns the stored radius
 * into meters for callers. The Parcel code writes each nullable flag behind a presence marker, so
 * a null flag survives a round trip. The Gson keys map it from JSON.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LocationReminder(
        @SerializedName("id") @Expose val id: String,
        @SerializedName("radius") @Expose var radius: Long,
        @SerializedName("lenType") @Expose val lenType: String,
        @SerializedName("departureEnabled") @Expose val departureEnabled: Boolean?,
        @SerializedName("approachEnabled") @Expose val approachEnabled: Boolean?) : Parcelable {

    /**
     * lenType "1" is meters, "2" yards, "3" miles and "4" kilometers; any other value is taken as
     * meters. For example, radius 2 with lenType "3" gives 2 × 1609.34 = 3218.68.
     */
    fun getRadiusMeters():Float {
        lateinit var meters: Number
        when (lenType) {
            "1" -> meters = radius//meters
            "2" -> meters = radius * 0.9144f//from yards to meter
            "3" -> meters = radius * 1609.34f//miles
            "4" -> meters = radius * 1000//Kilometer
            else -> meters = radius
        }
        return meters.toFloat()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All five constructor fields are compared, so two reminders that differ only by a null versus
     * a false flag are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationReminder) return false

        if (id != other.id) return false
        if (radius != other.radius) return false
        if (lenType != other.lenType) return false
        if (departureEnabled != other.departureEnabled) return false
        if (approachEnabled != other.approachEnabled) return false

        return true
    }

    /**
     * Fields are combined with the multiplier 31 and a null flag counts as 0, so equal reminders
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + lenType.hashCode()
        result = 31 * result + (departureEnabled?.hashCode() ?: 0)
        result = 31 * result + (approachEnabled?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LocationReminder(id=$id, radius=$radius, lenType=$lenType, departureEnabled=$departureEnabled, approachEnabled=$approachEnabled)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeLong(radius)
        parcel.writeString(lenType)

        // Each flag is written as a marker int followed by its value only when present: null
        // writes 0, true writes 1 then 1, and false writes 1 then 0.
        parcel.writeInt(if(departureEnabled==null) 0 else 1)
        departureEnabled?.let { parcel.writeInt(if(it) 1 else 0) }

        parcel.writeInt(if(approachEnabled==null) 0 else 1)
        approachEnabled?.let { parcel.writeInt(if(it) 1 else 0) }
    }


    class Creator : Parcelable.Creator<LocationReminder> {
        override fun createFromParcel(parcel: Parcel): LocationReminder {
            // Kotlin evaluates arguments left to right, so the reads follow the write order. Each
            // !! throws if that string slot holds null.
            return LocationReminder(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    if(parcel.readInt()==0) null else parcel.readInt() != 0,
                    if(parcel.readInt()==0) null else parcel.readInt() != 0
            )

        }

        override fun newArray(size: Int): Array<LocationReminder?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationReminder> = Creator()
    }
}
