/*
 * Passes subtitle errors to AppLogger.recordException under the activity's TAG, instead of writing
 * them to Log.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.utils.AppLogger

/**
 * Logs subtitle generation errors
 */
object SubtitleErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        AppLogger.instance.recordException(e, CalendarActivity.TAG)
    }
}
