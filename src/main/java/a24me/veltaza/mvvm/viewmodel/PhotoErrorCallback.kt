/*
 * Logs a photo operation failure's stack trace under the view model's log tag.
 */
package a24me.veltaza.mvvm.viewmodel

import android.util.Log

internal class PhotoErrorCallback(val model: GroupsViewModel) : (Throwable)-> Unit{
    override fun invoke(throwable: Throwable) {
        Log.e(model.logTag, Log.getStackTraceString(throwable))
    }

}
