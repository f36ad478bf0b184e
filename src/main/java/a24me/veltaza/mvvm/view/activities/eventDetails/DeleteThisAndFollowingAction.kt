/*
 * Answers a delete prompt where only the tertiary choice acts. It asks the event view model to
 * update the recurring event from its original start time and subscribes to the result.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import functions.Consumer
import navigation.DeleteActionListener

class DeleteThisAndFollowingAction(
    private val activity: EventDetailActivity
) : DeleteActionListener {
    override fun onPrimaryAction() {
    }
    override fun onSecondaryAction() {
    }
    override fun onTertiaryAction() {
        // The event is read with !!, so a null event throws before any request is made.
        val observable = EventDetailActivity.getEventViewModel(activity).updateRecurrentEvent(
            EventDetailActivity.getEventDetailViewModel(activity).event!!,
            EventDetailActivity.getEventDetailViewModel(activity).originalStartMillis
        )
        val function = OnForAllDeleteCallback(activity)
        val function1 = OnForAllDeleteErrorHandler
        // Success logs the returned count and passes state -111, while failure writes to Log.e.
        observable.subscribe(
            Consumer { o: Int? -> function(o) }, Consumer { o: Throwable -> function1(o) })
    }
}
