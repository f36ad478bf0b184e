/*
 * Single-string label that Gson maps from LabelText and that Android passes between components as
 * a Parcelable. The parcel holds only that one string, which writeToParcel writes and the Parcel
 * constructor reads back through CREATOR.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SimpleLabel : Parcelable {
    @Expose
    @SerializedName("LabelText")
    var labelText: String? = null

    constructor(labelText: String?) {
        this.labelText = labelText
    }

    constructor() {}

    /**
     * This must read in the same order that writeToParcel writes, and with one string that is the
     * only value to read.
     */
    constructor(`in`: Parcel) {
        labelText = `in`.readString()
    }

    /**
     * Equality compares labelText only, so two labels with null text are equal, and hashCode
     * returns 0 for null to match.
     */
    override fun equals(other: Any?): Boolean {
        return other is SimpleLabel && labelText == other.labelText
    }

    override fun hashCode(): Int {
        return labelText?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SimpleLabel{" +
                "labelText='" + labelText + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(labelText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleLabel> = object : Parcelable.Creator<SimpleLabel> {
            override fun createFromParcel(`in`: Parcel): SimpleLabel {
                return SimpleLabel(`in`)
            }

            override fun newArray(size: Int): Array<SimpleLabel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
