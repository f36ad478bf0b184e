/*
 * Success callback for a color update that ignores the returned group and does nothing.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.veltazaModels.Group

class ColorUpdateSuccessListener(private val activity: GroupDetailActivity) :
    (Group) -> Unit {
    override operator fun invoke(group: Group) {
    }

}
