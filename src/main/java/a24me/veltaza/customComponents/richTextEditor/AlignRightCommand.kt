/*
 * Toolbar command registered as CommandName.JUSTIFYRIGHT on an active-state base. When run, it
 * right-justifies editor content through the JavaScript executor.
 */
package a24me.veltaza.customComponents.richTextEditor

import net.dankito.richtexteditor.Icon
import net.dankito.richtexteditor.JavaScriptExecutorBase
import net.dankito.richtexteditor.command.ActiveStateToolbarCommand
import net.dankito.richtexteditor.command.CommandName
import net.dankito.richtexteditor.command.ToolbarCommandStyle

class AlignRightCommand(icon: Icon, style: ToolbarCommandStyle) :
    ActiveStateToolbarCommand(CommandName.JUSTIFYRIGHT, icon, style) {

    /**
     * Delegates wholly to the executor, so behaviour follows the library.
     */
    override fun executeCommand(executor: JavaScriptExecutorBase) {
        executor.setJustifyRight()
    }

}
