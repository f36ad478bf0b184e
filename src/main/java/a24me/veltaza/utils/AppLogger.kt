package a24me.veltaza.utils

import android.annotation.SuppressLint
import android.util.Log

import io.reactivex.rxjava3.core.Single

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Logging helpers; errors passed to [logError] are also reported to FirebaseCrashlytics.
 */
object AppLogger {

    // Callers reach the logger under older names: AppLogger.instance, getInstance(), debug/log, recordException2 (the purchase code), logException/exception/d...
    val instance: AppLogger get() = this
    @JvmName("getLogger") fun getInstance(): AppLogger = this
    fun debug(tag: String, message: String) = logMessage(tag, message)
    fun log(tag: String, message: String) = logMessage(tag, message)
    fun recordException2(e: Throwable, TAG: String) = recordException(e, TAG)
    fun logException(e: Throwable, TAG: String) = recordException(e, TAG)
    fun exception(e: Throwable, TAG: String) = recordException(e, TAG)
    fun d(e: Throwable?, TAG: String) { if (e != null) recordException(e, TAG) }
    fun error(tag: String, throwable: Throwable, screen: String) = logError(tag, throwable, screen)

    @SuppressLint("CheckResult")
    fun recordException(e: Throwable, TAG: String) {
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
        Single.fromCallable { reportError(throwable, screen) }
            .subscribeOn(Schedulers.io())
            .subscribe(sentLogger)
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

/** The logger under the name most callers import. */
typealias CrashReporter = AppLogger
