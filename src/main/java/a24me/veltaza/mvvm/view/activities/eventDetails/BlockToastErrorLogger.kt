/*
 * Error callback forwarding the Throwable to AppLogger.recordException with
 * EventDetailActivity.TAG.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.utils.AppLogger

internal object BlockToastErrorLogger : (Throwable) -> Unit {
    override operator fun invoke(e: Throwable) {
        AppLogger.recordException(e, EventDetailActivity.TAG)
    }
}
