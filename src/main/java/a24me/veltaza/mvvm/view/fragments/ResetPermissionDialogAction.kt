/*
 * No-argument callback that tells the fragment to reset its permission dialog.
 */
package a24me.veltaza.mvvm.view.fragments

internal class ResetPermissionDialogAction(private val fragment: SelectPersonFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.resetPermissionDialog()
    }
}
