/*
 * Toolbar command created under the INSERTCHECKBOX name with the caller's icon and style. Its
 * override of f calls u on the executor it receives.
 */
package a24me.veltaza.customComponents.richTextEditor

import net.dankito.richtexteditor.command.c_2
import net.dankito.richtexteditor.command.i_2
import net.dankito.richtexteditor.command.j_2
import net.dankito.richtexteditor.d_2

class CheckboxCommand
    (icon: net.dankito.richtexteditor.c_2, style: j_2) :
    i_2(c_2.INSERTCHECKBOX, icon, style) {

    override fun f(executor: d_2) {
        executor.u("")
    }
}
