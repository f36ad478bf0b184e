/*
 * Reports each Throwable to CrashReporter as a recorded exception tagged with CalendarActivity's
 * TAG.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.utils.CrashReporter

internal object CalendarSyncErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = CrashReporter.recordException(e, CalendarActivity.TAG)
}
