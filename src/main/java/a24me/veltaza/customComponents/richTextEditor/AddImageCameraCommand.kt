/*
 * Image insert toolbar command for the rich text editor. Choosing the image is left to an
 * AddImageCallback, and rotation comes from AndroidImageUtils. The code matches
 * AddImageGalleryCommand except that imageUtils is public here.
 */
package a24me.veltaza.customComponents.richTextEditor

import a24me.veltaza.R

import java.io.File

import net.dankito.richtexteditor.Icon
import net.dankito.richtexteditor.android.AndroidIcon
import net.dankito.richtexteditor.android.RichTextEditor
import net.dankito.richtexteditor.android.command.ICommandRequiringEditor
import net.dankito.richtexteditor.command.InsertImageCommandBase
import net.dankito.utils.android.image.AndroidImageUtils

class AddImageCameraCommand(private val addImageCallback: AddImageCallback, icon: Icon = AndroidIcon(R.drawable.ic_insert_photo_white_48dp)) : InsertImageCommandBase(icon), ICommandRequiringEditor {

    val TAG: String = this.javaClass.simpleName
    override var editor: RichTextEditor? = null
    val imageUtils = AndroidImageUtils()

    /**
     * Passes the imageSelected callback straight through; no image reaches the editor until the
     * AddImageCallback implementer invokes it.
     */
    override fun selectImageToInsert(imageSelected: (base64Image: String, orientation: String) -> Unit) {
        addImageCallback.onImageAdded(imageSelected)
    }

    /**
     * Orientation in degrees, as computed by AndroidImageUtils for the file's absolute path.
     */
    override fun getImageRotation(localImage: File): Int {
        return imageUtils.getImageOrientationInDegree(localImage.absolutePath)
    }
}
