package a24me.veltaza.mvvm.view.activities

import android.util.Log

/**
 * Logs errors when showing event menu
 */
object EventShowErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        // Uses the same message as PerformEventErrorLogger, so their log lines look alike.
        Log.e(CalendarActivity.TAG, "error show " + Log.getStackTraceString(e))
    }
}
