/*
 * Error callback for removing a pending participant; it only logs the stack trace at error level,
 * with a bare colon prefix.
 */
package a24me.veltaza.mvvm.view.activities

import android.util.Log

internal class PendingParticipantRemoveFailure(private val activity: GroupDetailActivity) :
    (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        Log.e(
            activity.tag,
            ": " + Log.getStackTraceString(
                error
            )
        )
    }

}
