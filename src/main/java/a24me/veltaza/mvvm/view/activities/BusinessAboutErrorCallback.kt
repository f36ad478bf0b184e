/*
 * Error callback that accepts any Throwable and discards it, without logging or rethrowing.
 */
package a24me.veltaza.mvvm.view.activities

internal object BusinessAboutErrorCallback : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {}
}
