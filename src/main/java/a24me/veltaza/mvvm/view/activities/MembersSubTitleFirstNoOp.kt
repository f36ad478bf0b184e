/*
 * Singleton no-argument callback for the members subtitle whose invoke does nothing.
 */
package a24me.veltaza.mvvm.view.activities

internal object MembersSubTitleFirstNoOp : () -> Unit {
    override operator fun invoke() {
    }

}
