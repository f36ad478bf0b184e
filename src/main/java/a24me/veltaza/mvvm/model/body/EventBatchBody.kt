/*
 * Request body that sends a batch of events under the JSON key tasks.
 */
package a24me.veltaza.mvvm.model.body

import a24me.veltaza.mvvm.model.Event24Me
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class EventBatchBody(
        @SerializedName("tasks")
        @Expose
        private val tasksBatch: ArrayList<Event24Me>? = null)
