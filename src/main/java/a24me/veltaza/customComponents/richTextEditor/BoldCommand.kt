package a24me.veltaza.customComponents.richTextEditor

import net.dankito.richtexteditor.command.a_2
import net.dankito.richtexteditor.command.c_2
import net.dankito.richtexteditor.command.j_2
import net.dankito.richtexteditor.d_2

/**
 * Bound to BOLD, and executing it must call B.
 */
class BoldCommand(
    icon: net.dankito.richtexteditor.c_2,
    style: j_2
) :
    a_2(c_2.BOLD, icon, style) {

    override fun f(executor: d_2) {
        executor.B()
    }
}
