/*
 * Text-colour toolbar command whose colour choice goes through the app's ColorManager picker
 * rather than the base class's. A picked CalendarColor's int is converted with
 * ColorOption.fromColorInt and handed to colorSelected. The Context for the picker comes from the
 * editor set through setEditor.
 */
package a24me.veltaza.customComponents.richTextEditor

import a24me.veltaza.R
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.utils.AppLogger
import colors.ColorOption
import editor.EditorAware
import net.dankito.richtexteditor.android.t
import net.dankito.richtexteditor.command.g_2

class TextColorCommand(private val colorManager: ColorManager,
                       defaultColor: ColorOption = ColorOption.defaultTextColor(),
                       icon: net.dankito.richtexteditor.c_2 = net.dankito.richtexteditor.android.b_2(R.drawable.ic_format_color_text),
                       showColorInCommandView: Boolean = true) : g_2(icon, defaultColor, showColorInCommandView), EditorAware {
    private var editor: t? = null
    val tag: String = TextColorCommand::class.java.getName()

    fun getEditor(): t? {
        return editor
    }

    override fun setEditor(editor: t?) {
        this.editor = editor
    }

    override fun y(currentColor: ColorOption, colorSelected: (ColorOption) -> Unit) {
        // getEditor() must return non-null here; otherwise the !! throws a NullPointerException
        // before the picker is shown.
        colorManager.showColorPicker(getEditor()?.context!!,
            object : ColorManager.ColorPickListener {
                override fun onColorSelected(calendarColor: CalendarColor) {
                    AppLogger.logMessage(tag,"selected color "+calendarColor.color)
                    colorSelected(ColorOption.fromColorInt(calendarColor.color)) }

            }, null)
    }



}
