/*
 * Error callback that swallows every Throwable without logging or rethrowing it.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

internal object BlockErrorIgnorer : (Throwable) -> Unit {
    override operator fun invoke(e: Throwable) { /* do nothing */ }
}
