/*
 * Runs after groups reach the server. It ignores the emitted integer, logs each group and marks it
 * SYNCED by localId, then starts uploading pending events, so events always follow their groups'
 * state change, even for an empty group list.
 */
package app.veltaza.managers

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.CrashReporter

internal class GroupUploadHandler(private val groups: List<Group>, private val manager: SynchronizationManager) : (Int?) -> Unit {
    override fun invoke(integer: Int?) {
        for (iGroup in groups) {
            CrashReporter.instance.logMessage(manager.className, "updateGroupOnServer: group uploaded to server $iGroup")
            manager.groupsManager.updateSyncState(iGroup.localId, AppConfig.SyncState.SYNCED.ordinal)
        }
        SynchronizationManager.runUploadPendingEvents(manager)
    }
}
