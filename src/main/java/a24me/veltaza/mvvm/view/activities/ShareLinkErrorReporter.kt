/*
 * Error callback for sharing a group link: records the Throwable with the crash reporter under the
 * activity tag.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.utils.CrashReporter

internal class ShareLinkErrorReporter(private val activity: GroupDetailActivity) :
    (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        CrashReporter.instance.recordException(error, activity.tag)
    }

}
