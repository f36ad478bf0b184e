/*
 * Turns a bitmap, or an image file decoded into one, into a Base64 string of its JPEG bytes, and
 * returns null when decoding or encoding fails.
 */
package a24me.veltaza.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import java.io.ByteArrayOutputStream

object BitmapEncoder {
    fun encodeBitmap(bmp: Bitmap): String? {
        var result: String? = null
        try {
            val baos = ByteArrayOutputStream()
            // JPEG at quality 90 drops any transparency. Base64.DEFAULT inserts line breaks into
            // the output.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos)
            val byteArrayImage = baos.toByteArray()
            result = Base64.encodeToString(byteArrayImage, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun encodeFile(filePath: String): String? {
        // decodeFile returns null for a missing or undecodable file, so encodeBitmap is never
        // reached in that case.
        val bmp = BitmapFactory.decodeFile(filePath) ?: return null
        return encodeBitmap(bmp)
    }
}
