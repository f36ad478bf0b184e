/*
 * Error callback for the name request: records the throwable under the fragment's tag, shows a
 * short generic error toast, then dismisses the dialog.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.R
import a24me.veltaza.utils.CrashReporter

import android.widget.Toast

import androidx.appcompat.app.AlertDialog

internal class AskUserForNameErrorLambda(private val fragment: SelectPersonFragment, private val dialog: AlertDialog) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        CrashReporter.instance.recordException(error, SelectPersonFragment.TAG)
        // requireActivity throws if the fragment has already detached, and the dialog is then left
        // open.
        Toast.makeText(fragment.requireActivity(), R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }
}
