/*
 * Error callback that records any Throwable through AppLogger.recordException under
 * EventDetailActivity.TAG.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.utils.AppLogger

internal object AccountsDialogErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.recordException(e, EventDetailActivity.TAG)
    }
}
