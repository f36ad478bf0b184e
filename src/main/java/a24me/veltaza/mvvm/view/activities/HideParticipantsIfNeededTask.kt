/*
 * Checks off the UI thread whether the event detail screen's attendee list should be hidden, then
 * applies any visibility change through uiThread. With no group found for the activity's group id,
 * nothing changes. An event whose local id is 0, in a group with privacy mode "1", hides the list
 * but shows the label.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class HideParticipantsIfNeededTask (private val activity: EventDetailActivity) : Function1<AnkoAsyncContext<EventDetailActivity>, Unit> {
    override fun invoke(async: AnkoAsyncContext<EventDetailActivity>) {
        val group = activity.groupsViewModel.getGroupById(activity.groupId)
        if (group != null) {
            async.uiThread {
                if (activity.event24Me!!.getLocalId() == 0L && group.privacyMode == "1"
                ) {
                    val attendeesRecycler = activity.findViewById<View>(R.id.attendeesRecycler) as RecyclerView?
                    attendeesRecycler?.visibility = View.GONE
                    val recyclerLabel = activity.findViewById<View>(R.id.attendeesLabel) as TextView?
                    recyclerLabel?.visibility = View.VISIBLE
                } else {
                    // Every other case lands here. If canUpdateGroup is false and privacy mode is
                    // "2", both the list and the label are hidden. Otherwise all views keep their
                    // current state.
                    if (!activity.groupsViewModel.canUpdateGroup(group) && group.privacyMode == "2") {
                        val attendeesRecycler = activity.findViewById<View>(R.id.attendeesRecycler) as RecyclerView?
                        attendeesRecycler?.visibility = View.GONE
                        val recyclerLabel = activity.findViewById<View>(R.id.attendeesLabel) as TextView?
                        recyclerLabel?.visibility = View.GONE
                    }
                }
            }
        }
    }
}
