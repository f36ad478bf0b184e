/*
 * Gson model pairing a nullable "Text" value with a required "Active" string, plus a readable
 * toString.
 */
package a24me.veltaza.mvvm.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BusinessInfo(
    @Expose
    @SerializedName("Text")
    val text: String?,

    @Expose @SerializedName("Active")
    val active: String
) {
    override fun toString(): String {
        return "BusinessInfo(text=$text, active=$active)"
    }
}
