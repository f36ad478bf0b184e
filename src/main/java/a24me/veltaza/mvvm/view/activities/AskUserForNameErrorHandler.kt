/*
 * Error callback that records the throwable tagged with the activity's class name, shows a short
 * toast from a string resource, then closes the given dialog.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.utils.AppLogger
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

class AskUserForNameErrorHandler(
    private val activity: AddGroupActivity,
    private val dialog: AlertDialog
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        AppLogger.recordException(e, activity.javaClass.name)
        Toast.makeText(activity, 2132083932, Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }
}
