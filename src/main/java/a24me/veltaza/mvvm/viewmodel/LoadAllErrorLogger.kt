/*
 * Writes a failure to load all events, with its stack trace, to Android's error log.
 */
package a24me.veltaza.mvvm.viewmodel

import android.util.Log

internal object LoadAllErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Log.e(EventViewModel.TAG, "error while load all events " + Log.getStackTraceString(e))
    }
}
