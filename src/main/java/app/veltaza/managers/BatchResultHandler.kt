/*
 * Splits one batch's server responses into accepted and rejected events, pairing each response
 * with the event at the same position in splittedBatch. Accepted events take the response's rev
 * and serverId, are marked SYNCED and saved through SynchronizationManager, and the two lists are
 * emitted together as one Observable item.
 */
package app.veltaza.managers

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.responses.AddTaskResponse
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.AppUiUtils
import b5.Observable
import b5.ObservableSource

internal class BatchResultHandler(private val splittedBatch: List<Event24Me>, private val manager: SynchronizationManager) : (List<AddTaskResponse>) -> ObservableSource<out Pair<ArrayList<Event24Me>, ArrayList<Event24Me>>> {
    override fun invoke(results: List<AddTaskResponse>): ObservableSource<out Pair<ArrayList<Event24Me>, ArrayList<Event24Me>>> {
        val successfulList = ArrayList<Event24Me>()
        val failedList = ArrayList<Event24Me>()
        // Example: responses [ok, fail, ok] give successful [e0, e2] and failed [e1].
        for ((index, addLocalResult) in results.withIndex()) {
            val nEvent = splittedBatch[index]
            if (addLocalResult.success) {
                // Tests the serverId the event held before this response, since it is overwritten
                // a few lines below.
                if (AppUiUtils.isNonEmptyString(nEvent.serverId)) {
                    if (nEvent.thirdPartyIds.isNotEmpty()) {
                        manager.googleTasksManager.syncEvent(nEvent.also { DataConverterUtils.adoptDateToMillis(it) })
                    }
                }
                nEvent.rev = addLocalResult.rev
                nEvent.serverId = addLocalResult.serverId
                nEvent.syncState = AppConfig.SyncState.SYNCED.ordinal
                successfulList.add(nEvent)
                // Saving runs after the fields above are set, so the stored event carries the new
                // rev, serverId and state.
                SynchronizationManager.runSaveSyncedEvent(manager, manager.applicationContext, nEvent, addLocalResult, manager.database)
            } else {
                failedList.add(nEvent)
            }
        }
        return Observable.just(Pair(successfulList, failedList))
    }
}
