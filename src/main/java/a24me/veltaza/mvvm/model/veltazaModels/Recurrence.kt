/*
 * Holds a repeat rule: a numeric unit, an interval string, an end date and exclusions. Gson fills
 * exArr as a list from JSON. The parcel form carries only the exclusion map, turned into a JSON
 * string by JsonConverter. Equality and hashing use unit and interval only, and compareTo orders
 * by unit from highest to lowest.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import android.os.Parcel
import android.os.Parcelable
import app.codec.JsonConverter
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class Recurrence : Parcelable, Comparable<Recurrence?> {

    @SerializedName("Unit") @JvmField @Expose
    var unit: Int = 0
    @SerializedName("Interval") @JvmField @Expose
    var interval: String? = null
    @SerializedName("Exclusion") @Expose
    var exArr: ArrayList<Exclusion>? = null
    /**
     * Keyed by Long. It has no Gson annotations, and nothing in this class fills it from exArr.
     */
    @JvmField
    var exclusion: HashMap<Long, Exclusion>? = null
    @SerializedName("EndDate") @JvmField @Expose
    var recurEndDate: String? = null

    constructor()

    /**
     * Reversed order: unit 3 sorts before unit 1, and a null other sorts after this one.
     */
    override fun compareTo(other: Recurrence?): Int {
        return if (other != null) {
            other.unit.compareTo(this.unit)
        } else -1
    }

    override fun equals(other: Any?): Boolean {

        if (other == null) return false

        other as Recurrence
        // A null interval on this side makes the result false, even when compared with the same
        // object.
        return interval?.equals(other.interval) == true && other.unit == unit
    }

    override fun hashCode(): Int {
        return 31 * unit + (interval?.hashCode() ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Recurrence{" +
                "unit='" + unit + '\''.toString() +
                ", interval='" + interval + '\''.toString() +
                ", exclusion=" + exArr +
                ", ex=" + exclusion +
                ", recurEndDate='" + recurEndDate + '\''.toString() +
                '}'.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(unit)
        dest.writeString(interval)
        // A null map is written as an empty one, so the reader always finds a JSON string. exArr
        // is not parceled and is null after unparceling.
        dest.writeString(JsonConverter.exclusionsToJson(exclusion ?: HashMap()))
        dest.writeString(recurEndDate)
    }

    protected constructor(parcel: Parcel) {
        unit = parcel.readInt()
        interval = parcel.readString()
        // Depends on writeToParcel always writing this string; the read order must match the write
        // order.
        exclusion = JsonConverter.exclusionsFromJson(parcel.readString()!!)
        recurEndDate = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Recurrence> = object : Parcelable.Creator<Recurrence> {
            override fun createFromParcel(parcel: Parcel): Recurrence {
                return Recurrence(parcel)
            }

            override fun newArray(size: Int): Array<Recurrence?> {
                return arrayOfNulls(size)
            }
        }
    }
}
