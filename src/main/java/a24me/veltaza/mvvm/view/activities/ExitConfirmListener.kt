package a24me.veltaza.mvvm.view.activities

import android.content.DialogInterface

internal class ExitConfirmListener(private val activity: GroupDetailActivity,
                                    private val dialog: DialogInterface) :
    (Boolean?) -> Unit {
    override operator fun invoke(p1: Boolean?) {
        // A null answer throws before dismiss. True also opens group selection, while false just
        // dismisses.
        if (p1!!) {
            val intent = SelectGroupActivity.createIntent(activity)
            activity.startActivity(intent)
        }
        dialog.dismiss()
    }

}
