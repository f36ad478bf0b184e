/*
 * Completes showing an event once a Boolean result arrives, logging it and handing the
 * constructor's event, action, view and animation flag to the activity.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.utils.CrashReporter
import android.view.View

internal class ShowEventResultHandler(
    private val event24Me: Event24Me,
    private val activity: CalendarActivity,
    private val action: Int,
    private val fromView: View,
    private val withAnimation: Boolean
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) = onEventResult(success)

    fun onEventResult(success: Boolean) {
        CrashReporter.logMessage(CalendarActivity.TAG, "showEvent: $success")
        // A false result makes the event read-only and a true result makes it editable, set before
        // performEventShowing runs.
        event24Me.setReadOnly(!success)
        activity.performEventShowing(event24Me, action, fromView, withAnimation)
        activity.getGroupModifyChecker().check()
    }
}
