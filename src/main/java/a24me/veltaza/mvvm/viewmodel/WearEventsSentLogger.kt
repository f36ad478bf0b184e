/*
 * Success callback that logs a fixed message and ignores the integer it receives.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

internal val wearEventsSentLogger: ((Int) -> Unit) = {
    AppLogger.instance.logMessage(EventViewModel.TAG, "events sent to wear")
}
