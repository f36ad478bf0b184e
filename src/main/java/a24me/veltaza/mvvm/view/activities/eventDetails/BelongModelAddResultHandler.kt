/*
 * Takes a permission result for one EventBelongModel, logs it, then either hands the model to the
 * activity or shows a short no-permission toast.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.EventBelongModel
import a24me.veltaza.utils.AppLogger
import android.widget.Toast

internal class BelongModelAddResultHandler(
        private val activity: EventDetailActivity,
        private val eventBelongModel: EventBelongModel)
    : (Boolean) -> Unit
{
    override operator fun invoke(canAdd: Boolean) {
        AppLogger.logMessage(EventDetailActivity.tag, "can add? $canAdd")
        // Only true changes the activity's belong model; false leaves it untouched and just
        // informs the user.
        if (canAdd) {
            activity.onBelongModelChanged(eventBelongModel)
        } else {
            Toast.makeText(activity, R.string.accountNoAddPermission,
                Toast.LENGTH_SHORT).show()
        }
    }
}
