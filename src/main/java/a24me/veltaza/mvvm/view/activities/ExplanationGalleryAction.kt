/*
 * Calls the activity's requestGalleryAccess when invoked, with no other state change.
 */
package a24me.veltaza.mvvm.view.activities

internal class ExplanationGalleryAction(private val activity: CalendarActivity) : () -> Unit {
    override fun invoke() = activity.requestGalleryAccess()
}
