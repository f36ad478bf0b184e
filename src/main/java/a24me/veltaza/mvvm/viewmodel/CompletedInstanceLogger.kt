/*
 * A callback taking a nullable Int that logs the fixed message "completed instance" through
 * AppLogger; the Int, including null, is never read.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

internal object CompletedInstanceLogger : (Int?) -> Unit {

    override fun invoke(integer: Int?) {
        logCompletedInstance(integer)
    }

    fun logCompletedInstance(integer: Int?) {
        AppLogger.logMessage(EventViewModel.TAG, "completed instance")
    }
}
