/*
 * Logs "google task updated" followed by the received Unit's string form, which for Kotlin's Unit
 * is "kotlin.Unit".
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

internal object GoogleTaskUpdatedLogger : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        logGoogleTaskUpdated(unit)
    }

    fun logGoogleTaskUpdated(unit: Unit) {
        AppLogger.logMessage(EventViewModel.TAG, "google task updated " + unit)
    }
}
