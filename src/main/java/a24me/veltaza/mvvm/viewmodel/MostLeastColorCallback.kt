package a24me.veltaza.mvvm.viewmodel

import app.veltaza.managers.ColorManager

internal class MostLeastColorCallback(val model: GroupsViewModel): (Int) -> Unit {
    override fun invoke(color: Int) {
      // The raw color is mapped for display. The !! throws if this LiveData was never created.
      model.getMostLeastColorLD()!!.postValue(ColorManager.mapToDisplayColor(color))
    }
}
