/*
 * Answers the three choices of a delete prompt. Primary declines the current event, secondary
 * passes state -111 to the screen, and tertiary hands the event to handleEventInfo.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import navigation.DeleteActionListener

class DeleteAllEventsAction(private val activity: EventDetailActivity) : DeleteActionListener {
    /**
     * Both event lookups use !!, so a null event on the detail view model throws.
     */
    override fun onPrimaryAction() {
        EventDetailActivity.getEventViewModel(activity)
            .declineEvent(EventDetailActivity.getEventDetailViewModel(activity).event!!)
    }
    override fun onSecondaryAction() {
        EventDetailActivity.updateState(activity, -111)
    }
    override fun onTertiaryAction() {
        EventDetailActivity.getEventViewModel(activity)
            .handleEventInfo(EventDetailActivity.getEventDetailViewModel(activity).event!!)
    }
}
