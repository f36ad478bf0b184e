/*
 * Error callback passing the Throwable to AppLogger.logError, with EventDetailActivity.TAG given
 * as both the first and third arguments.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.utils.AppLogger

internal object SetLocationErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.logError(EventDetailActivity.TAG, throwable, EventDetailActivity.TAG)
    }
}
