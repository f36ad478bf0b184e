/*
 * Sets the text colour in the rich text editor, defaulting to black, with the choice made through
 * the app's ColorManager picker instead of the base command's. When the base class asks for a
 * colour through selectColor, the picker opens on the editor's context. Its result comes back as
 * an RGB value wrapped by Color.fromRgb for colorSelected.
 */
package a24me.veltaza.customComponents.richTextEditor

import a24me.veltaza.R
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.utils.LoggingUtils

import net.dankito.richtexteditor.Icon
import net.dankito.richtexteditor.android.AndroidIcon
import net.dankito.richtexteditor.android.RichTextEditor
import net.dankito.richtexteditor.android.command.ICommandRequiringEditor
import net.dankito.richtexteditor.command.SetTextColorCommandBase
import net.dankito.utils.Color

class SetTextColorCommand(
        private val colorManager: ColorManager,
        defaultColor: Color = Color.Black,
        icon: Icon = AndroidIcon(R.drawable.ic_notetexteditbar_textcolor),
        showColorInCommandView: Boolean = true)
    : SetTextColorCommandBase(icon, defaultColor, showColorInCommandView), ICommandRequiringEditor {

    /**
     * Assign this before selectColor is called, because the picker needs this editor's context.
     */
    override var editor: RichTextEditor? = null

    val TAG: String = javaClass.name

    override fun selectColor(currentColor: Color, colorSelected: (color: Color) -> Unit) {
        val context = editor?.context
        colorManager.showColorPicker(context!!, object : ColorManager.ColorPickListener {
            override fun onColorSelected(calendarColor: CalendarColor?) {
                LoggingUtils.logDebug(TAG, "selected color ${calendarColor!!.color}")
                colorSelected(Color.fromRgb(calendarColor.color))
            }
        }, null)
    }
}
