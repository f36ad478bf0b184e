/*
 * When a color is picked for an existing label, sends the display-mapped color to
 * userDataViewModel, stores it on the Label as a string, then refreshes that label in the
 * activity's list and the dialog's list.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.LabelAddAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleItemAdapter
import a24me.veltaza.utils.DataConverterUtils
import app.databinding.AddLabelDialogBinding

class EditLabelColorListener(
        private val activity: EventDetailActivity,
        private val label: Label?,
        private val dialogBinding: AddLabelDialogBinding
) : ColorManager.ColorPickListener {
    /**
     * label is nullable but must be set here; a null label throws at the first !! before anything
     * is updated.
     */
    override fun onColorSelected(calendarColor: CalendarColor) {
        activity.userDataViewModel.updateLabelColor(
                ColorManager.mapToDisplayColor(calendarColor.color),
                label!!)

        label!!.color = DataConverterUtils.colorToString(
                ColorManager.mapToDisplayColor(calendarColor.color))

        (activity.binding.content.itemList.adapter as SimpleItemAdapter).updateItem(label)
        (dialogBinding.labelList.adapter as LabelAddAdapter).updateItem(label)
    }
}
