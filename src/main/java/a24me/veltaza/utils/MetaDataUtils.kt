/*
 * Hides structured metadata inside free-text notes as visible text, then the marker
 * "Internal-do-not-delete?params=", then JSON. packNote and packTaskNote write this layout, and
 * extractNoteParams pulls out the JSON that follows the marker. The unpack methods then parse that
 * JSON with a lenient Gson into MetaData or TaskMetaData. getVisibleNote strips everything from
 * the marker on for display. Reading turns tildes into spaces and trims, which removes the
 * "~~~~~~" fences that packTaskNote writes around the JSON.
 */
package a24me.veltaza.utils

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.MetaData
import a24me.veltaza.mvvm.model.TaskMetaData

import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import org.json.JSONException
import org.json.JSONObject

object MetaDataUtils {

    private var TAG = "MetaDataUtils"
    private val gson = GsonBuilder().setLenient().create()

    /**
     * Example: "Call back\n~~~~~~\nInternal-do-not-delete?params={...}" splits into "Call
     * back\n~~~~~~\n" and "{...}". The tildes become spaces and trim leaves "Call back". Null or
     * empty input gives "".
     */
    fun getVisibleNote(note: String?) = if (!note.isNullOrEmpty()) {
        var ret = note
        if (note.contains("Internal-do-not-delete?params=")) {
            val pieceNoteToRecover = note.split("Internal-do-not-delete\\?params=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            ret = pieceNoteToRecover[0].replace('~', ' ').trim()
        }
        ret!!
    } else ""

    fun hasParamsMarker(note: String?): Boolean =
        !note.isNullOrEmpty() && note.contains("Internal-do-not-delete?params=")

    private fun extractNoteParams(note: String?): String? {
        var paramsJson: String? = null
        if (TextUtils.isEmpty(note) || !note!!.contains("Internal-do-not-delete?params=")) return null
        val pieceNoteToRecover = note.split("Internal-do-not-delete\\?params=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (pieceNoteToRecover != null)
            // Only the piece right after the first marker is used. For packTaskNote output that
            // piece is "{json}\n~~~~~~", which becomes "{json}" after the tilde replace and trim.
            paramsJson = if (pieceNoteToRecover.size > 1) {
                pieceNoteToRecover[1].replace('~', ' ').trim()
            } else {
                null
            }
        return if (note.contains("Internal-do-not-delete?params=")) paramsJson else null
    }

    /**
     * The visible text comes from note, but the existing JSON is read from event24Me.note, so the
     * event's stored params are merged into the new note.
     */
    fun packNote(
        metaData: MetaData?,
        note: String,
        event24Me: Event24Me
    ): String {
        val builder = StringBuilder()

        if (note.contains("Internal-do-not-delete?params=")) {
            val pieceNoteToRecover = note.split("Internal-do-not-delete\\?params=".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            builder.append(pieceNoteToRecover[0])
        } else {
            builder.append(note)
        }


        // With null metaData only the visible text is returned, and any hidden params are dropped.
        if (metaData != null) {
            val currentParams: String? = extractNoteParams(event24Me.note)
            builder.append("Internal-do-not-delete?params=")
            if (currentParams != null) {
                try {
                    // Existing keys are kept. color, locationName and addressHash change only when
                    // non-null, while location is removed whenever metaData has none.
                    val jsonObject = JSONObject(currentParams)
                    metaData.color?.let { jsonObject.put("color", it) }
                    if (metaData.getLocation() != null) {
                        val jsonLocation = JSONObject()
                        jsonLocation.put("lat", metaData.getLocation()?.lat)
                        jsonLocation.put("lon", metaData.getLocation()?.lon)
                        jsonObject.put("location", jsonLocation)
                    } else jsonObject.remove("location")
                    metaData.locationName?.let { jsonObject.put("locationName", it) }
                    metaData.addressHash?.let { jsonObject.put("addressHash", it) }
                    builder.append(jsonObject.toString())
                } catch (e: JSONException) {
                    Log.e(TAG, "packMetadata: error ${Log.getStackTraceString(e)}")
                    builder.append(Gson().toJson(metaData))
                }
            } else
                builder.append(Gson().toJson(metaData))
        }
        return builder.toString()
    }

    fun packTaskNote(
        taskMetaData: TaskMetaData, taskNoteOriginal: String?
    ): String {
        val builder = StringBuilder()
        val note = taskNoteOriginal

        if (taskNoteOriginal != null && note!!.contains("Internal-do-not-delete?params=")) {
            val pieceNoteToRecover = note.split("Internal-do-not-delete\\?params=".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            builder.append(pieceNoteToRecover[0])
        } else {
            builder.append(taskNoteOriginal ?: "")
        }

        // When there is no data the hidden block is not written, so any earlier params in
        // taskNoteOriginal are dropped.
        if (taskMetaData.hasData())  {

            builder.append("\n\n\n\n\n~~~~~~\n")
            builder.append("Internal-do-not-delete?params=")
            builder.append(Gson().toJson(taskMetaData))
            builder.append("\n~~~~~~")
        }
        return builder.toString()
    }

    fun unpackMetaData(event24Me: Event24Me): MetaData? {
        val piece = extractNoteParams(event24Me.note)
        return if (piece != null && event24Me.note!!.contains("Internal-do-not-delete?params="))
            try {
                gson.fromJson(piece, MetaData::class.java)
            } catch (e: Exception) {
                Log.e(TAG, "error ${Log.getStackTraceString(e)}")
                null
            } else null
    }

    fun unpackTaskMetaData(note: String?): TaskMetaData? {
        if (note == null) return null
        val piece = extractNoteParams(note)
        // When nothing follows the marker, piece is null, and Gson.fromJson returns null for a
        // null string.
        return if (note.contains("Internal-do-not-delete?params=")) {
            try {
                gson.fromJson(piece, TaskMetaData::class.java)
            } catch (e: Exception) {
                Log.e(TAG, "error ${Log.getStackTraceString(e)}")
                null
            }
        } else null
    }
}
