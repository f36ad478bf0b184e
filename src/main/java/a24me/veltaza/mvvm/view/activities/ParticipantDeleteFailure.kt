/*
 * Participant delete error callback: logs the stack trace at error level and does not touch the
 * participant adapter.
 */
package a24me.veltaza.mvvm.view.activities

import android.util.Log

internal class ParticipantDeleteFailure(private val activity: GroupDetailActivity) :
    (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        Log.e(
            activity.tag,
            "deleted: " + Log.getStackTraceString(
                error
            )
        )
    }

}
