/*
 * Logs each Group through CrashReporter under CalendarActivity's TAG, then returns that same
 * instance unchanged.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.utils.CrashReporter

internal object GroupOnScreenLogger : (Group) -> Group {
    override fun invoke(group: Group): Group = group.also {
        CrashReporter.logMessage(CalendarActivity.TAG, "initToolbar: group $group")
    }
}
