/*
 * Carries three optional strings (source place, mode and seconds left on a discount) through an
 * Android Parcel. The nested Creator reads them back in the order writeToParcel writes them, and
 * the companion exposes it as the static CREATOR field that the Parcelable framework looks up.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import android.os.Parcel
import android.os.Parcelable

data class PromoModel(
        val fromWhichPlace: String?,
        val mode: String?,
        val secondsUntilDiscountEnds: String?
) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fromWhichPlace)
            parcel.writeString(mode)
            parcel.writeString(secondsUntilDiscountEnds)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<PromoModel> {
            override fun createFromParcel(parcel: Parcel): PromoModel {
                return PromoModel(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<PromoModel?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PromoModel> = Creator()
        }
}
