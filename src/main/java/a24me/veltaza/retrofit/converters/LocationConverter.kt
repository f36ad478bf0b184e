/*
 * Reads a location object into a Location, with Address, Long, Lat and FilteredLocation defaulting
 * to the text "null" when absent, and returns null for a primitive input.
 */
package a24me.veltaza.retrofit.converters

import a24me.veltaza.mvvm.model.veltazaModels.Location
import a24me.veltaza.utils.AppLogger
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class LocationConverter : JsonDeserializer<Location> {
    private val logTag: String = LocationConverter::class.java.name

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Location? {
        val l: Location? = Location()
        return if (json.isJsonPrimitive) {
            null
        } else {
            try {
                l!!.address = json.asJsonObject["Address"]?.asString ?: "null"
                // AddressName is passed to the setter as is, so an absent key gives null rather
                // than "null". If any read throws, the fields set before it are kept and the
                // partly filled Location is returned.
                l.setAddressName(json.asJsonObject["AddressName"]?.asString)
                l._long = json.asJsonObject["Long"]?.asString ?: "null"
                l.lat = json.asJsonObject["Lat"]?.asString ?: "null"
                l.filteredLocation = json.asJsonObject["FilteredLocation"]?.asString ?: "null"
            } catch (e: Exception) {
                AppLogger.instance.logError(logTag, e, logTag)
            }
            l
        }
    }
}
