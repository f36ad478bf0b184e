/*
 * Zero-argument callback with an empty body; calling it changes nothing.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

internal object AddAttendeeDismissAction : () -> Unit {
    override operator fun invoke() { /* nothing */ }
}
