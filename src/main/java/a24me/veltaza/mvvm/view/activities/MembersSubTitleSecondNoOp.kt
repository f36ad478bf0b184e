/*
 * A second singleton no-op callback, identical in behavior to MembersSubTitleFirstNoOp.
 */
package a24me.veltaza.mvvm.view.activities

internal object MembersSubTitleSecondNoOp : () -> Unit {
    override operator fun invoke() {
    }

}
