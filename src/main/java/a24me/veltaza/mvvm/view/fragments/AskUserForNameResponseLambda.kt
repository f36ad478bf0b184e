/*
 * Result callback for the name request: it always closes the dialog first, then submits the
 * fragment's selection on success or shows a generic error toast when the response reports
 * failure.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.responses.SyncStatusResponse

import android.widget.Toast

import androidx.appcompat.app.AlertDialog

internal class AskUserForNameResponseLambda(
    private val dialog: AlertDialog,
    private val fragment: SelectPersonFragment
) : (SyncStatusResponse) -> Unit {

    override fun invoke(response: SyncStatusResponse) {
        dialog.dismiss()
        if (response.isSuccess) {
            fragment.submitSelection()
        } else {
            Toast.makeText(fragment.requireActivity(), R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
        }
    }
}
