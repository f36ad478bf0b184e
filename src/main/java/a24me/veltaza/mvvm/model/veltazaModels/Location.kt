/*
 * Location holds a place as address text, coordinates kept as strings, a filtered location and an
 * optional short address name. Gson maps it from JSON and Android passes it between components as
 * a Parcel. Screens get a label from getDisplayAddress, which prefers the address name and
 * otherwise cuts the address down to its first two comma-separated parts. Coordinates given as
 * Double are turned into strings when the object is built.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Location() : Parcelable {

        /**
         * addressName is written to the parcel, so a rebuilt copy shows the same address as the
         * original.
         */
        @SerializedName("AddressName") @Expose private var addressName: String? = null
        @SerializedName("Address") @Expose var address: String? = null
        @SerializedName("Long") @Expose  var _long: String? = null
        @SerializedName("Lat") @Expose  var lat: String? = null
        @SerializedName("FilteredLocation") @Expose var filteredLocation: String? = null

        /**
         * Only a null addressName falls back to the shortened address; an empty string is returned
         * as it is.
         */
        fun getDisplayAddress(): String{
               return addressName?:shortenAddress(address)
        }

        /** The stored address name, as the hand-written DAO code reads it. */
        fun getAddressName(): String? = addressName

        fun setAddressName(addressName : String?){
                this.addressName = addressName
        }

        /**
         * The split does not trim, so "A,B,C" gives "A, B" while "A, B" keeps its own space and
         * gives "A,  B". An empty line gives an empty result.
         */
        fun shortenAddress(addressLine : String?): String{
                if(addressLine == null) return ""
                val parts = addressLine.split(",")
                if(parts.size >= 2){
                        return "${parts[0]}, ${parts[1]}"
                }
                else if(parts.size == 1) {
                        return "${parts[0]}"
                }
                else return ""

        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Order address, _long, lat, filteredLocation, addressName must match the parcel constructor.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(address)
                dest.writeString(_long)
                dest.writeString(lat)
                dest.writeString(filteredLocation)
                dest.writeString(addressName)
        }

        /**
         * addressName is left out of this text.
         */
        override fun toString(): String {
                return "Location{" +
                        "address='" + address +
                        ", _long=" + _long +
                        ", lat=" + lat +
                        ", filteredLocation='" + filteredLocation + '\''.toString() +
                        '}'.toString()
        }

        constructor(
                address: String?,
                _long: Double,
                lat: Double,
                filteredLocation: String?
        ) : this() {
                this.address = address
                // Stores the Double.toString form, so 34.5 becomes "34.5".
                this._long = _long.toString()
                this.lat = lat.toString()
                this.filteredLocation = filteredLocation
        }


        /**
         * This constructor is private, so the only way to rebuild a Location from a Parcel is
         * CREATOR.
         */
        private constructor(parcel: Parcel) : this() {
                address = parcel.readString()
                _long = parcel.readString()
                lat = parcel.readString()
                filteredLocation = parcel.readString()
                addressName = parcel.readString()
        }


        companion object CREATOR : Parcelable.Creator<Location> {
                override fun createFromParcel(parcel: Parcel): Location {
                        return Location(parcel)
                }

                override fun newArray(size: Int): Array<Location?> {
                        return arrayOfNulls(size)
                }
        }
}
