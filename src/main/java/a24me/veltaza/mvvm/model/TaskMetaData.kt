package a24me.veltaza.mvvm.model

import a24me.veltaza.mvvm.model.veltazaModels.Location
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence
import a24me.veltaza.mvvm.model.veltazaModels.Reminder
import com.google.gson.annotations.SerializedName

/**
 * What a task note carries for the task fields Google Tasks cannot hold (packed as JSON after the
 * "Internal-do-not-delete?params=" marker by MetaDataUtils).
 */
class TaskMetaData(
    @SerializedName("recurrence") var recurrence: Recurrence?,
    @SerializedName("location") var location: Location?,
    @SerializedName("reminders") var reminder: ArrayList<Reminder>?
) {
    /** True when there is anything to pack. */
    fun hasData(): Boolean = recurrence != null || location != null || !reminder.isNullOrEmpty()
}
