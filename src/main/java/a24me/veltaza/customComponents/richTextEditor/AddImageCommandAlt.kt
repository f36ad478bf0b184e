/*
 * Toolbar command for images: picking is delegated to the injected ImageCallback, and the Int it
 * reports for a local file comes from ImageStorage.
 */
package a24me.veltaza.customComponents.richTextEditor

import editor.EditorAware
import images.ImageStorage
import java.io.File
import java.io.IOException
import net.dankito.richtexteditor.android.t
import net.dankito.richtexteditor.command.e_2

class AddImageCommandAlt(private val addImageCallback: ImageCallback, icon: net.dankito.richtexteditor.c_2) : e_2(icon), EditorAware {
    private val tag: String = AddImageCommandAlt::class.java.getSimpleName()
    private val imageStorage: ImageStorage = ImageStorage()
    private var editor: t? = null

    override fun setEditor(editor: t?){
        this.editor = editor
    }
    @Throws(IOException::class)
    override fun r(localImage: File): Int {
        val imageUrl = localImage.absolutePath
        return imageStorage.readImageAttribute(imageUrl)
    }

    /**
     * imageSelected is passed through as is, so it runs only if and when the host's pickImage
     * calls it.
     */
    override fun t(imageSelected: (String, String?) -> Unit) {
        addImageCallback.pickImage(imageSelected)
    }


}
