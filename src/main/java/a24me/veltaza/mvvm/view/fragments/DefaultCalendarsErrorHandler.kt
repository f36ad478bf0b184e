/*
 * Error callback that records any Throwable through AppLogger under the settings fragment's log
 * tag. The user gets no feedback.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.utils.AppLogger

internal class DefaultCalendarsErrorHandler(
    private val frag: SettingsFragment
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) { logDefaultCalendarsError(error) }

    private fun logDefaultCalendarsError(error: Throwable) {
        AppLogger.recordException(error, frag.logTag)
    }
}
