/*
 * Logs the Throwable's stack trace at error level under the activity tag, and has no other effect.
 */
package a24me.veltaza.mvvm.view.activities

import android.util.Log

internal class ColorUpdateFailureLogger(private val activity: GroupDetailActivity) :
    (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        Log.e(activity.tag, "getSelectedPersons: " + Log.getStackTraceString(error))
    }


}
