/*
 * Logs a Throwable's stack trace under CalendarView's tag for event bus subscription errors.
 */
package a24me.veltaza.customComponents.agendacalendarview.calendar

import android.util.Log

internal object CalendarViewErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Log.e(CalendarView.TAG, "error " + Log.getStackTraceString(e))
    }
}
