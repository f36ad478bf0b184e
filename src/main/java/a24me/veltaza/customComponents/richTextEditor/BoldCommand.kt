/*
 * Bold toolbar button: the name, icon and style go to ActiveStateToolbarCommand, and this class
 * supplies only the action.
 */
package a24me.veltaza.customComponents.richTextEditor

import net.dankito.richtexteditor.Icon
import net.dankito.richtexteditor.JavaScriptExecutorBase
import net.dankito.richtexteditor.command.ActiveStateToolbarCommand
import net.dankito.richtexteditor.command.CommandName
import net.dankito.richtexteditor.command.ToolbarCommandStyle

/**
 * Bound to BOLD, and executing it must call setBold.
 */
class BoldCommand(icon: Icon, style: ToolbarCommandStyle) :
    ActiveStateToolbarCommand(CommandName.BOLD, icon, style) {

    /**
     * The formatting itself is done by the executor's JavaScript call.
     */
    override fun executeCommand(executor: JavaScriptExecutorBase) {
        executor.setBold()
    }
}
