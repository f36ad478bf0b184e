/*
 * Callbacks through which the removed-items list deletes, restores, reads label colours and
 * refreshes its host's toolbar.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.Event24Me

import io.reactivex.Observable

interface RemovedItemsInterface {
    fun removeEvent(veltazaEvent: Event24Me)
    fun restoreEvent(event: Event24Me)
    fun observeLabelColor(labelId: String): Observable<Int>
    fun refreshToolbar(updateToolbar: Boolean)
}
