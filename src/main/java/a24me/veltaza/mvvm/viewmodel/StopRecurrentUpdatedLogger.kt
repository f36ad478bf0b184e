/*
 * Success callback that logs the update count it receives under the event view model's tag.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

private val LOGGER_TAG get() = EventViewModel.TAG
internal val stopRecurrentUpdatedLogger: (count: Int) -> Unit = {
    AppLogger.instance.logMessage(LOGGER_TAG, "stopRecurrentEventsHere: updated $it")
}
