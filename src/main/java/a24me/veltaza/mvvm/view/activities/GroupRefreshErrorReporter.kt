/*
 * Error callback for a group refresh: records the Throwable with the crash reporter under the
 * activity tag, without logging it locally.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.utils.CrashReporter

internal class GroupRefreshErrorReporter(private val activity: GroupDetailActivity) :
    (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        CrashReporter.instance.recordException(error, activity.tag)
    }

}
