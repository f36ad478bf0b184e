package a24me.veltaza.utils

import android.annotation.SuppressLint
import android.util.Log

import b5.d_2

import com.google.firebase.crashlytics.FirebaseCrashlytics

import x5.a_2

/**
 * Logging helpers; errors passed to [logError] are also reported to FirebaseCrashlytics.
 */
object AppLogger {

    @SuppressLint("CheckResult")
    fun recordException2(e: Throwable, TAG: String) {
    }

    @SuppressLint("CheckResult")
    fun logError(
        tag: String,
        throwable: Throwable,
        screen: String
    ) {

        // The full stack trace goes to logcat at once, before the asynchronous Crashlytics report.
        Log.e(tag, "error at $screen: ${Log.getStackTraceString(throwable)}")
        val sentLogger: (t: Unit) -> Unit = {
            logMessage("log", "analytics sent")
        }
        // Report to Crashlytics on a background scheduler
        d_2.o { reportError(throwable, screen) }
            .F(a_2.c())
            .A(sentLogger)
    }


    private fun reportError(t: Throwable, screen: String) {
        val message = Log.getStackTraceString(t)
        // The stack trace and screen name are logged to Crashlytics first, so they are attached to
        // the exception recorded next.
        FirebaseCrashlytics.getInstance().log("error $message; at $screen")
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    fun logProcessTime(tag: String, processName: String, started: Long) {
        // started must come from System.currentTimeMillis(). A start 1500 ms earlier logs
        // "finished X in 1500 MS".
        val elapsed = System.currentTimeMillis() - started
        Log.d(tag, "finished $processName in $elapsed MS")
    }

    // Does not output anything.
    fun logMessage(
        tag: String,
        message: String
    ) {
    }
}
