/*
 * Shows an event on the calendar, anchored to the pager adapter's current anchor view, and logs a
 * null event without showing anything. The activity field must be set before invoke, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.utils.AppLogger
import android.util.Log

/**
 * Handles adding events to the calendar
 */
class EventAddingHandler : Function1<Event24Me?, Unit> {
    lateinit var activity: CalendarActivity

    override operator fun invoke(event: Event24Me?) {
        AppLogger.instance.logMessage(CalendarActivity.TAG, "performEventAdding: event $event")
        if (event != null) {
            // Exceptions from showEvent are logged here and not rethrown.
            try {
                activity.showEvent(event, 1, activity.calendarPagerAdapter.getAnchorView(), false)
            } catch (e: Exception) {
                Log.e(CalendarActivity.TAG, "performEventAdding: " + Log.getStackTraceString(e))
            }
        }
    }
}
