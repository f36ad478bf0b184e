/*
 * Receives the result of a load and, when fewer events than neededEventsSize came back and either
 * bound check flag is set, asks the view model to load again from the same millis with the gap
 * widened by 30. For example, needing 10 events, getting 6 with gap 30 leads to a call with gap
 * 60.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.Event24Me

import navigation.LoadingCallback

internal class LoadMoreCallback(
    private val neededEventsSize: Int,
    private val beforeBoundCheck: Boolean,
    private val viewModel: EventViewModel,
    private val millis: Long,
    private val gap: Int,
    private val afterBoundCheck: Boolean
) : LoadingCallback {

    override fun onLoaded(events: List<Event24Me>) {
        // Too few events loaded: widen the range by 30 and try again
        if (events.size < neededEventsSize && beforeBoundCheck) {
            viewModel.loadMoreIfNeeded(millis, null, gap + 30)
        } else if (events.size < neededEventsSize && afterBoundCheck) {
            viewModel.loadMoreIfNeeded(millis, null, gap + 30)
        }
    }

    override fun onChanged(eventsChanged: Boolean) {
    }
}
