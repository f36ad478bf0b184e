/*
 * Clears the explanation-shown flag in the activity's store, then asks the activity for gallery
 * access.
 */
package a24me.veltaza.mvvm.view.activities

internal class ExplanationDeclinedAction(private val activity: CalendarActivity) : () -> Unit {
    override fun invoke() {
        activity.explanationStore.isExplanationShown = false
        activity.requestGalleryAccess()
    }
}
