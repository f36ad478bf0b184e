/*
 * Success handler for a deletion. It logs the emitted count through the crash reporter, then
 * passes state -111 to the screen.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.utils.CrashReporter

internal class OnFollowingDeleteCallback(private val activity: EventDetailActivity) : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        onFollowingDeleted(p1)
    }
    private fun onFollowingDeleted(integer: Int?) {
        // A null count throws here, before the state is updated.
        CrashReporter.instance.logMessage(EventDetailActivity.tag, "onThisAndFollowing: deleted " + integer!!)
        EventDetailActivity.updateState(activity, -111)
    }
}
