/*
 * Pass-through step that blocks the calling thread until the user refresh, subscribed on the IO
 * scheduler, emits its first item. It then returns the incoming response unchanged.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.responses.SyncStatusResponse
import io.reactivex.schedulers.Schedulers

class AskUserForNameSyncHandler(
    private val activity: AddGroupActivity
) : Function1<SyncStatusResponse, SyncStatusResponse> {
    override fun invoke(it: SyncStatusResponse): SyncStatusResponse {
        // blockingFirst rethrows if the refresh stream fails, so the error reaches whatever runs
        // this step.
        activity.userDataViewModel.refreshUser().subscribeOn(Schedulers.io()).blockingFirst()
        return it
    }
}
