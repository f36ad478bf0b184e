package a24me.veltaza.retrofit.converters

import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.utils.AppLogger
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Anything other than a JSON array gives an empty list. A failing note is logged and skipped.
 */
class NoteConverter : JsonDeserializer<ArrayList<Note>> {
    private val logTag: String = NoteConverter::class.java.name

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ArrayList<Note> {
        val notes = ArrayList<Note>()
        if (!json.isJsonPrimitive && json.isJsonArray) {
            for (arrayItem in json.asJsonArray) {
                try {
                    val note = Note()
                    note.note = arrayItem.asJsonObject["Note"]?.asString ?: "null"
                    note.filePath = arrayItem.asJsonObject["FilePath"]?.asString ?: "null"
                    // Without NoteID, the current time in milliseconds is used, so notes parsed in
                    // the same millisecond share an id.
                    note.setItemId(arrayItem.asJsonObject["NoteID"]?.asLong ?: System.currentTimeMillis())
                    note.status = arrayItem.asJsonObject["Status"]?.asInt ?: 0
                    note.googleTaskId = arrayItem.asJsonObject["GoogleTaskId"]?.asString
                    // FileBytes has its own try, so an unreadable value sets it to null without
                    // dropping the note.
                    try {
                        note.fileBytes = arrayItem.asJsonObject["FileBytes"]?.asString
                    } catch (e: Exception) {
                        note.fileBytes = null
                    }
                    notes.add(note)
                } catch (e: Exception) {
                    AppLogger.instance.logError(logTag, e, logTag)
                }
            }
        }
        return notes
    }
}
