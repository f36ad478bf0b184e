/*
 * Image helpers: draw circular initials avatars, Base64-encode a file's bytes, look up a contact's
 * photo thumbnail URI by email, load a drawable by resource name, render drawables to bitmaps, and
 * scale bitmaps to fit a square. createInitialsAvatar strips U+200E marks, takes up to two
 * initials through getInitials, and colors the circle through pickColor, so the same initials
 * always get the same color. encodeFileToBase64 relies on readFileBytes for the raw bytes. The
 * object holds no mutable state.
 */
package a24me.veltaza.utils

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.math.abs
import kotlin.math.roundToInt

object PicUtils {
    private val TAG = PicUtils::class.java.simpleName

    /**
     * Fixed palette for avatar backgrounds, held as packed color ints in the form Paint.color
     * takes; pickColor indexes into it.
     */
    private val COLORS = listOf(
        -1739917,
        -1023342,
        -4560696,
        -6982195,
        -8812853,
        -10177034,
        -11549705,
        -11677471,
        -11684180,
        -8271996,
        -5319295,
        -30107,
        -2825897,
        -10929,
        -18611,
        -6190977,
        -7297874
    )

    /**
     * The absolute hash modulo the list size gives an index from 0 to COLORS.size - 1. Example: a
     * hash of -20 with 17 colors gives index 3.
     */
    private fun pickColor(any: Any): Int {
        return COLORS[abs(any.hashCode()) % COLORS.size]
    }

    /**
     * Splits on single spaces, drops trailing empty pieces, then joins the first letters of the
     * first two pieces, so "Ann Lee " gives "AL" and "Ann " gives "A". A leading space or a double
     * space between the first two words falls back to the name's first character, which may itself
     * be a space. Needs a non-empty name, which createInitialsAvatar ensures.
     */
    private fun getInitials(displayName: String): String {
        if (displayName.contains(" ")) {
            val parts = displayName.split(" ").toTypedArray().toList().let {
                it.take(it.indexOfLast { it.isNotEmpty() }+1)
            }
            if (parts.size < 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
                return displayName.substring(0, 1)
            }
            return parts[0].substring(0, 1) + parts[1].substring(0, 1)
        }
        return displayName.substring(0, 1)
    }

    /**
     * The bitmap side is diameterDP scaled by densityDpi / 160 from the system display metrics and
     * truncated to whole pixels, so 40 dp at 480 dpi gives 120 px. The circle fills the bitmap,
     * and the text size equals the radius.
     */
    fun createInitialsAvatar(
        diameterDP /* dp */: Float,
        text: String?
    ): Bitmap? {
        // Removes U+200E left-to-right marks before the emptiness check, so null, empty, or
        // mark-only text returns null and no bitmap is made.
        val text: String = text?.replace("\u200E", "") ?: ""
        if (TextUtils.isEmpty(text)) {
            return null
        }
        val initials: String = getInitials(text)

        /* Avatar diameter in pixels */
        val width =
            (diameterDP /* dp */ * (Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()))

        /* The radius of the Canvas-drawn avatar circle */
        val radius: Float = width / 2
        val output: Bitmap =
            Bitmap.createBitmap(width.toInt(), width.toInt(), Bitmap.Config.ARGB_8888)

        /* The canvas to draw the avatar on */
        val canvas = Canvas(output)
        // Transparent fill, so the corners outside the circle stay clear.
        canvas.drawARGB(0, 0, 0, 0)

        /* The paint that will draw the circle avatar */
        val paint = Paint()
        paint.setAntiAlias(true)

        /* Background color of the avatar circle */
        paint.color = pickColor(initials)

        canvas.drawCircle(
            radius /* cx */,
            radius /* cy */,
            radius /* radius */,
            paint
        )

        /* Draw the initials on the avatar directly on the canvas */
        /* Only draw initials for non-empty strings */
        if (!initials.isEmpty()) {


            /* The paint that will draw the text onto the avatar */
            val textPaint = Paint()
            textPaint.setColor(Color.WHITE)
            textPaint.isAntiAlias = true
            textPaint.textSize = radius

            /* Obtains the bounding box of the initials */
            val rect = Rect()
            textPaint.getTextBounds(initials, 0, initials.length, rect)
            // Subtracting the bounds' exact center puts the centre of the glyphs' ink box on the
            // circle centre. exactCenterY is negative because the box lies above the baseline, so
            // subtracting it moves the baseline down.
            canvas.drawText(
                initials /* text */,
                radius - rect.exactCenterX() /* x */,
                radius - rect.exactCenterY() /* y */,
                textPaint
            )
        }

        /* Return the avatar */
        return output
    }

    /**
     * Sizes the buffer from file.length() converted to Int, fills it with one read call, then
     * closes the stream; an IOException from opening or reading reaches the caller.
     */
    @Throws(IOException::class)
    fun readFileBytes(file: File): ByteArray {
        FileInputStream(file).also {
            val bytes = ByteArray(file.length().toInt())
            it.read(bytes)
            it.close()
            return bytes
        }
    }

    /**
     * Read the bytes of a given file and encode those bytes into a Base64 String
     *
     * @param file The file whose contents to encode
     *
     * @return A String representation of the file contents or null if an error occured
     */
    fun encodeFileToBase64(file: File): String? {
        // A missing file is logged under the EditNoteActivity tag and gives null, as does an
        // IOException while reading.
        if (file.exists()) {
            try {
                val fileBytes:ByteArray = readFileBytes(file)
                return Base64.encodeToString(fileBytes, Base64.NO_WRAP);
            } catch (e:IOException) {
                e.printStackTrace()
                return null
            }
        } else {
            AppLogger.instance.logMessage("EditNoteActivity", "File not found: $file")
            return null
        }
    }

    /**
     * Matches email rows with SQL LIKE, so % and _ in the address act as wildcards, and a null
     * email is searched as the text "null". Returns an empty string when nothing matches or
     * reading fails. The query itself runs before the try, so its exceptions, such as one for
     * missing contacts permission, reach the caller.
     */
    fun getContactPhotoUri(context: Context, email: String?): String {
        var photoUri: String = ""
        val cr: ContentResolver = context.getContentResolver()
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Email._ID,
            ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Email.PHOTO_ID,
            ContactsContract.CommonDataKinds.Email.DATA,
            ContactsContract.CommonDataKinds.Email.CONTACT_ID,
            ContactsContract.CommonDataKinds.Email.PHOTO_THUMBNAIL_URI
        )
        val selection = ContactsContract.CommonDataKinds.Email.DATA + " LIKE ?"
        val cur =
            cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, selection, arrayOf(email.toString()), null)
        try {
            AppLogger.instance.logMessage(TAG, "cur = $cur")
            if (cur != null && cur.moveToFirst()) {
                /* The last matching row wins */
                do {
                    // Index 5 is PHOTO_THUMBNAIL_URI by its place in projection.
                    photoUri = cur.getString(5)
                    AppLogger.instance.logMessage(TAG, "photo $photoUri")
                } while (cur.moveToNext())
            }
        }
        catch (ex: Exception) {
            AppLogger.instance.recordException(ex, TAG)
        }
        finally {
            if (cur != null) {
                cur.close()
            }
        }
        return photoUri
    }

    /**
     * Resolves a drawable in this app's package by resource name. getIdentifier returns 0 for an
     * unknown name, and getDrawable then throws Resources.NotFoundException.
     */
    fun getDrawableByName(name: String, context: Context): Drawable {
        val resourceId = context.resources.getIdentifier(
            name,
            "drawable",
            context.packageName
        )

        return context.resources.getDrawable(resourceId)
    }

    /**
     * A BitmapDrawable returns its bitmap directly without drawing. Any other drawable is drawn at
     * its intrinsic size, and one with no intrinsic size, such as a plain color, becomes 1x1.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * Uses the smaller ratio so the result fits a maxImageSize square with its aspect kept, and it
     * also enlarges images smaller than that square. Example: 400x200 with a maximum of 100 gives
     * a ratio of 0.25 and 100x50.
     */
    fun scaleBitmap(realImage: Bitmap, maxImageSize: Float, filter: Boolean): Bitmap {
        val ratio = minOf(
            maxImageSize / realImage.width,
            maxImageSize / realImage.height
        )
        val width = (ratio * realImage.width).roundToInt()
        val height = (ratio * realImage.height).roundToInt()

        return Bitmap.createScaledBitmap(realImage, width, height, filter)
    }
}
