/*
 * Error handler that records any throwable with the crash reporter under the detail screen's tag.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.utils.CrashReporter

internal object ParticipationStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { 
        CrashReporter.instance.recordException(e, EventDetailActivity.TAG) 
    }
}
