/*
 * A shared Rx error callback that records a throwable under the calendar reminder receiver's tag.
 */
package a24me.veltaza.receivers

import a24me.veltaza.utils.AppLogger

internal val ErrorLogger = object: Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        AppLogger.instance.recordException(e, CalendarReminderReceiver.TAG)
    }
}
