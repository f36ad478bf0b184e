/*
 * Posts a received color to the color live data after mapping it for display.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.managers.ColorManager

internal class MostLeastColorCallback(val model: GroupsViewModel): (Int) -> Unit {
    override fun invoke(color: Int) {
      model.mostLeastColorLD!!.postValue(ColorManager.mapToDisplayColor(color))
    }
}
