/*
 * Error callback that logs the throwable's full stack trace under the event view model's tag.
 */
package a24me.veltaza.mvvm.viewmodel

import android.util.Log

private val LOGGER_TAG get() = EventViewModel.TAG
internal val recurrentEventUpdateErrorLogger: (t: Throwable) -> Unit = {
    Log.e(LOGGER_TAG, "error ${Log.getStackTraceString(it)}")
}
