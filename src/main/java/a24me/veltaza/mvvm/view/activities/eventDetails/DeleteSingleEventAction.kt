/*
 * Answers a delete prompt for one event. Secondary passes state -111 to the screen, tertiary
 * refreshes the screen, and primary does nothing.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import navigation.DeleteActionListener

class DeleteSingleEventAction(private val activity: EventDetailActivity) : DeleteActionListener {
    override fun onPrimaryAction() { }
    override fun onSecondaryAction() {
        EventDetailActivity.updateState(activity, -111)
    }
    override fun onTertiaryAction() {
        EventDetailActivity.refreshFromActivity(activity)
    }
}
