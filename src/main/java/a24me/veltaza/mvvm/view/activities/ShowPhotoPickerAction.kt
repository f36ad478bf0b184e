/*
 * Function0 adapter whose invocation asks GroupDetailActivity to show its photo picker.
 */
package a24me.veltaza.mvvm.view.activities

internal class ShowPhotoPickerAction(
    private val activity: GroupDetailActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.showPhotoPickerFromIntent()
    }
}
