/*
 * Replaces the dialog's labels recycler contents with a freshly loaded label list; the adapter
 * must be a LabelAddAdapter or the cast throws.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.LabelAddAdapter
import a24me.veltaza.databinding.AddLabelDialogBinding

internal class LabelsLoadedHandler(private val dialogBinding: AddLabelDialogBinding)
    : (ArrayList<Label>) -> Unit {
    override operator fun invoke(labels: ArrayList<Label>) {
        (dialogBinding.labelsRecycler.adapter as LabelAddAdapter).replaceItems(labels)
    }
}
