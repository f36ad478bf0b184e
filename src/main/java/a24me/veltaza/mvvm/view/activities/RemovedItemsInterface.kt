package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.Event24Me

import b5.k_2

/**
 * RemovedItemsActivity implements this and passes itself to its adapter.
 */
interface RemovedItemsInterface {
    fun removeEvent(veltazaEvent: Event24Me)
    fun restoreEvent(gro: Event24Me)
    fun observeLabelCount(labelId: String): k_2<Int>
    fun refreshToolbar(updateToolbar: Boolean)
}
