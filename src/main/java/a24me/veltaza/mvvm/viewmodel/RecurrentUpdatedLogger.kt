/*
 * Success callback that logs a fixed message and ignores the count it receives.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

private val LOGGER_TAG get() = EventViewModel.TAG
internal val recurrentUpdatedLogger: (count: Int) -> Unit = {
    AppLogger.instance.logMessage(LOGGER_TAG, "recur updated")
}
