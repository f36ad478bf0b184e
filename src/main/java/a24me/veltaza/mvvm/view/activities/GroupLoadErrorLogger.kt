/*
 * Writes each Throwable's stack trace to the Android error log under CalendarActivity's TAG.
 */
package a24me.veltaza.mvvm.view.activities

import android.util.Log

internal object GroupLoadErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Log.e(
            CalendarActivity.TAG,
            "initToolbar: error while get group" + Log.getStackTraceString(e)
        )
    }
}
