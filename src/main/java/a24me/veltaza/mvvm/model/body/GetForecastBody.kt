/*
 * Carries a latitude and a longitude, both as strings, for a forecast request under the JSON keys
 * Lat and Long.
 */
package a24me.veltaza.mvvm.model.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetForecastBody(
        @SerializedName("Lat")
        @Expose
        private val lat: String,

        @SerializedName("Long")
        @Expose
        private val longt: String) {

    /**
     * Gives a readable form that shows both coordinates.
     */
    override fun toString(): String {
        return "GetForecastBody{" +
                "lat='$lat', " +
                "longt='$longt'" +
                '}'
    }
}
