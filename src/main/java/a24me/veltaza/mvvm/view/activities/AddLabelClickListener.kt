/*
 * Adds a label from the add-label dialog when its add button is tapped. The label uses the typed
 * title and, if a color was picked, the string stored in the color view's tag. If the adapter
 * already holds that name, an error is shown instead of saving. In both cases the inputs are reset
 * afterwards.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.databinding.AddLabelDialogBinding
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.LabelAddAdapter
import a24me.veltaza.utils.AlertUtils
import a24me.veltaza.utils.ViewUtils
import android.os.Handler
import android.view.View

class AddLabelClickListener(private val activity: EventDetailActivity,
                            private val dialogBinding: AddLabelDialogBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        val label = Label(dialogBinding.labelTitle.text.toString())
        if (dialogBinding.newLabelColor.tag != null) {
            label.color = dialogBinding.newLabelColor.tag.toString()
        }
        // The cast assumes the recycler was given a LabelAddAdapter; any other adapter throws
        // ClassCastException.
        val labelAddAdapter = dialogBinding.labelsRecycler.adapter as LabelAddAdapter
        if (!labelAddAdapter.containsLabelName(label.text)) {
            activity.userDataViewModel.addLabel(label)
            // Index 0 puts the new label at the top of the list.
            labelAddAdapter.addItemAt(label, 0)
        } else {
            AlertUtils.requestError(activity,
                    activity.getString(R.string.list_of_labels, label.text))
        }
        dialogBinding.labelTitle.setText("")
        // Undoes the filled circle and tint set by ShowColorPickerClickListener, so the next label
        // starts without a color.
        dialogBinding.newLabelColor.setImageResource(R.drawable.circle_outline)
        dialogBinding.newLabelColor.clearColorFilter()
        // The Handler runs the block 500 ms later on the looper of the thread that creates it.
        Handler().postDelayed({
            dialogBinding.labelTitle.clearFocus()
            ViewUtils.hideKeyboardFromEditText(dialogBinding.labelTitle)
        }, 500)
    }
}
