/*
 * Gson model holding a list of task responses under the JSON key "tasks". Equality and hashing
 * both rest on that list alone, so two instances with equal lists, or both with null lists, are
 * equal.
 */
package a24me.veltaza.mvvm.model

import a24me.veltaza.mvvm.model.responses.AddTaskResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BatchEvents {
    @Expose
    @SerializedName("tasks")
    private var tasks: List<AddTaskResponse>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchEvents) return false
        if (tasks != other.tasks) return false
        return true
    }

    override fun hashCode(): Int {
        return tasks?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BatchEvents(tasks=$tasks)"
    }
}
