/*
 * Shows a dialog listing EventBelongModel entries each time the observed list changes, so the user
 * can choose where the current event belongs. Every change builds a new AlertDialog around a
 * RecyclerView filled by EventBelongAdapter, and the activity's selectGroupState stays true while
 * it is open. Picking an entry of type VELTAZA first loads its group off the main thread and asks
 * groupsManager whether an event can be added there, then either calls processEventBelongModel or
 * shows a permission toast. Any other entry, including null, goes straight to
 * processEventBelongModel.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.EventBelongModel
import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.EventBelongAdapter
import a24me.veltaza.utils.AlertUtils
import a24me.veltaza.utils.LoggingUtils
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AccountsDialogObserver(private val activity: EventDetailActivity) : Observer<List<EventBelongModel>> {
    override fun onChanged(t: List<EventBelongModel>) {
        // Set before the dialog is built; in this method, only the negative button and the cancel
        // listener set it back to false.
        activity.selectGroupState = true
        val builder = AlertDialog.Builder(activity, R.style.DialogTheme)
        val rv = RecyclerView(activity)
        rv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rv.layoutManager = LinearLayoutManager(activity)
        builder.setView(rv)
        builder.setNegativeButton(R.string.cancel, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                activity.selectGroupState = false
                dialog!!.dismiss()
            }
        })
        // Created before the adapter because both the adapter and the item callback need this
        // dialog instance.
        val dialog = builder.create()
        val adapter = EventBelongAdapter(activity.event24Me!!,
                object : EventBelongAdapter.OnItemClick {
                    override fun onClick(veltaZaEvent: EventBelongModel?) {
                        if (veltaZaEvent != null
                                && veltaZaEvent.type == EventBelongModel.TYPE.VELTAZA) {
                            // groupId!! throws for a VELTAZA entry without a group id; take(1)
                            // acts only on the first group emitted, so later emissions cause no
                            // further processing or toasts.
                            this@AccountsDialogObserver.activity.groupsViewModel.groupsManager.getGroupById(veltaZaEvent.groupId!!)
                                    .subscribeOn(Schedulers.single())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .take(1)
                                    .switchMap { group ->
                                        Observable.just(this@AccountsDialogObserver.activity.groupsViewModel.groupsManager.checkEventAddPosibility(group))
                                    }
                                    .subscribe({ isAbleToAddEvent ->
                                        LoggingUtils.logDebug(EventDetailActivity.TAG, "can add? $isAbleToAddEvent")
                                        if(isAbleToAddEvent) {
                                            this@AccountsDialogObserver.activity
                                                    .processEventBelongModel(veltaZaEvent, dialog)
                                        } else {
                                            Toast.makeText(this@AccountsDialogObserver.activity,
                                                    R.string.you_dont_have_permission,
                                                    Toast.LENGTH_SHORT).show()
                                        }
                                    }, { throwable -> LoggingUtils.logError(throwable, EventDetailActivity.TAG) })
                        } else {
                            // Entries that are not VELTAZA skip the permission check entirely.
                            this@AccountsDialogObserver.activity.processEventBelongModel(veltaZaEvent, dialog)
                        }
                    }

                }, dialog, activity.event24Me!!.getGroupID())
        rv.adapter = adapter
        adapter.replaceItemList(t)
        // The items must be replaced first, because the position lookup for event24Me runs against
        // the adapter's current list.
        rv.scrollToPosition(adapter.getEventPosition(activity.event24Me!!))
        dialog.setOnCancelListener { activity.selectGroupState = false }
        dialog.show()
        // Runs after show(), since AlertDialog buttons exist only once the dialog is shown.
        AlertUtils.colorButtons(dialog)
    }
}
