package a24me.veltaza.mvvm.viewmodel

import android.util.Log

private val LOGGER_TAG get() = EventViewModel.TAG
/**
 * The full stack trace is logged; the error is not rethrown.
 */
internal val `EventViewModel$stopRecurrentEventsHere$4`: (t: Throwable) -> Unit = {
    Log.e(
        LOGGER_TAG,
        "stopRecurrentEventsHere: error while stop recurrence ${Log.getStackTraceString(it)}"
    )
}
