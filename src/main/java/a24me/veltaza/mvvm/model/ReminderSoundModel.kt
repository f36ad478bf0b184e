/*
 * Represents a selectable sound by its raw resource id; its label comes from the resource's entry
 * name, and that label also serves as the search key. It is written to a Parcel as the id and then
 * the label, and read back in that same order. Equality and hashCode use only the id, so isPro and
 * the label are ignored.
 */
package a24me.veltaza.mvvm.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import org.apache.commons.lang.WordUtils

class ReminderSoundModel () : SearchableDataModel() {

    var isPro : Boolean = false

    override val key: String
        get() = fileName.toString()
    override val secondaryText: String
        get() = ""
    override val offsetText: String
        get() = ""
    override val displayName: String
        get() = ""

    var fileName : CharSequence? = ""

    private var resId :Int = 0

    constructor(resID : Int, context: Context) : this(){
        resId = resID
        val resourceFile = context.resources.getResourceEntryName(resID)
        // For example, entry name "soft_bell" becomes "soft bell" and then "Soft Bell".
        fileName = WordUtils.capitalize(resourceFile.replace("_" , " "))
    }

    fun getResId() : Int{
        return resId
    }

    /**
     * Must read in the order writeToParcel writes: the int first, then the string.
     */
    constructor(parcel: Parcel) : this() {
        resId = parcel.readInt()
        fileName = parcel.readString()
    }

    override fun equals(other: Any?): Boolean {
        return resId == (other as ReminderSoundModel).resId
    }

    override fun hashCode(): Int {
        return resId
    }



    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resId)
        parcel.writeString(fileName.toString())
    }

    companion object CREATOR : Parcelable.Creator<ReminderSoundModel> {
        override fun createFromParcel(parcel: Parcel): ReminderSoundModel {
            return ReminderSoundModel(parcel)
        }

        override fun newArray(size: Int): Array<ReminderSoundModel?> {
            return arrayOfNulls(size)
        }
    }
}
