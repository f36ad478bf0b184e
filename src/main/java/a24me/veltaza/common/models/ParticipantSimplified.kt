/*
 * Holds a participant's title and status as an immutable pair that can be passed through an
 * Android Parcel. writeToParcel writes title then status, and CREATOR reads them back in that same
 * order.
 */
package a24me.veltaza.common.models

import android.os.Parcel
import android.os.Parcelable

data class ParticipantSimplified(val title: String, val status: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(status)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParticipantSimplified> = object : Parcelable.Creator<ParticipantSimplified> {
            override fun newArray(size: Int): Array<ParticipantSimplified?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): ParticipantSimplified {
                // Reads must follow the write order. A null string in the parcel throws here
                // because of the non-null assertions.
                return ParticipantSimplified(parcel.readString()!!, parcel.readString()!!)
            }

        }
    }

}
