/*
 * Logs the fixed message "completed instance" through AppLogger each time it is invoked, ignoring
 * the nullable Int it receives, null included.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

internal object CompletedInstanceNestedLogger : (Int?) -> Unit {

    override fun invoke(integer: Int?) {
        logCompletedInstance(integer)
    }

    fun logCompletedInstance(integer: Int?) {
        AppLogger.logMessage(EventViewModel.TAG, "completed instance")
    }
}
