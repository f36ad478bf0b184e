/*
 * Passes any throwable it receives to AppLogger.recordException under EventViewModel's tag.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

internal object DeleteErrorReporter : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        AppLogger.recordException(e, EventViewModel.TAG)
    }
}
