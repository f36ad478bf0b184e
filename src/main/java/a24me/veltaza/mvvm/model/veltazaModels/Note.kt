/*
 * Note is a text item that can be tied to a file path, file bytes and a Google task id. Gson maps
 * it from JSON, Android passes it as a Parcel, and a list adapter shows it through its id, title
 * and icon. Identity rests on itemId alone. When itemId is missing, the current time takes its
 * place whenever an id is asked for or the note is parceled.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import a24me.veltaza.R
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleItemAdapter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Note : SimpleItemAdapter.SimpleListItem, Parcelable {

    @SerializedName("Note") @Expose var note : String  = ""
    @SerializedName("FilePath") @Expose var filePath : String?=null
    @SerializedName("NoteID") @Expose private var itemId : Long? = null
    @SerializedName("Status") @Expose var status : Int? = null
    @SerializedName("GoogleTaskId") @Expose var googleTaskId : String? = null
    @SerializedName("FileBytes") @Expose var fileBytes : String? = null

    constructor()

    constructor(text: String) {
        this.note = text
        this.itemId = System.currentTimeMillis()
        // The string "null" is stored here, not a null reference.
        this.filePath = "null"
        this.status = 1
    }

    constructor(note: String, filePath: String?, noteID: Long, status: Int, googleTaskId: String?, fileBytes: String?) {
        this.note = note
        this.filePath = filePath
        this.itemId = noteID
        this.status = status
        this.googleTaskId = googleTaskId
        this.fileBytes = fileBytes
    }

    private constructor(parcel: Parcel) {
        note = parcel.readString() ?: ""
        filePath = parcel.readString()
        // After a round trip, itemId and status are never null, because writeToParcel fills them
        // in.
        itemId = parcel.readLong()
        status = parcel.readInt()
        googleTaskId = parcel.readString()
        fileBytes = parcel.readString()
    }

    fun getItemIdOrNull() : Long?{
        return itemId
    }

    fun setItemId(id : Long?){
        itemId = id
    }

    /**
     * With no itemId, this returns a new clock value on each call, so the id is not stable until
     * an itemId is set.
     */
    override val id: Long get() {
        return  itemId ?: System.currentTimeMillis()
    }

    override val title: String get() {
        return note
    }

    override val iconRes: Int get() {
        return R.drawable.ic_texticon
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two notes that both lack an itemId are equal, and both hash to 0.
     */
    override fun equals(other: Any?): Boolean {
        return other is Note && other.itemId == itemId
    }

    override fun hashCode(): Int {
        return itemId?.hashCode() ?: 0
    }

    /**
     * Only the length of fileBytes is printed, not its contents.
     */
    override fun toString(): String {
        return "Note{" +
                "note='" + note + '\''.toString() +
                ", filePath='" + filePath + '\''.toString() +
                ", noteID=" + itemId +
                ", googleTaskId=" + googleTaskId +
                ", status=" + status +
                ", filebytes len=" + fileBytes?.length +
                '}'.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(note)
        dest.writeString(filePath)
        // A null itemId is written as the current time and a null status as 0, so in these cases
        // the rebuilt copy differs from the original.
        dest.writeLong(itemId ?: System.currentTimeMillis())
        dest.writeInt(status ?: 0)
        dest.writeString(googleTaskId)
        dest.writeString(fileBytes)
    }
    companion object CREATOR : Parcelable.Creator<Note> {
        override fun createFromParcel(parcel: Parcel): Note {
            return Note(parcel)
        }

        override fun newArray(size: Int): Array<Note?> {
            return arrayOfNulls(size)
        }
    }

}
