/*
 * Holds a user's type with its used and given credit counts as strings, mapped by Gson and
 * passable in an Android Parcel.
 */
package a24me.veltaza.mvvm.model.responses.signupResponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserType : Parcelable {
    @SerializedName("UsedCredits")
    @Expose
    var usedCredits: String? = null

    @SerializedName("UserType")
    @Expose
    var userType: String? = null

    @SerializedName("GivenCredits")
    @Expose
    var givenCredits: String? = null

    /**
     * Reads the three strings in the order writeToParcel writes them; changing one order without
     * the other shifts every value into the wrong field.
     */
    protected constructor(`in`: Parcel) {
        usedCredits = `in`.readString()
        userType = `in`.readString()
        givenCredits = `in`.readString()
    }

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(usedCredits)
        dest.writeString(userType)
        dest.writeString(givenCredits)
    }

    /**
     * The companion object is the Parcelable CREATOR that Android uses to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<UserType> {
        override fun createFromParcel(parcel: Parcel): UserType {
            return UserType(parcel)
        }

        override fun newArray(size: Int): Array<UserType?> {
            return arrayOfNulls(size)
        }
    }
}
