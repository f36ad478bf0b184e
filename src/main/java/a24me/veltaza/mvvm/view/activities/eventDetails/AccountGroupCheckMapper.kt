/*
 * Turns a Group into a one-item Observable holding whether groupsViewModel allows updating it;
 * canUpdateGroup runs at invoke time, not on subscription.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.mvvm.model.veltazaModels.Group
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class AccountGroupCheckMapper(private val activity: EventDetailActivity) : (Group) -> ObservableSource<out Boolean> {
    override operator fun invoke(group: Group): ObservableSource<out Boolean> {
        return Observable.just(activity.groupsViewModel.canUpdateGroup(group))
    }
}
