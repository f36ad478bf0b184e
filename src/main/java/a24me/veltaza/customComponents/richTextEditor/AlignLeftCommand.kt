/*
 * Toolbar command registered as CommandName.JUSTIFYLEFT on an active-state base. When run, it
 * left-justifies editor content through the JavaScript executor.
 */
package a24me.veltaza.customComponents.richTextEditor

import net.dankito.richtexteditor.Icon
import net.dankito.richtexteditor.JavaScriptExecutorBase
import net.dankito.richtexteditor.command.ActiveStateToolbarCommand
import net.dankito.richtexteditor.command.CommandName
import net.dankito.richtexteditor.command.ToolbarCommandStyle

class AlignLeftCommand(icon: Icon, style: ToolbarCommandStyle) :
    ActiveStateToolbarCommand(CommandName.JUSTIFYLEFT, icon, style) {

    /**
     * Delegates wholly to the executor, so behaviour follows the library.
     */
    override fun executeCommand(executor: JavaScriptExecutorBase) {
        executor.setJustifyLeft()
    }

}
