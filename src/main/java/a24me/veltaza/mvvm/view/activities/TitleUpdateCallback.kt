/*
 * Group callback that accepts an updated Group and does nothing with it.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.veltazaModels.Group

internal object TitleUpdateCallback : Function1<Group, Unit> {
    override fun invoke(group: Group) {}
}
