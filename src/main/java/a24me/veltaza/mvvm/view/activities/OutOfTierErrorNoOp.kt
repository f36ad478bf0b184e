/*
 * Singleton error callback for the out-of-tier flow that ignores the Throwable.
 */
package a24me.veltaza.mvvm.view.activities

internal object OutOfTierErrorNoOp : (Throwable) -> Unit {
    override operator fun invoke(p1: Throwable) {
    }

}
