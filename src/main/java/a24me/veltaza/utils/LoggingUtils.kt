/*
 * Helpers for timing and error logs: logFinishedProcessing prints elapsed time, logErrorToFirebase
 * logs to Logcat then sends the exception to Crashlytics.
 */
package a24me.veltaza.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.jetbrains.anko.doAsync

object LoggingUtils
{
    fun logFinishedProcessing(tag: String, processName: String, started: Long)
    {
        val now = System.currentTimeMillis()
        // Elapsed time is wall-clock milliseconds since the caller's started value.
        Log.d(tag, "finished $processName in ${now - started} MS")
    }

    fun logDebug(tag: String, message: String)
    {
        // Intentionally a no-op.
    }

    fun logError(e: Throwable, TAG: String)
    {
        // Intentionally a no-op.
    }

    fun logErrorToFirebase(tag: String, throwable: Throwable, screen: String)
    {
        Log.e(tag, "error at $screen: ${Log.getStackTraceString(throwable)}")
        // Logcat output happens right away on the caller's thread; the Crashlytics call runs in
        // the background afterwards.
        doAsync { FirebaseCrashlytics.getInstance().recordException(throwable) }
    }
}
