/*
 * Loads an image file as a bitmap and turns it into Base64 text of its JPEG encoding, returning
 * null when decoding or encoding fails.
 */
package a24me.veltaza.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

object FileUtils {

    const val TAG = "FileUtils"

    fun getFileToByte(filePath: String): String? {
        // A path that cannot be decoded as an image yields null rather than an exception.
        val bmp = BitmapFactory.decodeFile(filePath) ?: return null
        return bmpToBase64(bmp)
    }


    fun bmpToBase64(bmp: Bitmap): String? {
        var encodedString: String? = null
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream) //jpeg quality percentage
            val byteArray = byteArrayOutputStream.toByteArray()
            // DEFAULT flags insert line breaks into the output.
            encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT)
        } catch (e: Exception) {
            // Any failure leaves encodedString null, which is returned.
            e.printStackTrace()
        }

        return encodedString
    }



}
