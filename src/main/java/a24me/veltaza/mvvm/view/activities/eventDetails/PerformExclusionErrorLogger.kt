/*
 * Error callback logging the Throwable's stack trace to Logcat at error level, prefixed with
 * "err".
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import android.util.Log

internal object PerformExclusionErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Log.e(EventDetailActivity.TAG, "err " + Log.getStackTraceString(e))
    }
}
