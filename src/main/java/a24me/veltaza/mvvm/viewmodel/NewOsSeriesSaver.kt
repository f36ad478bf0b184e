/*
 * Callback that ignores its count, sets the event's local id to zero and saves the event through
 * the view model at its start time.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.Event24Me

internal class NewOsSeriesSaver(
    private val event24Me: Event24Me,
    private val viewModel: EventViewModel
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        event24Me.localId = 0

        viewModel.saveUpdateEvent(event24Me, event24Me.startMillis)
    }

}
