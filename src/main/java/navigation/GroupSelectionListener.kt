/*
 * Receives the picked Group and shows or hides an edit toolbar.
 */
package navigation

import a24me.veltaza.mvvm.model.veltazaModels.Group

interface GroupSelectionListener {
    fun onGroupSelected(selectedGroup: Group)
    fun setEditToolbarVisible(showEditToolbar: Boolean)
}
