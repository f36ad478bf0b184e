/*
 * Function object that logs a throwable's full stack trace as a plain onLongPress message under
 * WeekView's tag.
 */
package a24me.veltaza.customComponents.weekview

import a24me.veltaza.utils.AppLogger

import android.util.Log

object LongPressErrorLogAction : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        AppLogger.logMessage(
            WeekView.TAG,
            "onLongPress: error ${Log.getStackTraceString(throwable)}"
        )
    }
}
