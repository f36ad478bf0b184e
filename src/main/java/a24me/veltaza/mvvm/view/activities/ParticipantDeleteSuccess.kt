/*
 * Success callback for deleting one participant: logs the returned group to the crash reporter,
 * then removes the captured participant from the activity's participant adapter.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import a24me.veltaza.utils.CrashReporter

internal class ParticipantDeleteSuccess(private val activity: GroupDetailActivity,
                                         private val participantModel: ParticipantModel) :
    (Group) -> Unit {
    override operator fun invoke(group: Group) {
        CrashReporter.instance.logMessage(
            activity.tag,
            "deleted : $group"
        )
        val adapter = activity.participantAdapter
        // Removes the model captured at construction; the returned group is only logged.
        adapter!!.removeItem(participantModel)
    }

}
