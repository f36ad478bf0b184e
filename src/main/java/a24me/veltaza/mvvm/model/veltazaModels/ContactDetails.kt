/*
 * Pairs a name with a list of ContactData entries for Gson mapping and Parcelable transfer. The
 * model constructor wraps one ContactModel into a one-element list, and the parcel path writes the
 * list before the name and reads them back in that order. Because the name is written through
 * displayName, a round trip can replace a blank name with the first entry's phone number.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import a24me.veltaza.mvvm.model.ContactModel
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContactDetails : Parcelable{

    @SerializedName("Name")
    @Expose
    var name: String? = null
    @SerializedName("data")
    @Expose
    var data: ArrayList<ContactData>? = null

    constructor() {}

    constructor(cm: ContactModel) {
        this.name = cm.nameOrPhone
        this.data = ArrayList()
        this.data!!.add(ContactData(cm))
    }


    private constructor(`in`: Parcel) {
        // The list is read first to mirror writeToParcel; if a null list was written,
        // createTypedArrayList gives back null.
        this.data = `in`.createTypedArrayList<ContactData>(ContactData.CREATOR)
        this.name = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ContactDetails{" +
                "data=" + data +
                ", name='" + displayName + '\''.toString() +
                '}'.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(this.data)
        // Writes displayName, not name: with name null and a first entry phone of "555", the
        // restored object's name is "555".
        dest.writeString(displayName)
    }



    // Falls back to the first contact's phone number when no name is set
    val displayName: String?
        get() {
            if (TextUtils.isEmpty(name)) {
                if (data != null)
                    if (data!!.size > 0) {
                        return data!![0].phoneNumber
                    }
            }
            // Reached when name is set or there is no entry; a null or empty name then yields "",
            // though the fallback above can return a null phone number.
            return if (!TextUtils.isEmpty(name)) name else ""
        }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ContactDetails> = object : Parcelable.Creator<ContactDetails> {
            override fun createFromParcel(`in`: Parcel): ContactDetails {
                return ContactDetails(`in`)
            }

            override fun newArray(size: Int): Array<ContactDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
