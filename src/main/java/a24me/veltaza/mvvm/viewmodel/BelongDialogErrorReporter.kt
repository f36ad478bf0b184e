/*
 * Passes any throwable it receives to AppLogger.recordException, tagged with EventViewModel's tag.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

internal object BelongDialogErrorReporter : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        AppLogger.recordException(e, EventViewModel.TAG)
    }
}
