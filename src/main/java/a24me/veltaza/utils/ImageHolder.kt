package a24me.veltaza.utils

/**
 * Holds base64 image data for the photo details screen, which shows it in preference to its intent
 * extra (image data is too large for an intent).
 */
object ImageHolder {
    private var data: String? = null

    fun imageData(): String? = data

    fun setImageData(imageData: String?) {
        data = imageData
    }
}
