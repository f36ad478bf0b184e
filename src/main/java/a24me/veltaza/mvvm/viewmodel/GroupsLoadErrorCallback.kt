/*
 * Logs a failed groups load with its stack trace under the view model's log tag.
 */
package a24me.veltaza.mvvm.viewmodel

import android.util.Log

internal class GroupsLoadErrorCallback(val model: GroupsViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
      Log.e(model.logTag, "error while get groups ${Log.getStackTraceString(throwable)}")
    }

}
