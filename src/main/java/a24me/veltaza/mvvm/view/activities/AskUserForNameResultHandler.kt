/*
 * Result callback for a sync status: invoke hands the response to onSyncResult. That method
 * dismisses the dialog first, then asks the activity to create the group on success, or otherwise
 * shows a short toast.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.responses.SyncStatusResponse
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

class AskUserForNameResultHandler(
    private val dialog: AlertDialog,
    private val activity: AddGroupActivity
) : Function1<SyncStatusResponse, Unit> {
    override fun invoke(response: SyncStatusResponse) {
        onSyncResult(response)
    }

    fun onSyncResult(response: SyncStatusResponse) {
        dialog.dismiss()
        if (response.isSuccess) {
            activity.createGroup()
        } else {
            Toast.makeText(activity, 2132083932, Toast.LENGTH_SHORT).show()
        }
    }
}
