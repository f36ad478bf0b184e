/*
 * Toolbar command registered as CommandName.INSERTUNORDEREDLIST on an active-state base. When run,
 * it asks the JavaScript executor to insert a bullet list.
 */
package a24me.veltaza.customComponents.richTextEditor

import net.dankito.richtexteditor.Icon
import net.dankito.richtexteditor.JavaScriptExecutorBase
import net.dankito.richtexteditor.command.ActiveStateToolbarCommand
import net.dankito.richtexteditor.command.CommandName
import net.dankito.richtexteditor.command.ToolbarCommandStyle

class InsertBulletListCommand(icon: Icon, style: ToolbarCommandStyle) :
    ActiveStateToolbarCommand(CommandName.INSERTUNORDEREDLIST, icon, style) {

    /**
     * Delegates wholly to the executor, so behaviour follows the library.
     */
    override fun executeCommand(executor: JavaScriptExecutorBase) {
        executor.insertBulletList()
    }
}
