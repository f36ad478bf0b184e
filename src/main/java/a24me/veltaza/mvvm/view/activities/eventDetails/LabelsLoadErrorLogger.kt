/*
 * Error callback writing the Throwable's full stack trace to Logcat at error level under
 * EventDetailActivity.TAG.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import android.util.Log

internal object LabelsLoadErrorLogger : (Throwable) -> Unit {
    override operator fun invoke(e: Throwable) {
        Log.e(EventDetailActivity.TAG, "error while get labels ${Log.getStackTraceString(e)}")
    }
}
