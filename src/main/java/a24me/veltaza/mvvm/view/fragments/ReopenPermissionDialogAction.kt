/*
 * No-argument callback that makes the fragment show its refresh-permission dialog again.
 */
package a24me.veltaza.mvvm.view.fragments

internal class ReopenPermissionDialogAction(private val fragment: SelectPersonFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.showRefreshPermissionDialog()
    }
}
