/*
 * Runs after a task's status update succeeds, ignoring the Int it receives. It logs the update,
 * refreshes the procrastination manager only when the new status is the string "2", posts an
 * UPDATED loading state paired with the event, then reloads events on the main thread 200 ms
 * later.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.utils.AppLogger

import android.os.Handler
import android.os.Looper
import android.util.Pair

internal class StatusUpdatedHandler(
    private val newStatus: String,
    private val viewModel: EventViewModel,
    private val event24Me: Event24Me
) : (Int?) -> Unit {

    override fun invoke(integer: Int?) {
        onStatusUpdated(integer)
    }

    fun onStatusUpdated(integer: Int?) {
        AppLogger.logMessage(EventViewModel.TAG, "updated task status")
        if ("2" == newStatus) {
            viewModel.procrastinationManager.refresh()
        }
        val loadingStatesPair = viewModel.statesMutable
        // postValue may be called from a background thread; the safe call skips posting when
        // statesMutable is null.
        loadingStatesPair?.postValue(Pair(EventViewModel.LOADING_STATES.UPDATED, event24Me))
        val mHandler = Handler(Looper.getMainLooper())
        // The reload is scheduled on the main looper, so it runs 200 ms after the UPDATED state
        // has been posted.
        mHandler.postDelayed({ reloadEvents(viewModel) }, 200)
    }

    private fun reloadEvents(model: EventViewModel) {
        model.eventManager.loadEvents(null, model)
    }
}
