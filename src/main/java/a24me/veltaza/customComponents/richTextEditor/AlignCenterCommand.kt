/*
 * Toolbar command registered as CommandName.JUSTIFYCENTER on an active-state base. When run, it
 * centre-justifies editor content through the JavaScript executor.
 */
package a24me.veltaza.customComponents.richTextEditor

import net.dankito.richtexteditor.Icon
import net.dankito.richtexteditor.JavaScriptExecutorBase
import net.dankito.richtexteditor.command.ActiveStateToolbarCommand
import net.dankito.richtexteditor.command.CommandName
import net.dankito.richtexteditor.command.ToolbarCommandStyle

class AlignCenterCommand(icon: Icon, style: ToolbarCommandStyle) :
    ActiveStateToolbarCommand(CommandName.JUSTIFYCENTER, icon, style) {

    /**
     * Delegates wholly to the executor, so behaviour follows the library.
     */
    override fun executeCommand(executor: JavaScriptExecutorBase) {
        executor.setJustifyCenter()
    }

}
