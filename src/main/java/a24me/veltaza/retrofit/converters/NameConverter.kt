/*
 * Parses a name either from a bare string or from an object with FirstName, FullName and LastName,
 * starting every field at the text "null".
 */
package a24me.veltaza.retrofit.converters

import a24me.veltaza.mvvm.model.responses.signupResponse.Name
import a24me.veltaza.utils.AppLogger
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class NameConverter : JsonDeserializer<Name> {
    private val logTag: String = NameConverter::class.java.name

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Name {
        var name = Name()
        name.fullName = "null"
        name.lastName = "null"
        name.firstName = "null"
        if (json.isJsonPrimitive) { // {"Name": "someName"}
            // The string form replaces the defaulted Name with one built from the single value.
            name = Name(json.asString)
        } else {
            // Missing keys keep "null". Input that is not an object, such as an array, throws at
            // asJsonObject before any field is set, so the all-"null" Name is returned after
            // logging.
            try {
                name.firstName = json.asJsonObject["FirstName"]?.asString ?: "null"
                name.fullName = json.asJsonObject["FullName"]?.asString ?: "null"
                name.lastName = json.asJsonObject["LastName"]?.asString ?: "null"
            } catch (e: Exception) {
                AppLogger.instance.logError(logTag, e, logTag)
            }
        }
        return name
    }
}
