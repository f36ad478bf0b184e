/*
 * Callback that only calls the activity's static continueAfterExplanation for the given activity.
 */
package a24me.veltaza.mvvm.view.activities

class ExplanationDialogAction1(
    private val activity: AddGroupActivity
) : Function0<Unit> {
    override fun invoke() {
        AddGroupActivity.continueAfterExplanation(activity)
    }
}
