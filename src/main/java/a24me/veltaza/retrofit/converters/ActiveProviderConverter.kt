/*
 * Turns a JSON array of provider objects into a list of ActiveProvider, reading Status,
 * ProviderID, AccountType and SubAccounts as strings. Any input other than an array yields an
 * empty list rather than an error.
 */
package a24me.veltaza.retrofit.converters

import a24me.veltaza.mvvm.model.responses.signupResponse.ActiveProvider
import a24me.veltaza.utils.AppLogger
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class ActiveProviderConverter : JsonDeserializer<ArrayList<ActiveProvider>> {
    private val logTag: String = ActiveProviderConverter::class.java.name

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ArrayList<ActiveProvider> {
        val list = ArrayList<ActiveProvider>()
        if (!json.isJsonPrimitive && json.isJsonArray) {
            for (arrayItem in json.asJsonArray) {
                // A missing key leaves its field null. An element that is not an object, or a
                // value that is a JSON null or a nested structure, makes asJsonObject or asString
                // throw, so that element is logged and left out while the rest are kept.
                try {
                    val provider = ActiveProvider()
                    provider.status = arrayItem.asJsonObject?.get("Status")?.asString
                    provider.providerId = arrayItem.asJsonObject?.get("ProviderID")?.asString
                    provider.accountType = arrayItem.asJsonObject?.get("AccountType")?.asString
                    provider.subAccounts = arrayItem.asJsonObject?.get("SubAccounts")?.asString
                    list.add(provider)
                } catch (e: Exception) {
                    AppLogger.instance.logError(logTag, e, logTag)
                }
            }
        }
        return list
    }
}
