/*
 * Toolbar command registered as CommandName.INSERTORDEREDLIST on an active-state base. When run,
 * it asks the JavaScript executor to insert a numbered list.
 */
package a24me.veltaza.customComponents.richTextEditor

import net.dankito.richtexteditor.Icon
import net.dankito.richtexteditor.JavaScriptExecutorBase
import net.dankito.richtexteditor.command.ActiveStateToolbarCommand
import net.dankito.richtexteditor.command.CommandName
import net.dankito.richtexteditor.command.ToolbarCommandStyle

class InsertNumberListCommand(icon: Icon, style: ToolbarCommandStyle) :
    ActiveStateToolbarCommand(CommandName.INSERTORDEREDLIST, icon, style) {

    /**
     * Delegates wholly to the executor, so behaviour follows the library.
     */
    override fun executeCommand(executor: JavaScriptExecutorBase) {
        executor.insertNumberedList()
    }
}
