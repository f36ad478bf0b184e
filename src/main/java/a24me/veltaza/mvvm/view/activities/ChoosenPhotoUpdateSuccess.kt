/*
 * Success callback for a group photo update: it only logs the returned group, in its string form,
 * to the crash reporter.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.utils.CrashReporter

class ChoosenPhotoUpdateSuccess(private val activity: GroupDetailActivity) :
    (Group) -> Unit {
    override operator fun invoke(group: Group) {
        CrashReporter.instance.logMessage(
            activity.tag,
            "group update: group from server $group"
        )
    }

}
