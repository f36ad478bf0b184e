package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.mvvm.model.veltazaModels.Group
import b5.k_2
import b5.n_2

internal class AccountGroupCheckMapper(private val activity: EventDetailActivity) : (Group) -> n_2<out Boolean> {
    override operator fun invoke(group: Group): n_2<out Boolean> {
        // The group check runs as soon as invoke is called, not when the returned value is
        // subscribed.
        return k_2.Q(activity.groupsViewModel.canAddEvent(group))
    }
}
