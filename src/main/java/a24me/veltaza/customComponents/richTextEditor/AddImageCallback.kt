/*
 * Lets an image command delegate image picking; the implementer calls imageSelected with base64
 * data and orientation.
 */
package a24me.veltaza.customComponents.richTextEditor

interface AddImageCallback {
    fun onImageAdded(imageSelected: (base64Image: String, orientation: String) -> Unit)
}
