/*
 * Error handler that records a throwable under EventViewModel's tag.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

internal val updateInstanceErrorRecorder: (t: Throwable) -> Unit = {
    AppLogger.instance.recordException(it, EventViewModel.TAG)
}
