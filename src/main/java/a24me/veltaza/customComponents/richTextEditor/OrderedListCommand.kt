/*
 * Toolbar command registered as INSERTORDEREDLIST with the caller's icon and style. Its override
 * of f calls x on the executor it receives.
 */
package a24me.veltaza.customComponents.richTextEditor

import net.dankito.richtexteditor.command.a_2
import net.dankito.richtexteditor.command.c_2
import net.dankito.richtexteditor.command.j_2
import net.dankito.richtexteditor.d_2

class OrderedListCommand
    (icon: net.dankito.richtexteditor.c_2, style: j_2) :
    a_2(c_2.INSERTORDEREDLIST, icon, style) {

    override fun f(executor: d_2) {
        executor.x()
    }
}
