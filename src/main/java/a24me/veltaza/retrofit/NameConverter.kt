/*
 * Gson deserializer that builds a Name from JSON that is either a bare string or an object with
 * FirstName, FullName and LastName fields. A missing or JSON-null field becomes the literal text
 * "null", not Kotlin null.
 */
package a24me.veltaza.retrofit

import a24me.veltaza.mvvm.model.responses.signupResponse.Name
import android.util.Log
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class NameConverter : JsonDeserializer<Name> {

    private val TAG: String = javaClass.name

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Name {
        var name = Name()
        name.fullName = "null"
        name.lastName = "null"
        name.firstName = "null"

        // A primitive such as "Ann Lee" goes straight to the one-argument Name constructor, and
        // the "null" defaults set above are dropped with the object they were set on.
        if (json.isJsonPrimitive) {
            name = Name(json.asString)
        } else {
            try {
                // For {"FirstName":"Ann"} this gives firstName "Ann" and fullName and lastName
                // "null". A NullPointerException is logged, and the name is returned with whatever
                // fields were set before it.
                name.apply {
                    firstName =
                        if (json.asJsonObject.get("FirstName") != null && !json.asJsonObject.get("FirstName").isJsonNull)
                            json.asJsonObject.get("FirstName").asString
                        else "null"
                    fullName =
                        if (json.asJsonObject.get("FullName") != null && !json.asJsonObject.get("FullName").isJsonNull)
                            json.asJsonObject.get("FullName").asString
                        else "null"
                    lastName =
                        if (json.asJsonObject.get("LastName") != null && !json.asJsonObject.get("LastName").isJsonNull)
                            json.asJsonObject.get("LastName").asString
                        else "null"
                }
            } catch (e: NullPointerException) {
                Log.e(TAG, "error while parse name ${Log.getStackTraceString(e)}")
            }
        }

        return name
    }
}
