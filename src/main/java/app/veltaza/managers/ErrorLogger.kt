/*
 * Logs any throwable's full stack trace at error level under EventViewModel's tag.
 */
package app.veltaza.managers

import a24me.veltaza.mvvm.viewmodel.EventViewModel
import android.util.Log

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Log.e(EventViewModel.TAG, Log.getStackTraceString(e))
    }
}
