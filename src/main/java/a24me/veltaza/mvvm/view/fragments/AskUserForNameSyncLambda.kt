/*
 * Pass-through mapping step that refreshes the user before the sync status continues downstream,
 * and it returns the status it received unchanged.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.mvvm.model.responses.SyncStatusResponse
import a24me.veltaza.utils.CrashReporter
import io.reactivex.schedulers.Schedulers

internal class AskUserForNameSyncLambda(private val fragment: SelectPersonFragment) : (SyncStatusResponse) -> SyncStatusResponse {
    override fun invoke(syncStatus: SyncStatusResponse): SyncStatusResponse {
        // A detached fragment skips the refresh.
        if (fragment.isAdded) {
            try {
                // Blocks the calling thread until the refresh emits its first item; the
                // subscription itself runs on the io scheduler.
                fragment.userDataViewModel.refreshUser().subscribeOn(Schedulers.io()).blockingFirst()
            } catch (e: Exception) {
                // Failures are only logged, so a failed refresh never changes what is returned.
                CrashReporter.instance.logError(SelectPersonFragment.TAG, e, SelectPersonFragment.TAG)
            }
        }

        return syncStatus
    }
}
