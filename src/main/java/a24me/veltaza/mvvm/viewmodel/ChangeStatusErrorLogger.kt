/*
 * Writes a throwable and its full stack trace to Android's error log, prefixed "error get event".
 */
package a24me.veltaza.mvvm.viewmodel

import android.util.Log

internal object ChangeStatusErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Log.e(EventViewModel.TAG, "error get event " + Log.getStackTraceString(e))
    }
}
