/*
 * Italic toolbar button: ActiveStateToolbarCommand receives the ITALIC name, icon and style, while
 * this class contributes only the action.
 */
package a24me.veltaza.customComponents.richTextEditor

import net.dankito.richtexteditor.Icon
import net.dankito.richtexteditor.JavaScriptExecutorBase
import net.dankito.richtexteditor.command.ActiveStateToolbarCommand
import net.dankito.richtexteditor.command.CommandName
import net.dankito.richtexteditor.command.ToolbarCommandStyle

/**
 * Bound to ITALIC, and executing it must call setItalic.
 */
class ItalicCommand(icon: Icon, style: ToolbarCommandStyle) :
    ActiveStateToolbarCommand(CommandName.ITALIC, icon, style) {

    /**
     * The formatting is applied by the executor, not by this class.
     */
    override fun executeCommand(executor: JavaScriptExecutorBase) {
        executor.setItalic()
    }
}
