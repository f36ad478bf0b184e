/*
 * Error handler that writes the throwable's full stack trace to the Android error log.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import android.util.Log

internal object OnFollowingDeleteErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { Log.e("OnFollowingDeleteErrorHandler", Log.getStackTraceString(e)) 
    }
}
