package a24me.veltaza.managers

import a24me.veltaza.utils.LoggingUtils

import io.reactivex.functions.Consumer

/**
 * Called after the local sync completes; asks [SynchronizationManager] to send changes to the server and resets the loading state
 */
internal class SyncCompleteConsumer(private val manager: LocalCalendarSyncManager,
                                    private val entireProcess: Long) : Consumer<Boolean> {

    /**
     * Logs the elapsed millis since entireProcess. The server send is requested before
     * loadingState is cleared.
     */
    override fun accept(b: Boolean?) {
        LoggingUtils.logDebug(
                manager.TAG,
                "need server sync after " + (System.currentTimeMillis() - entireProcess)
        )
        SynchronizationManager.sendToServerIfNeeded(manager.eventManager.application)
        manager.loadingState.set(false)
    }
}
