/*
 * Dialog click handler that deletes its captured reminder through the callback's activity. The
 * button index is ignored, so any click it receives triggers deletion.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.EventReminder
import a24me.veltaza.mvvm.view.activities.eventDetails.ReminderDeleteCallback
import android.content.DialogInterface

internal class ReminderDeleteClickListener (private val callback : ReminderDeleteCallback, private val eventReminder: EventReminder) :
        DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        callback.activity.performDeletionReminder(eventReminder)
    }
}
