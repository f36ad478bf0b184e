/*
 * Lets group-editing code report a new name, errors or an empty state, and close or clear
 * selection.
 */
package navigation

import android.view.View

interface GroupActionsView {
    fun onGroupNameChanged(groupName : String)
    fun showError(message: String)
    fun showEmptyState()
    fun dismissDialog()
    fun showChooser(view: View)
    fun clearSelection()
}
