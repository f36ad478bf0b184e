/*
 * Logs a failure in the participant filtering pipeline with its stack trace.
 */
package a24me.veltaza.mvvm.viewmodel

import android.util.Log

internal class ParticipantsErrorCallback(val model: GroupsViewModel)  : (Throwable)->Unit {
    override fun invoke(throwable: Throwable) {
      Log.e(model.logTag, "error while filter ${Log.getStackTraceString(throwable)}")
    }
}
