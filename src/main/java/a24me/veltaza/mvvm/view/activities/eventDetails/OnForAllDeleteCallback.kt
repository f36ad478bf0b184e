/*
 * Success handler for the recurring-event update. It logs the emitted count, throwing if the count
 * is null, then passes state -111 to the screen.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.utils.CrashReporter

internal class OnForAllDeleteCallback(private val activity: EventDetailActivity) : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        onAllDeleted(p1)
    }
    private fun onAllDeleted(integer: Int?) {
        CrashReporter.instance.logMessage(EventDetailActivity.tag, "onThisAndFollowing: deleted " + integer!!)
        EventDetailActivity.updateState(activity, -111)
    }
}
