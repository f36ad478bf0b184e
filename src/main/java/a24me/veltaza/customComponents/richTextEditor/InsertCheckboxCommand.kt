/*
 * Toolbar command that inserts a checkbox through the executor. Unlike the list and alignment
 * commands, it extends ToolbarCommand rather than ActiveStateToolbarCommand.
 */
package a24me.veltaza.customComponents.richTextEditor

import net.dankito.richtexteditor.Icon
import net.dankito.richtexteditor.JavaScriptExecutorBase
import net.dankito.richtexteditor.command.CommandName
import net.dankito.richtexteditor.command.ToolbarCommand
import net.dankito.richtexteditor.command.ToolbarCommandStyle

class InsertCheckboxCommand(icon: Icon, style: ToolbarCommandStyle) :
    ToolbarCommand(CommandName.INSERTCHECKBOX, icon, style) {

    override fun executeCommand(executor: JavaScriptExecutorBase) {
        executor.insertCheckbox("")
    }
}
