/*
 * View-side contract for a group-creation screen: it starts the add, shows progress, enables or
 * disables the action button, updates texts, and closes with an integer result.
 */
package a24me.veltaza.interfaces

import android.view.View

interface GroupAddInterface {
    fun performGroupAdd()
    fun showProgress()
    fun disableActionButton()
    fun enableActionButton()
    fun showHover()
    fun dismissSnack()
    fun closeScreen(result: Int)
    fun toggleCreateButton()
    fun updateGroupName(name: String)
    fun setButtonText(buttonText: String)

    fun showChooser(view: View)
}
