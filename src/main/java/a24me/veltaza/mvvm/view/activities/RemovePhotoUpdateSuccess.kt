/*
 * Success callback for removing a group photo: it only logs the returned group to the crash
 * reporter, with the same message ChoosenPhotoUpdateSuccess uses.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.utils.CrashReporter

internal class RemovePhotoUpdateSuccess(private val activity: GroupDetailActivity) :
    (Group) -> Unit {
    override operator fun invoke(group: Group) {
        CrashReporter.instance.logMessage(
            activity.tag,
            "group update: group from server $group"
        )
    }
}
