/*
 * When given true, asks checkIsAdminAndPublicGroup about the event's group. It shows the attendee
 * recycler if that emits true and hides it otherwise. A false input leaves the recycler untouched.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.utils.LoggingUtils
import android.view.View
import io.reactivex.functions.Consumer

internal class InitAttendeesVisibilityConsumer (private val activity: EventDetailActivity): Consumer<Boolean> {
    override fun accept(aBoolean: Boolean) {
        if (aBoolean) {
            // An error from the group check is logged and leaves visibility unchanged.
            activity.groupsViewModel
                    .checkIsAdminAndPublicGroup(activity.event24Me!!.veltazaEvent.groupID)
                    .subscribe({ visible: Boolean ->
                        activity.binding!!.editEventLayout!!.attendeesRecycler!!.visibility =
                                if (visible) View.VISIBLE else View.GONE
                    }) { error: Throwable? -> LoggingUtils.logError(error!!, EventDetailActivity.TAG) }
        }
    }
}
