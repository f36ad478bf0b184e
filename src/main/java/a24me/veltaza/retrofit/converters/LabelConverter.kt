/*
 * Turns a JSON array of label objects into a list of SimpleLabel, keeping only LabelText;
 * non-array input yields an empty list.
 */
package a24me.veltaza.retrofit.converters

import a24me.veltaza.mvvm.model.veltazaModels.SimpleLabel
import a24me.veltaza.utils.AppLogger
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class LabelConverter : JsonDeserializer<ArrayList<SimpleLabel>> {
    private val logTag: String = LabelConverter::class.java.name

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ArrayList<SimpleLabel> {
        val labels = ArrayList<SimpleLabel>()
        if (!json.isJsonPrimitive && json.isJsonArray) {
            for (arrayItem in json.asJsonArray) {
                // A missing LabelText becomes the text "null". An element that cannot be read as
                // an object with a string LabelText is logged and skipped, so the list may be
                // shorter than the array.
                try {
                    val label = SimpleLabel()
                    label.labelText = arrayItem.asJsonObject["LabelText"]?.asString ?: "null"
                    labels.add(label)
                } catch (e: Exception) {
                    AppLogger.instance.logError(logTag, e, logTag)
                }
            }
        }
        return labels
    }
}
