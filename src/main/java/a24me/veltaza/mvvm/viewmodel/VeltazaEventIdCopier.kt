package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.Event24Me

/**
 * Copies veltazaEvent's local id onto the captured event, then returns veltazaEvent itself, not
 * the captured one.
 */
internal class VeltazaEventIdCopier(private val event24Me: Event24Me) : (Event24Me) -> Event24Me {

    override fun invoke(veltazaEvent: Event24Me): Event24Me {
        event24Me.setLocalId(veltazaEvent.localId)
        return veltazaEvent
    }
}
