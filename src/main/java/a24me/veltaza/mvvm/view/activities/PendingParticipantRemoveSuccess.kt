/*
 * Success callback for removing a pending participant: logs the returned group with the crash
 * reporter, then drops the captured participant from the activity's adapter.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import a24me.veltaza.utils.CrashReporter

internal class PendingParticipantRemoveSuccess(
    private val activity: GroupDetailActivity,
    private val participantModel: ParticipantModel) :
    (Group) -> Unit {
    override operator fun invoke(group: Group) {
        CrashReporter.instance.logMessage(
            activity.tag,
            "pending up :  $group"
        )
        val adapter = activity.participantAdapter
        // Same removal as ParticipantDeleteSuccess; only the log message differs.
        adapter!!.removeItem(participantModel)
    }

}
