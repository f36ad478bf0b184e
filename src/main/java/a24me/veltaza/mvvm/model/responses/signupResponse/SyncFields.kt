package a24me.veltaza.mvvm.model.responses.signupResponse

import android.os.Parcel
import android.os.Parcelable

import androidx.databinding.BaseObservable

/**
 * Only needSync and syncState go into a parcel; isSelected is never written.
 */
open class SyncFields(
    var needSync: Boolean = false,
    @JvmField var syncState: Int = 0
) : BaseObservable(), Parcelable {
    var isSelected: Boolean = false
        set(selected) {
            field = selected
            // notify data-binding observers of the change
            notifyPropertyChanged(34)
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (needSync) 1 else 0)
        parcel.writeInt(syncState)
    }

    constructor(parcel: Parcel) : this() {
        needSync = parcel.readByte().toInt() != 0
        syncState = parcel.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SyncFields> = object : Parcelable.Creator<SyncFields> {
            override fun createFromParcel(parcel: Parcel): SyncFields {
                // Reads the two ints in the order writeToParcel writes them; any nonzero first int
                // means needSync is true.
                return SyncFields(parcel.readInt() != 0, parcel.readInt())
            }

            override fun newArray(i: Int): Array<SyncFields?> {
                return arrayOfNulls(i)
            }
        }
    }
}
