/*
 * Shows a group, which may be null, and refreshes the menu with an optional reload.
 */
package a24me.veltaza.interfaces

import a24me.veltaza.mvvm.model.veltazaModels.Group

interface GroupSelectionInterface {
    fun showGroup(groupToSet: Group?)

    fun refreshMenu(reloadNeeded : Boolean)
}
