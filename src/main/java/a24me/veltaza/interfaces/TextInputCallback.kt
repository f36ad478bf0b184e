/*
 * Single callback that receives the new text, which may be null.
 */
package a24me.veltaza.interfaces

interface TextInputCallback {
    fun onTextChanged(newString: String?)
}
