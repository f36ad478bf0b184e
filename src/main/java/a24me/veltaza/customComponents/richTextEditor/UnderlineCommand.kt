/*
 * Underline toolbar button: ActiveStateToolbarCommand takes the UNDERLINE name, icon and style,
 * and this class adds just the action.
 */
package a24me.veltaza.customComponents.richTextEditor

import net.dankito.richtexteditor.Icon
import net.dankito.richtexteditor.JavaScriptExecutorBase
import net.dankito.richtexteditor.command.ActiveStateToolbarCommand
import net.dankito.richtexteditor.command.CommandName
import net.dankito.richtexteditor.command.ToolbarCommandStyle

/**
 * Bound to UNDERLINE, and executing it must call setUnderline.
 */
class UnderlineCommand(icon: Icon, style: ToolbarCommandStyle) :
    ActiveStateToolbarCommand(CommandName.UNDERLINE, icon, style) {

    /**
     * The executor performs the formatting, and this override only forwards the call.
     */
    override fun executeCommand(executor: JavaScriptExecutorBase) {
        executor.setUnderline()
    }
}
