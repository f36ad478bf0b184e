/*
 * Callback that ignores its count and turns the event into a new series. It clears the local id,
 * revision and server id, rebuilds the recurrence from the event's rule and start time, then saves
 * the event through the view model.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.utils.RecurrenceUtils

internal class NewVeltazaSeriesSaver(
    private val viewModel: EventViewModel,
    private val event24Me: Event24Me
) :
    (Int) -> Unit {
    override fun invoke(count: Int) {
        event24Me.localId = 0L
        event24Me.recurrence?.recurEndDate = null
        event24Me.rev = null
        event24Me.serverId = null
        event24Me.recurrence = RecurrenceUtils.parseRegularEventRule(
            event24Me.getRecurrenceRule(),
            event24Me.startMillis
        )
        viewModel.saveUpdateEvent(event24Me, event24Me.startMillis)
    }
}
