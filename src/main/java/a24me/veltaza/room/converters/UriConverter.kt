/*
 * Lets Room store Uri columns as their string form and parse them back with Uri.parse.
 */
package a24me.veltaza.room.converters

import android.net.Uri
import androidx.room.TypeConverter

class UriConverter {
    @TypeConverter
    fun uriToString(uri: Uri): String {
        return uri.toString()
    }

    @TypeConverter
    fun stringToUri(string: String): Uri {
        return Uri.parse(string)
    }
}
