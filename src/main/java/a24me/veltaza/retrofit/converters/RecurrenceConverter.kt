/*
 * Turns a recurrence JSON value into a Recurrence for Gson. A JSON primitive means the item has no
 * recurrence and yields null, while an object has its Unit, Interval, EndDate and Exclusion fields
 * copied onto a new Recurrence, with defaults for absent ones. Exclusion entries are built by
 * parseExclusions, which deserialize calls only when that field is a JSON array. Any failure while
 * reading is logged, and the Recurrence is returned with whatever fields were set before the
 * failure.
 */
package a24me.veltaza.retrofit.converters

import a24me.veltaza.mvvm.model.veltazaModels.Exclusion
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence
import a24me.veltaza.utils.AppLogger
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class RecurrenceConverter : JsonDeserializer<Recurrence> {

    private val className = RecurrenceConverter::class.java.name

    /**
     * Each element must be an object with non-null Date and Status; if either is missing the
     * exception propagates to deserialize's catch, so exArr is left unset for the whole
     * recurrence.
     */
    private fun parseExclusions(contactsArray: JsonArray?): ArrayList<Exclusion> {
        val exclusions = ArrayList<Exclusion>()
        if (contactsArray != null) {
            for (contactJsonElement in contactsArray) {
                var exclusionDateValue: String? = null
                // ExclusionDate is optional: an absent key and a JSON null both give a null
                // exclusion date.
                if (contactJsonElement.asJsonObject["ExclusionDate"] != null && !contactJsonElement.asJsonObject["ExclusionDate"].isJsonNull) {
                    exclusionDateValue = contactJsonElement.asJsonObject["ExclusionDate"].asString
                }
                exclusions.add(
                    Exclusion(
                        contactJsonElement.asJsonObject["Date"].asString,
                        contactJsonElement.asJsonObject["Status"].asString,
                        exclusionDateValue
                    )
                )
            }
        }
        return exclusions
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Recurrence? {
        // Starts non-null so that an object with none of the known keys still yields a Recurrence
        // with default values.
        var recurrence: Recurrence? = Recurrence()
        if (json.isJsonPrimitive) {
            // assign null in order to indicate no recurrance
            recurrence = null
        } else {
            try {
                val jsonUnit = json.asJsonObject["Unit"]
                val jsonInterval = json.asJsonObject["Interval"]
                val jsonEndDate = json.asJsonObject["EndDate"]

                // Defaults are Unit 0 and Interval "1"; Interval is kept as a string, so
                // {"Interval":2} gives "2".
                recurrence?.unit = if (jsonUnit != null && !jsonUnit.isJsonNull) jsonUnit.asInt else 0
                recurrence?.interval = if (jsonInterval != null && !jsonInterval.isJsonNull) jsonInterval.asString else "1"
                recurrence?.recurEndDate = if (jsonEndDate != null && !jsonEndDate.isJsonNull) jsonEndDate.asString else null
                // An Exclusion that is absent, JSON null or not an array leaves exArr as the
                // Recurrence constructor set it.
                if (json.asJsonObject["Exclusion"] != null) {
                    if (json.asJsonObject["Exclusion"].isJsonArray) {
                        recurrence?.exArr = if (json.asJsonObject["Exclusion"] == null) ArrayList() else parseExclusions(json.asJsonObject["Exclusion"].asJsonArray)
                    }
                }
            }catch (e:Exception){
                // A non-object, non-primitive value such as an array also ends up here, returning
                // a default Recurrence rather than null.
                AppLogger.logError(className, e,className)
            }
        }
        return recurrence
    }
}
