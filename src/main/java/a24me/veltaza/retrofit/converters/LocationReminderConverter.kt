/*
 * Turns a JSON array of reminder objects into a list of LocationReminder; non-array input yields
 * an empty list.
 */
package a24me.veltaza.retrofit.converters

import a24me.veltaza.mvvm.model.veltazaModels.LocationReminder
import a24me.veltaza.utils.AppLogger
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class LocationReminderConverter : JsonDeserializer<ArrayList<LocationReminder>> {
    private val logTag: String = LocationReminderConverter::class.java.name

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ArrayList<LocationReminder> {
        val reminderList = ArrayList<LocationReminder>()
        if (!json.isJsonPrimitive && json.isJsonArray) {
            for (arrayItem in json.asJsonArray) {
                try {
                    // Arguments follow the constructor's order: id, radius, lenType, then the
                    // departure and approach flags. Absent keys fall back to "null", 0 and false.
                    // A value that cannot convert, such as a radius of "abc" for asLong, throws,
                    // and only that reminder is logged and skipped.
                    val reminder = LocationReminder(
                        arrayItem.asJsonObject["id"]?.asString ?: "null",
                        arrayItem.asJsonObject["radius"]?.asLong ?: 0,
                        arrayItem.asJsonObject["lenType"]?.asString ?: "null",
                        arrayItem.asJsonObject["departureEnabled"]?.asBoolean ?: false,
                        arrayItem.asJsonObject["approachEnabled"]?.asBoolean ?: false
                    )
                    reminderList.add(reminder)
                } catch (e: Exception) {
                    AppLogger.instance.logError(logTag, e, logTag)
                }
            }
        }
        return reminderList
    }
}
