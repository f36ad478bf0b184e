/*
 * Error callback that records the throwable through the app logger under the event view model's
 * tag.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

internal val wearSendErrorRecorder: ((Throwable) -> Unit) = {
    AppLogger.instance.recordException(it, EventViewModel.TAG)
}
