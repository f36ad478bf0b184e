/*
 * Passes each Throwable to CrashReporter.recordException2 along with CalendarActivity's TAG,
 * returning nothing.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.utils.CrashReporter

internal object YearlyProErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = CrashReporter.recordException2(e, CalendarActivity.TAG)
}
