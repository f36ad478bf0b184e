/*
 * Callback that first switches the explanation setting off in the settings view model, then
 * continues the same way as the plain action.
 */
package a24me.veltaza.mvvm.view.activities

class ExplanationDialogAction2(
    private val activity: AddGroupActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.getSettingsViewModel().setShowExplanation(false)
        AddGroupActivity.continueAfterExplanation(activity)
    }
}
