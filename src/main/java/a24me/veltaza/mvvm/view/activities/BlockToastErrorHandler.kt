/*
 * Accepts any Throwable and does nothing with it, so the error ends here.
 */
package a24me.veltaza.mvvm.view.activities

internal object BlockToastErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = Unit
}
