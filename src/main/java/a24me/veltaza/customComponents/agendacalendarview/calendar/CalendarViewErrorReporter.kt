package a24me.veltaza.customComponents.agendacalendarview.calendar

import a24me.veltaza.utils.AppLogger

/**
 * Records a Throwable through AppLogger under CalendarView's tag for asynchronous day selection
 * failures.
 */
internal object CalendarViewErrorReporter : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.instance.recordException(e, CalendarView.TAG)
    }
}
