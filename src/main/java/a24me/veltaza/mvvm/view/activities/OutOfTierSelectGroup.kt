/*
 * Out-of-tier success callback: flags the activity to update its toggles, then applies the chosen
 * group.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.veltazaModels.Group

internal class OutOfTierSelectGroup(private val activity: GroupDetailActivity) :
    (Group) -> Unit {
    override operator fun invoke(p1: Group) {
        activity.setShouldUpdateToggles(true)
        activity.applyGroup(p1)
    }

}
