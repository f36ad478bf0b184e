/*
 * Label models a named tag that Gson maps from JSON, Android passes between components as a
 * Parcel, and a list adapter shows through its id, title and icon. A label's id comes from the
 * clock, from the caller, or from a shared counter when the label is built from a Google Tasks
 * TaskList. Equality and hashing rest on labelId alone, so two labels with the same id but
 * different text or color count as the same label.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import a24me.veltaza.R
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleItemAdapter
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.DataConverterUtils

import android.os.Parcel
import android.os.Parcelable

import com.google.api.services.tasks.model.TaskList
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.concurrent.atomic.AtomicLong

/**
 * Holds the last id handed out to a TaskList label; every thread shares it, so those ids keep
 * strictly increasing.
 */
private val lastTaskListLabelId = AtomicLong()

/**
 * The loop retries until compareAndSet wins, so two threads never get the same value; if the clock
 * reads 1000 and the last id is 1000, the result is "1001".
 */
private fun nextTaskListLabelId(): String {
    while (true) {
        val last = lastTaskListLabelId.get()
        val next = maxOf(System.currentTimeMillis(), last + 1)
        if (lastTaskListLabelId.compareAndSet(last, next)) return next.toString()
    }
}

class Label() : SimpleItemAdapter.SimpleListItem, Parcelable {

    @SerializedName("Color") @Expose var color: String? = null
    @SerializedName("ID") @Expose private var labelId: String? = null
    @SerializedName("GoogleTasklistId") @Expose var googleTasklistId : String? = null
    @SerializedName("GoogleAccount") @Expose var googleAcc : String? = null
    @SerializedName("Text") @Expose var text : String? = null

    constructor(parcel: Parcel) : this() {
        color = parcel.readString()
        labelId = parcel.readString()
        googleTasklistId = parcel.readString()
        googleAcc = parcel.readString()
        text = parcel.readString()
    }

    constructor(text : String) : this(){
        color ="{0.000, 0.000, 0.000, 0.000}"
        // This id is taken straight from the clock rather than from the shared counter, so it is
        // not ordered against TaskList label ids.
        labelId = System.currentTimeMillis().toString()
        this.text = text
    }

    constructor(text : String, id : String) : this(){
        color ="{0.000, 0.000, 0.000, 0.000}"
        this.labelId = id
        this.text = text
    }

    constructor(color: String, id: String, text: String) : this() {
        this.color = color
        this.labelId = id
        this.text = text
    }

    constructor(taskList: TaskList, googleAcc : String?) : this(){
        labelId = nextTaskListLabelId()
        googleTasklistId = taskList.id
        this.googleAcc = googleAcc
        text = taskList.title
    }

    // Numeric ids are used as they are, any other id falls back to its hash
    override val id: Long get() {
        val converted = DataConverterUtils.secondsToMillis(labelId)
        return if(AppUiUtils.isNonEmptyString(converted)) converted.toLong() else labelId.hashCode().toLong()
    }

    override val title: String get() {
        return text?:""
    }

    override val iconRes: Int get() {
        return R.drawable.ic_tab
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return other != null && labelId == (other as Label).labelId
    }

    /**
     * This reads only labelId, so labels that are equal hash alike; toInt keeps the low 32 bits,
     * so a converted value of 4294967297 hashes to 1.
     */
    override fun hashCode(): Int {
        val converted = DataConverterUtils.secondsToMillis(labelId)
        return if(AppUiUtils.isNonEmptyString(converted)) converted.toLong().toInt() else labelId.hashCode()
    }

    fun getLabelId() : String?{
        return labelId
    }

    override fun toString(): String {
        return "Label(color=$color, id=$labelId, googleTasklistId=$googleTasklistId, text=$text)"
    }

    /**
     * The Parcel constructor reads these fields back in this same order, so a change here needs
     * the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeString(labelId)
        parcel.writeString(googleTasklistId)
        parcel.writeString(googleAcc)
        parcel.writeString(text)
    }
    companion object CREATOR : Parcelable.Creator<Label> {
        override fun createFromParcel(parcel: Parcel): Label {
            return Label(parcel)
        }

        override fun newArray(size: Int): Array<Label?> {
            return arrayOfNulls(size)
        }
    }
}
