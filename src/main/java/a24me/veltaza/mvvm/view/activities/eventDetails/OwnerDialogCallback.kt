/*
 * Given a group, builds a one-item dialog offering to make a participant the event owner. The
 * dialog is shown only when the current user is a participant or owner of that group. Picking the
 * item checks that the action is allowed, sets the event's owner and refreshes the attendee
 * adapter and the screen.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.GroupAttendeeAdapter
import a24me.veltaza.utils.AppUiUtils
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

internal class OwnerDialogCallback(
    private val activity: EventDetailActivity,
    private val builder: AlertDialog.Builder,
    private val model: ParticipantModel?) : (Group) -> Unit {
    override fun invoke(p1: Group) {
        showOwnerDialog(p1)
    }
    private fun showOwnerDialog(group: Group) {
        // Set to 1 when the user is a participant or one of the owners, otherwise 0. Only this
        // value decides whether the dialog is shown.
        val i =
            if (activity.groupsViewModel.isParticipant(activity.spInteractor.userId, group)
                || group.ownerId.contains(activity.spInteractor.userId)
            ) 1 else 0
        // Owners get 1 and everyone else gets -1. The same value colours the item and is passed on
        // to isActionAllowed.
        val i1 = if (group.ownerId.contains(activity.spInteractor.userId)) 1 else -1
        val sequence = activity.userDataViewModel.formatTitle(activity.getString(R.string.make_owner), color = i1)
        builder.setItems(arrayOf<CharSequence>(sequence),
            { di, i ->
                onMakeOwnerSelected(activity, i1, model, di, i)
            })
        if (i != 0) builder.create().show()
    }

    companion object {
        // Makes the chosen participant the event owner when the first item is picked and the action is allowed
        private fun onMakeOwnerSelected(
            activity: EventDetailActivity,
            i: Int,
            model: ParticipantModel?,
            di: DialogInterface,
            i1: Int
        ) {
            // Here i1 is the tapped item index, so 0 is the only item. The parameter i is the
            // owner flag computed above.
            if (i1 == 0 && AppUiUtils.isActionAllowed(
                    activity, activity.userDataViewModel, "Make event owner", i, false, null, 246, 24, null
                )
            ) {
                val me: Event24Me? = EventDetailActivity.getEventDetailViewModel(activity).event
                if (me != null) {
                    // A null model sets the owner to null.
                    me.ownerID = model?.id
                }
                // The cast requires the list's adapter to be a GroupAttendeeAdapter.
                val adapter = activity.binding.content.attendeesList.adapter as GroupAttendeeAdapter
                adapter.refreshOwner()
                EventDetailActivity.refreshView(activity)
                val adapter1: RecyclerView.Adapter<*>? = activity.binding.content.attendeesList.adapter
                adapter1?.notifyDataSetChanged()
            }
        }
    }
}
