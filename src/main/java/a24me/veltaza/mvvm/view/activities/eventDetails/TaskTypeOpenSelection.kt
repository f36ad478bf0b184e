/*
 * A no-argument action that calls the activity's showEmailContactsForTask when invoked.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

internal class TaskTypeOpenSelection(private val activity: EventDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.showEmailContactsForTask()
    }
}
