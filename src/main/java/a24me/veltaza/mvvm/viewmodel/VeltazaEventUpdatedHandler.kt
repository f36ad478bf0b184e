/*
 * Runs after an event is updated locally. It logs the count, cancels the event's reminders when
 * its status is "2" or "3", and requests a sync. It then reloads events if the event recurs.
 */
package a24me.veltaza.mvvm.viewmodel

import app.veltaza.managers.SynchronizationManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.receivers.ScheduleVeltazaReminderReceiver
import a24me.veltaza.utils.AppLogger

import android.app.Application

internal class VeltazaEventUpdatedHandler(private val veltazaEvent: Event24Me, private val viewModel: EventViewModel) :
    (Int) -> Unit {
    override fun invoke(it: Int) {
        AppLogger.instance.logMessage(EventViewModel.TAG, "updateVeltazaEvent: updated locally $it")
        if (veltazaEvent.status == "2" || veltazaEvent.status == "3") {
            ScheduleVeltazaReminderReceiver.cancelReminders(viewModel.getApplication<Application>(), veltazaEvent)
        }

        // The sync is requested after every update, whatever the status.
        SynchronizationManager.requestSync(viewModel.getApplication<Application>())

        if (veltazaEvent.hasRecurrence()) {
            // Only recurring events trigger a reload, which passes null and the view model.
            viewModel.getEventManager().reloadEvents(null, viewModel)
        }
    }
}
