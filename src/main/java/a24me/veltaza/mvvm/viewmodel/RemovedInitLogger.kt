/*
 * A callback taking Unit that logs the fixed message "removed init" through AppLogger; the
 * received value is ignored.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

internal object RemovedInitLogger : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        logRemovedInit(unit)
    }

    fun logRemovedInit(unit: Unit) {
        AppLogger.logMessage(EventViewModel.TAG, "removed init")
    }
}
