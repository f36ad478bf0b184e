/*
 * Implemented by the host to pick an image and report it back through imageSelected.
 */
package a24me.veltaza.customComponents.richTextEditor

interface ImageCallback {
    public fun pickImage(imageSelected: (String, String?) -> Unit) ;
}
