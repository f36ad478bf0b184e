/*
 * Sets the text background colour in the rich text editor, defaulting to transparent, with the
 * app's ColorManager picker used instead of the base command's own colour choice. When the base
 * class calls selectColor, the picker opens on the editor's context. The chosen CalendarColor is
 * converted with Color.fromRgb and passed back through colorSelected.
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
import net.dankito.richtexteditor.command.SetTextBackgroundColorCommandBase
import net.dankito.utils.Color

class SetTextBackgroundColorCommand(
        private val colorManager: ColorManager,
        defaultColor: Color = Color.Transparent,
        icon: Icon = AndroidIcon(R.drawable.ic_notetexteditbar_task_background),
        showColorInCommandView: Boolean = true)
    : SetTextBackgroundColorCommandBase(icon, defaultColor, showColorInCommandView), ICommandRequiringEditor {

    /**
     * Must be assigned before selectColor runs, because the picker can only be shown with this
     * editor's context.
     */
    override var editor: RichTextEditor? = null

    val TAG: String = javaClass.name

    override fun selectColor(currentColor: Color, colorSelected: (color: Color) -> Unit) {
        val context = editor?.context
        colorManager.showColorPicker(context!!, object : ColorManager.ColorPickListener {
            override fun onColorSelected(calendarColor: CalendarColor?) {
                LoggingUtils.logDebug(TAG, "selected color ${calendarColor!!.color}")
                // The color field is read as an RGB int, and currentColor is not passed to the
                // picker.
                colorSelected(Color.fromRgb(calendarColor.color))
            }
        }, null)
    }
}
