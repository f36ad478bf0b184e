package a24me.veltaza.mvvm.view.activities

import android.util.Log

/**
 * Logs errors while adding an event
 */
object PerformEventErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        // Only writes to logcat; the error is not rethrown.
        Log.e(CalendarActivity.TAG, "error show " + Log.getStackTraceString(e))
    }
}
