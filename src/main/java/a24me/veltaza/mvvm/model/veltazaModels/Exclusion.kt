/*
 * Records a dated status entry for Gson mapping and Parcelable transfer. Instances come from the
 * three-argument constructor or from CREATOR, which goes through the private Parcel constructor;
 * no no-argument constructor exists.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Exclusion : Parcelable {

    @SerializedName("Date")
    @Expose
    var date: String? = null
    /**
     * JSON key Status maps to exStatus, and ExclusionDate maps to exclusionDate, which toString
     * labels exDate.
     */
    @SerializedName("Status")
    @Expose
    var exStatus: String? = null
    @SerializedName("ExclusionDate")
    @Expose
    var exclusionDate: String? = null

    private constructor(`in`: Parcel) {
        // Reads date, status, then exclusion date, the exact order writeToParcel writes them;
        // changing one side alone shifts every field.
        this.date = `in`.readString()
        this.exStatus = `in`.readString()
        this.exclusionDate = `in`.readString()
    }

    constructor(date: String?, exStatus: String?,exDate :String?) {
        this.date = date
        this.exStatus = exStatus
        this.exclusionDate = exDate


    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Exclusion{" +
                "date='" + date + '\''.toString() +
                ", exStatus='" + exStatus + '\''.toString() +
                ", exDate='" + exclusionDate + '\''.toString() +
                '}'.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(date)
        dest.writeString(exStatus)
        dest.writeString(exclusionDate)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Exclusion> = object : Parcelable.Creator<Exclusion> {
            override fun createFromParcel(`in`: Parcel): Exclusion {
                return Exclusion(`in`)
            }

            override fun newArray(size: Int): Array<Exclusion?> {
                return arrayOfNulls(size)
            }
        }
    }

}
