/*
 * Error handler that swallows every throwable, so failures pass silently.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

internal object CheckForChangesErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { /* ignore */ }
}
