/*
 * Calls the activity's takePhoto when invoked, with no other state change.
 */
package a24me.veltaza.mvvm.view.activities

internal class ExplanationTakePhotoAction(private val activity: CalendarActivity) : () -> Unit {
    override fun invoke() = activity.takePhoto()
}
