/*
 * On a refreshed group, ignores the value given and has the activity reload its group.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.veltazaModels.Group

internal class GroupRefreshedListener(private val activity: GroupDetailActivity) :
    (Group) -> Unit {
    override operator fun invoke(group: Group) {
        activity.reloadGroup()
    }

}
