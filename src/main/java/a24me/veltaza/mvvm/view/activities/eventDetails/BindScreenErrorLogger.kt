/*
 * Error handler that logs the throwable through the crash reporter's logError, passing the detail
 * screen's tag twice, instead of recording it.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.utils.CrashReporter

internal object BindScreenErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { 
        CrashReporter.instance.logError(EventDetailActivity.TAG, e, EventDetailActivity.TAG) 
    }
}
