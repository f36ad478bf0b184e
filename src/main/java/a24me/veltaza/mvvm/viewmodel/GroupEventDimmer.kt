package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.Event24Me

import io.reactivex.Single

import io.reactivex.schedulers.Schedulers

internal class GroupEventDimmer(private val groupId: String?, private val viewModel: EventViewModel) :
    (List<Event24Me>) -> List<Event24Me> {
    override fun invoke(it: List<Event24Me>): List<Event24Me> {
        // A null or empty group id means no filter, so every event is undimmed.
        val selectedId = groupId
        // dims every event that does not belong to the selected group
        it.map { event ->
            if (selectedId != null && selectedId.isNotEmpty()) {
                // While a group is selected, non-veltaza events are always dimmed.
                if (!event.isVeltazaItem()) {
                    event.setDimmed(true)
                } else if (event.getGroupID() == selectedId) {
                    event.setDimmed(false)
                } else if (event.supplementaryGroupsIDs?.contains(selectedId) == true) {
                    event.setDimmed(false)
                } else {
                    // An event outside the selected group, including one with a null
                    // supplementary list, is dimmed.
                    event.setDimmed(true)
                }
            } else {
                event.setDimmed(false)
            }
            event
        }
        Single.fromCallable {
            viewModel.getWatchManager().sendEventsToWear()
            // Placeholder value so the callable emits an Int.
            0
        }.subscribeOn(Schedulers.io())
            .subscribe(
                wearEventsSentLogger,
                wearSendErrorRecorder
            )
        // Dimming changed the events themselves, so the original list carries the new flags.
        return it
    }
}
