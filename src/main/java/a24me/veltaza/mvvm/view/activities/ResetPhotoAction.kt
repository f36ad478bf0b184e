/*
 * Function0 adapter whose invocation makes GroupDetailActivity reset its photo and photo picker.
 */
package a24me.veltaza.mvvm.view.activities

internal class ResetPhotoAction(
    private val activity: GroupDetailActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.resetPhotoAndPicker()
    }
}
