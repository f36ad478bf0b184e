/*
 * A callback taking Unit that logs the fixed message "broadcast sent" through AppLogger under
 * EventViewModel's tag; the Unit value it receives is ignored.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

internal object BroadcastSentLogger : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        logBroadcastSent(unit)
    }

    fun logBroadcastSent(unit: Unit) {
        AppLogger.logMessage(EventViewModel.TAG, "broadcast sent")
    }
}
