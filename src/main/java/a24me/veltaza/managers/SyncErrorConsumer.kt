/*
 * Resets the manager's loading flag when a sync fails, then logs the error with the manager's tag.
 */
package a24me.veltaza.managers

import a24me.veltaza.utils.LoggingUtils

import io.reactivex.functions.Consumer

internal class SyncErrorConsumer(private val manager: LocalCalendarSyncManager) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        manager.loadingState.set(false)
        LoggingUtils.logError(e, manager.TAG)
    }
}
