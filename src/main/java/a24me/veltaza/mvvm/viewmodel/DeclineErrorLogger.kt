/*
 * Writes an update failure and its full stack trace to Android's error log under EventViewModel's
 * tag.
 */
package a24me.veltaza.mvvm.viewmodel

import android.util.Log

internal object DeclineErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Log.e(EventViewModel.TAG, "error while update " + Log.getStackTraceString(e))
    }
}
