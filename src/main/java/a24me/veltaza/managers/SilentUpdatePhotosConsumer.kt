/*
 * Rebuilds the manager's group photo cache from a group list. The map is cleared at once, then one
 * background load starts for each qualifying group, so entries reappear asynchronously after
 * accept returns.
 */
package a24me.veltaza.managers

import a24me.veltaza.mvvm.model.veltazaModels.Group

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SilentUpdatePhotosConsumer(val manager: GroupsManager) : Consumer<MutableList<Group>?> {
    override fun accept(groups: MutableList<Group>?) {
        manager.groupPhotos.clear()
        // A null list throws here, after the cache has already been cleared.
        for (group: Group in groups!!) {
            if (group.participants != null && group.participants!!.containsKey(manager.spInteractor.getUserId())) {
                val status = group.participants?.get(manager.spInteractor.getUserId())?.provideStatus()
                // photos are loaded only for groups where the current user has status "1"
                if (status == "1") {
                    // Each load runs on the io scheduler, and its errors go to
                    // SilentUpdatePhotosErrorConsumer.
                    Observable.fromCallable(GroupPhotoCallable(this, group))
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    SilentUpdatePhotosSuccessConsumer, SilentUpdatePhotosErrorConsumer(
                                    this))
                }
            }
        }
    }
}
