/*
 * Logs a throwable's full stack trace at error level and serves as an error callback.
 */
package a24me.veltaza.mvvm.view.fragments

import android.util.Log

internal object LogStackTraceAction : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        Log.e("LogStackTraceAction", Log.getStackTraceString(exception))
    }
}
