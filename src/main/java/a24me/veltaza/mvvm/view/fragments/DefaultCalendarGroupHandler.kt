/*
 * Acts on a group choice by opening the event-belong dialog for that group, with clicks on dialog
 * items sent to the injected DefaultCalendarItemClick.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.mvvm.model.veltazaModels.Group
import android.content.DialogInterface

internal class DefaultCalendarGroupHandler(
    private val frag: SettingsFragment,
    private val onItemClick: DefaultCalendarItemClick
) : (Group?) -> Unit {

    override fun invoke(group: Group?) { onGroupSelected(group) }

    private fun onGroupSelected(g: Group?) {
        // A null group passes a null id. The two dialog callbacks passed here only dismiss or
        // ignore the dialog and apply nothing themselves.
        getEventViewModelOf(frag).showEventBelongDialog(
            null,
            frag.requireActivity(),
            onItemClick,
            { dialog, which -> dismissDialog(dialog, which) },
            { ignoreDialog(it) },
            g?.id
        )
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) { dialog.dismiss() }
    private fun ignoreDialog(dialog: DialogInterface) {}

}
