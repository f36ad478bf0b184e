/*
 * Once the list of EventBelongModel entries arrives through invoke, builds an AlertDialog whose
 * content is a vertical RecyclerView showing that list, then shows it. The dialog is created
 * before the adapter because the adapter is given the dialog, along with the captured event,
 * item-click handler and selected string. The caller supplies both the cancel-button listener and
 * the cancel listener, so closing behaviour lives outside this class.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventBelongModel
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.EventBelongAdapter
import a24me.veltaza.utils.ReminderDialogs

import android.app.Activity
import android.content.DialogInterface
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

internal class ShowBelongListAction(
    private val context: Activity,
    private val negativeListener: DialogInterface.OnClickListener,
    private val event24Me: Event24Me?,
    private val onItemClick: EventBelongAdapter.OnItemClick,
    private val selected: String,
    private val cancelListener: DialogInterface.OnCancelListener
) : (ArrayList<EventBelongModel>) -> Unit {

    override fun invoke(list: ArrayList<EventBelongModel>) {
        showBelongList(list)
    }

    fun showBelongList(list: ArrayList<EventBelongModel>) {
        // Skips building and showing a dialog when the activity is already finishing.
        if (context.isFinishing) {
            return
        }
        val builder = AlertDialog.Builder(context)
        val recyclerView = RecyclerView(context)
        // The list fills the dialog's width and takes only the height its items need.
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerView.layoutManager = LinearLayoutManager(context)
        builder.setView(recyclerView)
        builder.setNegativeButton(R.string.menu_cancel, negativeListener)
        val dialog = builder.create()
        // The adapter receives the dialog created just above, so the dialog must be built first;
        // the selected string goes to the adapter as well.
        val eventBelongAdapter = EventBelongAdapter(event24Me, onItemClick, dialog, selected)
        recyclerView.adapter = eventBelongAdapter

        // Items are set before scrolling so that the event's position can be found in the filled
        // adapter.
        eventBelongAdapter.replaceItems(list)
        // With a null event no scroll happens and the list stays at its top.
        if (event24Me != null) {
            recyclerView.scrollToPosition(eventBelongAdapter.getEventPosition(event24Me))
        }
        dialog.setOnCancelListener(cancelListener)
        dialog.show()
        // Styling runs after show(), as an AlertDialog's buttons exist only once the dialog has
        // been shown.
        ReminderDialogs.styleButtons(dialog)
    }
}
