/*
 * Reacts to the answer of an exit dialog: a true answer opens SelectGroupActivity.
 */
package a24me.veltaza.mvvm.view.activities

import android.content.DialogInterface

internal class ExitConfirmListener(private val activity: GroupDetailActivity,
                                    private val dialog: DialogInterface) :
    (Boolean?) -> Unit {
    override operator fun invoke(confirmed: Boolean?) {
        if (confirmed!!) {
            val intent = SelectGroupActivity.createIntent(activity)
            activity.startActivity(intent)
        }
        // Runs for both true and false, so the dialog closes either way.
        dialog.dismiss()
    }

}
