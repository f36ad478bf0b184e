/*
 * Writes an add-task failure, with its full stack trace, to Android's error log under
 * EventViewModel's tag.
 */
package a24me.veltaza.mvvm.viewmodel

import android.util.Log

internal object AddTaskErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Log.e(EventViewModel.TAG, "error while add task = " + Log.getStackTraceString(e))
    }
}
