/*
 * Error callback that writes the full stack trace to the Android log at error level, under the
 * settings fragment's tag.
 */
package a24me.veltaza.mvvm.view.fragments

import android.util.Log

internal class LogoutErrorHandler(private val frag: SettingsFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {logoutFailure(error)}

    private fun logoutFailure(error: Throwable) {
        Log.e(frag.logTag, "error processLogout " + Log.getStackTraceString(error))
    }
}
