/*
 * Builds a list of Reminder objects from a JSON array for Gson; any value that is not an array
 * yields an empty list, never null. Each element is parsed on its own, so one that fails is logged
 * and skipped while the others are kept, in their original order.
 */
package a24me.veltaza.retrofit.converters

import a24me.veltaza.mvvm.model.veltazaModels.Reminder
import a24me.veltaza.utils.AppLogger
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ReminderConverter : JsonDeserializer<ArrayList<Reminder>> {

    private val className = ReminderConverter::class.java.name

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ArrayList<Reminder>? {
        val remindersList: ArrayList<Reminder> = ArrayList()
        // Primitives, JSON null and objects all fall through to the empty list.
        if (!json.isJsonPrimitive && json.isJsonArray) {
            val reminderJsonElementArray: JsonArray = json.asJsonArray
            for (reminderJsonElement in reminderJsonElementArray) {
                try {
                    val reminder = Reminder()
                    // Missing keys get fallbacks: the string "null" for both flags, 0 for offset
                    // and "" for AlertTime and NagFrequency; a key present with a JSON null value
                    // throws instead, dropping this reminder.
                    reminder.isRelativeReminder =
                        if (reminderJsonElement.asJsonObject["isRelativeReminder"] == null) "null" else reminderJsonElement.asJsonObject["isRelativeReminder"].asString

                    reminder.isOn =
                        if (reminderJsonElement.asJsonObject["isOn"] == null) "null" else reminderJsonElement.asJsonObject["isOn"].asString

                    // offset is read as an int, so a non-numeric string such as "abc" throws and
                    // this reminder is dropped.
                    reminder.offset =
                        if (reminderJsonElement.asJsonObject["offset"] == null) 0 else reminderJsonElement.asJsonObject["offset"].asInt

                    reminder.alertTime =
                        if (reminderJsonElement.asJsonObject["AlertTime"] == null) "" else reminderJsonElement.asJsonObject["AlertTime"].asString

                    reminder.nagFrequency =
                        if (reminderJsonElement.asJsonObject["NagFrequency"] == null) "" else reminderJsonElement.asJsonObject["NagFrequency"].asString

                    remindersList.add(reminder)
                } catch (e: Exception) {
                    // The reminder is added only after every field is set, so a failure never
                    // leaves a half-filled entry in the list.
                    AppLogger.logError(className, e, className)
                }
            }
        }
        return remindersList
    }
}
