/*
 * Logs a fixed calendar-sync message under CalendarActivity's TAG whenever invoked; the Unit
 * argument is ignored.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.utils.CrashReporter

internal object CalendarSyncLogger : (Unit) -> Unit {
    override fun invoke(unit: Unit) = onCalendarsSynced(unit)

    fun onCalendarsSynced(unit: Unit) {
        CrashReporter.logMessage(CalendarActivity.TAG, "sync calendars")
    }
}
