/*
 * Sets the activity's canUpdateGroup flag from groupsViewModel.canUpdateGroup for each group
 * received, replacing any earlier value.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.veltazaModels.Group

internal class GroupPickedHandler(private val activity: CalendarActivity) : (Group) -> Unit {
    override fun invoke(group: Group) = onGroupPicked(group)

    fun onGroupPicked(group: Group) {
        activity.canUpdateGroup = activity.groupsViewModel.canUpdateGroup(group)
    }
}
