/*
 * Error handler that writes the throwable's stack trace to Log.e under its own tag.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import android.util.Log

internal object OnForAllDeleteErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {     Log.e("OnForAllDeleteErrorHandler", Log.getStackTraceString(e))
    }
}
