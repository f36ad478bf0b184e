/*
 * Holds one phone and email entry with a group label, mapped to JSON keys through Gson and passed
 * between Android components as a Parcelable. Each constructor fills the three nullable strings,
 * writeToParcel flattens them in a fixed order, and CREATOR rebuilds an instance by reading that
 * same order back.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import a24me.veltaza.mvvm.model.ContactModel
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContactData : Parcelable {

    @SerializedName("PhoneNumber")
    @Expose
    var phoneNumber: String? = null
    @SerializedName("Email")
    @Expose
    var email: String? = null
    @SerializedName("GroupName")
    @Expose
    var groupName: String? = ""

    constructor() {}

    constructor(`in`: Parcel) {
        // Reads email, then phone number, then group name, matching writeToParcel; if the two
        // orders differ, values land in the wrong fields.
        email = `in`.readString()
        phoneNumber = `in`.readString()
        groupName = `in`.readString()
    }

    /**
     * Copies only phone and email from the model, so groupName keeps its empty-string default.
     */
    constructor(conModel: ContactModel) {
        phoneNumber = conModel.phone
        email = conModel.email
    }

    constructor(email: String?, phoneNumber: String?, groupName: String?) {
        this.email = email
        this.phoneNumber = phoneNumber
        this.groupName = groupName
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ContactData{" +
                "email='" + email + '\''.toString() +
                ", phoneNumber='" + phoneNumber + '\''.toString() +
                ", groupName='" + groupName + '\''.toString() +
                '}'.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(email)
        dest.writeString(phoneNumber)
        dest.writeString(groupName)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ContactData> = object : Parcelable.Creator<ContactData> {
            override fun createFromParcel(`in`: Parcel): ContactData {
                return ContactData(`in`)
            }

            override fun newArray(size: Int): Array<ContactData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
