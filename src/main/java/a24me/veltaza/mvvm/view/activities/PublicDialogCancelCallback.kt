/*
 * Cancel callback for ReminderDialogs that ignores the cancelled flag and performs no action.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.utils.ReminderDialogs

class PublicDialogCancelCallback : ReminderDialogs.OnCancelCallback {
    override fun onCancelled(cancelled: Boolean) {}
}
