package a24me.veltaza.mvvm.view.activities

import android.util.Log

/**
 * Logs errors when initializing main screen
 */
object MainScreenErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        // Writes to logcat only, unlike SubtitleErrorLogger, which uses AppLogger.
        Log.e(CalendarActivity.TAG, "error init main screen " + Log.getStackTraceString(e))
    }
}
